/*
 * Builds and shows the app's dialogs: a login chooser, a blocking progress dialog, and a message
 * dialog with an OK button and an optional retry button. Each show call is skipped while the
 * activity is finishing. The dialog is still built and, where returned, handed back, so callers
 * may get an instance that was never shown. Button callbacks are relayed to the two small listener
 * interfaces at the end.
 */
package com.fg.dota.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.fg.dota.R;
import com.fg.dota.ui.activity.users.AuthActivity;

public class DialogUtils {
    /**
     * Inflates the login layout into a cancelable dialog and wires its two buttons after showing
     * it. Each button starts the auth screen for its social network, then dismisses the dialog
     * unless the activity is already finishing.
     */
    @NonNull
    public static AlertDialog showLoginDialog(@NonNull final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_login, null, false);

        final AlertDialog alertDialog =  new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.login_vk_btn:
                        activity.startActivity(AuthActivity.createIntent(activity, AuthActivity.SocialNetwork.VK));
                        if (!activity.isFinishing()) {
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.login_fb_btn:
                        activity.startActivity(AuthActivity.createIntent(activity, AuthActivity.SocialNetwork.FB));
                        if (!activity.isFinishing()) {
                            alertDialog.dismiss();
                        }
                        break;
                }
            }
        };

        view.findViewById(R.id.login_vk_btn).setOnClickListener(onClickListener);
        view.findViewById(R.id.login_fb_btn).setOnClickListener(onClickListener);

        return alertDialog;
    }

    /**
     * Returns null only for a null activity. The dialog cannot be cancelled by the user, so the
     * caller must hide it.
     */
    @Nullable
    public static ProgressDialog showProgressDialog(@Nullable Activity activity) {
        if (activity == null) return null;

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.message_dialog_wait));
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

        return progressDialog;
    }

    /**
     * Does nothing for a null or finishing activity; otherwise it hides rather than dismisses, so
     * the same instance can be shown again.
     */
    public static void hideProgressDialog(@Nullable Activity activity, @NonNull ProgressDialog progressDialog) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        progressDialog.hide();
    }

    /**
     * Returns without showing anything for a null activity. OK closes the dialog and calls
     * onOkListener if one is given; the retry button appears only when onRetryClickListener is
     * non-null.
     */
    public static void showDialog(@Nullable Activity activity, String title, String message, @Nullable final OnOkListener onOkListener, @Nullable final OnRetryClickListener onRetryClickListener) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.title_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (onOkListener != null) {
                            onOkListener.onOk();
                        }
                    }
                });

        if (onRetryClickListener != null) {
            builder.setNegativeButton(R.string.title_btn_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRetryClickListener.onRetry();
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * activity must not be null here, because the error title is read from it before showDialog
     * checks for null.
     */
    public static void showApiErrorDialog(@NonNull Activity activity, String message, @Nullable OnOkListener onOkListener, @Nullable final OnRetryClickListener onRetryClickListener) {

        showDialog(activity, activity.getString(R.string.title_error), message, onOkListener, onRetryClickListener);
    }

    public interface OnOkListener {
        void onOk();
    }

    public interface OnRetryClickListener {
        void onRetry();
    }
}

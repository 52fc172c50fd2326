// Stand-in for the RatingDialog library (com.codemybrainsout.ratingdialog.RatingDialog): a dialog
// with a rating bar, shown once every `session` calls of show (counted in the app's preferences)
// until the user rates, sends feedback or picks the negative button. The rating listener hears
// each rating with whether it reached the threshold; below the threshold a feedback form follows,
// and its submit goes to the form listener. Its views are built in code.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends AppCompatDialog {

    private static final String PREFS_NAME = "RatingDialog";
    private static final String KEY_SESSIONS = "sessions";
    private static final String KEY_DONE = "done";

    private final Builder builder;
    private final SharedPreferences preferences;
    private final LinearLayout ratingLayout;
    private final LinearLayout formLayout;
    private final EditText feedbackEt;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        ratingLayout = new LinearLayout(context);
        ratingLayout.setOrientation(LinearLayout.VERTICAL);
        ratingLayout.addView(text(context, builder.title));
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                onRated(rating);
            }
        });
        ratingLayout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingLayout.addView(buttons(context,
                button(context, builder.negativeButtonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }),
                button(context, builder.positiveButtonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })));
        root.addView(ratingLayout);

        formLayout = new LinearLayout(context);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setVisibility(View.GONE);
        formLayout.addView(text(context, builder.formTitle));
        feedbackEt = new EditText(context);
        feedbackEt.setHint(builder.formHint);
        formLayout.addView(feedbackEt);
        formLayout.addView(buttons(context,
                button(context, builder.formCancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }),
                button(context, builder.formSubmitText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.formListener != null) {
                            builder.formListener.onFormSubmitted(feedbackEt.getText().toString().trim());
                        }
                        finish();
                    }
                })));
        root.addView(formLayout);

        setContentView(root);
    }

    /**
     * Counts one session; the dialog shows when the count reaches the builder's session, and the
     * count starts again. Once the user is done with it, it shows no more.
     */
    @Override
    public void show() {
        if (preferences.getBoolean(KEY_DONE, false)) {
            return;
        }
        int sessions = preferences.getInt(KEY_SESSIONS, 0) + 1;
        if (sessions < builder.session) {
            preferences.edit().putInt(KEY_SESSIONS, sessions).apply();
            return;
        }
        preferences.edit().putInt(KEY_SESSIONS, 0).apply();
        super.show();
    }

    private void onRated(float rating) {
        boolean thresholdCleared = rating >= builder.threshold;
        if (builder.ratingListener != null) {
            builder.ratingListener.onRatingSelected(rating, thresholdCleared);
        }
        if (thresholdCleared) {
            // A rating at or above the threshold only closes the dialog in this stub; the library,
            // unless a threshold-cleared listener is given, also sends the user to the app's page
            // in the Play Store.
            finish();
        } else {
            ratingLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the dialog for good.
     */
    private void finish() {
        preferences.edit().putBoolean(KEY_DONE, true).apply();
        dismiss();
    }

    private static TextView text(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private static LinearLayout buttons(Context context, Button... buttons) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (Button button : buttons) {
            row.addView(button);
        }
        return row;
    }

    public static class Builder {

        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private float threshold = 1;
        private int session = 1;
        /**
         * Texts left unset stay null in this stub, so their views are blank; the library's builder
         * starts them from its own default strings.
         */
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private String formTitle;
        private String formHint;
        private String formSubmitText;
        private String formCancelText;
        private RatingDialogListener ratingListener;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}

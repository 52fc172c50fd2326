/*
 * Base for activities that load data through the shared Api. Subclasses call setupBaseViews once
 * their layout exists. They then call onLoading, onLoaded, onError or onEmpty, and each of these
 * shows one of four panels and hides the other three. Analytics and the Google API client are
 * created only when a subclass calls the matching create method.
 */
package com.fg.dota.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fg.dota.R;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import tr.xip.errorview.ErrorView;

public abstract class BaseApiActivity extends AppCompatActivity implements ErrorView.RetryListener {

    /**
     * Obtained from ApiFactory while the activity object is being constructed, so it is available
     * before onCreate runs.
     */
    protected final Api api = ApiFactory.createApi();
    @Nullable
    private ErrorView errorView;

    @Nullable
    private View contentView;

    @Nullable
    private View progressBar;

    @Nullable
    private View emptyTv;

    protected FirebaseAnalytics firebaseAnalytics;
    protected GoogleApiClient googleApiClient;

    protected void createFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    protected void createGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
    }

    /**
     * Must run before the state methods. Until then the four view fields are null and those
     * methods change nothing. A layout that lacks any of the ids is tolerated, because every later
     * use checks for null.
     */
    protected void setupBaseViews(@NonNull View parent, @Nullable View contentView) {
        progressBar = parent.findViewById(R.id.progress_bar);
        errorView = (ErrorView) parent.findViewById(R.id.error_view);
        emptyTv = parent.findViewById(R.id.empty_tv);
        if (errorView != null) {
            // Registers this activity as the retry listener. The class is abstract and leaves the
            // listener method for subclasses to implement.
            errorView.setOnRetryListener(this);
        }
        this.contentView = contentView;
    }

    /**
     * Null guard shared by all four state methods, so a layout without, say, an empty text view
     * still works.
     */
    private void setViewVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void onLoading() {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(progressBar, View.VISIBLE);
    }

    protected void onLoaded() {
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(contentView, View.VISIBLE);
    }

    protected void onError() {
        // Delegates to onError(int) with a fixed default code.
        onError(0);
    }

    protected void onError(int code) {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(errorView, View.VISIBLE);
        // setError is called directly rather than through setViewVisibility, so it needs its own
        // null check. It runs after the view is made visible.
        if (errorView != null) {
            errorView.setError(code);
        }
    }

    protected void onEmpty() {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(emptyTv, View.VISIBLE);
    }
}

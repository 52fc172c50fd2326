/*
 * Base fragment for screens that load data through Api. It creates the Api in its constructor and
 * switches the screen between four states: loading, loaded, error and empty. Each state method
 * makes one view visible and hides the other three. A subclass must call setupBaseViews after
 * inflating its layout. It then calls the state methods and implements onRetry, which runs when
 * the error view's retry is used.
 */
package com.fg.dota.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;

import tr.xip.errorview.ErrorView;

public abstract class BaseApiFragment extends Fragment implements ErrorView.RetryListener {

  protected final Api api;
  private ProgressBar progressBar;
  private ErrorView errorView;
  private View contentView;
  private TextView emptyTv;

  public BaseApiFragment() {
    api = ApiFactory.createApi();
  }

  /**
   * Until this runs, all four view fields are null and the state methods do nothing. Any of the
   * three ids that is absent from the layout stays null and is skipped.
   */
  protected void setupBaseViews(View view, View contentView) {
    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    errorView = (ErrorView) view.findViewById(R.id.error_view);
    emptyTv = (TextView) view.findViewById(R.id.empty_tv);

    if (errorView != null) {
      errorView.setOnRetryListener(this);
    }

    this.contentView = contentView;
  }

  /**
   * The null check lets a layout leave out the progress bar, error view or empty text.
   */
  private void setViewVisibility(View view, int visibility) {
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

  /**
   * The code is passed to the error view. The overload without an argument passes 0.
   */
  protected void onError(int code) {
    setViewVisibility(contentView, View.GONE);
    setViewVisibility(emptyTv, View.GONE);
    setViewVisibility(progressBar, View.GONE);
    setViewVisibility(errorView, View.VISIBLE);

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

  protected void onError() {
    onError(0);
  }

}

/*
 * Connects DownloadActivity's annotated fields and click handlers to views in its layout using
 * ButterKnife. The constructor looks up each view by id and assigns it to the activity. It
 * attaches click listeners for the download and skip buttons. unbind reverses all of this so the
 * activity no longer holds views or receives clicks.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DownloadActivity target;

  /**
   * Kept so unbind can remove the click listener from the download button.
   */
  private View downloadButtonView;

  private View downloadSkipButtonView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, naming both the field
    // and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButton' and method 'onClickDownloadButton'");
    target.mDownloadButton = Utils.castView(view, R.id.download_button, "field 'mDownloadButton'", Button.class);
    downloadButtonView = view;
    // A debouncing listener filters rapid repeat clicks, so a double tap does not call
    // onClickDownloadButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_skip_button, "field 'mDownloadSkipButton' and method 'onClickDownloadSkipButton'");
    target.mDownloadSkipButton = Utils.castView(view, R.id.download_skip_button, "field 'mDownloadSkipButton'", Button.class);
    downloadSkipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadSkipButton();
      }
    });
    // findRequiredViewAsType both finds the view and checks its class, failing with the quoted
    // field name on a mismatch.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mDownloadWebView = Utils.findRequiredViewAsType(source, R.id.download_web_view, "field 'mDownloadWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'mDownloadProgressBar'", ProgressBar.class);
    target.mDownloadButtonProgress = Utils.findRequiredViewAsType(source, R.id.download_button_progress, "field 'mDownloadButtonProgress'", ProgressBar.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to views after unbinding.
    target.mDownloadButton = null;
    target.mDownloadSkipButton = null;
    target.mToolBar = null;
    target.mDownloadWebView = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.mDownloadProgressBar = null;
    target.mDownloadButtonProgress = null;
    target.downloadText = null;

    // Listeners are removed before the fields are dropped; otherwise the buttons would still call
    // into the activity.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    downloadSkipButtonView.setOnClickListener(null);
    downloadSkipButtonView = null;
  }
}

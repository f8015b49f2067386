/*
 * Connects LocalMapActivity's annotated fields and click handlers to its layout using ButterKnife.
 * The constructor finds each view by id and checks its type. It wires the left, right and list
 * buttons to their handler methods. unbind clears the activity's references to views and removes
 * those listeners.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.LocalMapView;

public class LocalMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LocalMapActivity target;

  /**
   * Click-target views are kept so unbind can detach their listeners.
   */
  private View leftButtonView;

  private View rightButtonView;

  private View listButtonView;

  @UiThread
  public LocalMapActivity_ViewBinding(LocalMapActivity target) {
    // Uses the window's decor view as the root, so ButterKnife.bind(this) must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMapActivity_ViewBinding(final LocalMapActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The view with id image must be a LocalMapView, or the type check fails with the quoted field
    // name.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", LocalMapView.class);
    // findRequiredView throws if the left button is missing, naming the field and the handler that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onClickLeftButton'");
    target.mLeftButton = Utils.castView(view, R.id.left_button, "field 'mLeftButton'", RelativeLayout.class);
    leftButtonView = view;
    // Debouncing filters rapid repeat taps, so one burst of taps moves the map index only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'mRightButton' and method 'onClickRightButton'");
    target.mRightButton = Utils.castView(view, R.id.right_button, "field 'mRightButton'", RelativeLayout.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_button, "field 'mListButton' and method 'onClickListButton'");
    target.mListButton = Utils.castView(view, R.id.list_button, "field 'mListButton'", RelativeLayout.class);
    listButtonView = view;
    // The list button's handler closes the activity, so its taps are debounced the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListButton();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mMarkerLayout = Utils.findRequiredViewAsType(source, R.id.marker_layout, "field 'mMarkerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMapActivity target = this.target;
    // A second unbind call fails here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views once unbound.
    target.mToolBar = null;
    target.mImage = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mListButton = null;
    target.mProgressBar = null;
    target.mMarkerLayout = null;

    // Listeners are removed so taps after unbind no longer reach the activity's handlers.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    listButtonView.setOnClickListener(null);
    listButtonView = null;
  }
}

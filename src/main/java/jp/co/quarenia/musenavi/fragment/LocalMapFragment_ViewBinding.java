/*
 * Connects LocalMapFragment's annotated fields and click methods to the views in an inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target; the left and right buttons also get click listeners that call the
 * fragment's handlers. The two button views are kept so that unbind() can detach those listeners.
 * unbind() then nulls every bound field, and it may be called only once.
 */
package jp.co.quarenia.musenavi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.LocalMapView;

public class LocalMapFragment_ViewBinding implements Unbinder {
  private LocalMapFragment target;

  /**
   * Held only so unbind() can remove the click listeners set in the constructor.
   */
  private View leftButtonView;
  private View rightButtonView;

  @UiThread
  public LocalMapFragment_ViewBinding(final LocalMapFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error ButterKnife raises if the view is
    // missing or has another type.
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", LocalMapView.class);
    // One lookup serves both the mLeftButton field and the onClickLeftButton handler, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onClickLeftButton'");
    target.mLeftButton = Utils.castView(view, R.id.left_button, "field 'mLeftButton'", RelativeLayout.class);
    leftButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap moves mapIndex by one step
    // only.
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
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mMarkerLayout = Utils.findRequiredViewAsType(source, R.id.marker_layout, "field 'mMarkerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMapFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already null and fails here instead of clearing views twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.guideMessage = null;
    target.mImage = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mProgressBar = null;
    target.mMarkerLayout = null;

    // Removing the listeners stops them from calling back into the fragment after target has been
    // released.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}

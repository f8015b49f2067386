/*
 * Connects FloorMapView's imageView and markerLayout fields to the views with ids background_image
 * and marker_layout inside a source view. unbind clears both fields again.
 */
package jp.co.quarenia.musenavi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;

/**
 * Binds FloorMapView's image and marker layout. Each findRequired call throws if its id is missing
 * from view_floor_map.
 */
public class FloorMapView_ViewBinding implements Unbinder {
  private FloorMapView target;

  @UiThread
  public FloorMapView_ViewBinding(FloorMapView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'imageView'", ImageView.class);
    target.markerLayout = Utils.findRequiredViewAsType(source, R.id.marker_layout, "field 'markerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorMapView target = this.target;
    // A second unbind throws, because the first one nulls target; the binding drops its own
    // reference before it clears the view's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.markerLayout = null;
  }
}

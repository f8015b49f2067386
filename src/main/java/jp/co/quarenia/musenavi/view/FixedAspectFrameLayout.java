/*
 * Sets the frame's height from its measured width and ignores the height the parent offers.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height is three quarters of its width.
 */
public class FixedAspectFrameLayout extends FrameLayout {
    private static final float ASPECT_RATIO = 3f / 4f;

    public FixedAspectFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the width spec; e.g. a width of 1080 gives an EXACTLY height of 810.
        int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * ASPECT_RATIO);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}

package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ズーム・パンできる画像部品. The bitmap is first scaled to the view (getBitmapScale), then by the
 * user's zoom (getImageScale); getStartX/getStartY is where its top-left corner is drawn. Pinch
 * zooms, a drag pans; the image never leaves a gap at an edge it could cover.
 */
public class ZoomImageView extends ImageView {

    public enum Mode {
        /** the whole bitmap inside the view */
        NORMAL,
        /** the bitmap fills the view */
        LOCAL_MAP
    }

    private static final float MAX_IMAGE_SCALE = 4f;

    private Mode mode = Mode.NORMAL;
    private float imageScale = 1f;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(imageScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        resetZoom();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetZoom();
    }

    public float getBitmapScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return 1f;
        }
        float scaleX = (float) getWidth() / drawable.getIntrinsicWidth();
        float scaleY = (float) getHeight() / drawable.getIntrinsicHeight();
        return mode == Mode.LOCAL_MAP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
    }

    public float getImageScale() {
        return imageScale;
    }

    /**
     * Zooms about the view's centre, from 1 up to MAX_IMAGE_SCALE.
     */
    public void setImageScale(float scale) {
        zoom(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    startX += event.getX() - lastX;
                    startY += event.getY() - lastY;
                    update();
                }
                // fall through
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down becomes the one the drag follows.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True while the zoomed image can still move that way, so a surrounding pager lets the drag
     * pan the image first.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        float width = drawable.getIntrinsicWidth() * getBitmapScale() * imageScale;
        return direction < 0 ? startX < 0 : getWidth() < startX + width;
    }

    private void zoom(float scale, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(scale, MAX_IMAGE_SCALE));
        // The bitmap point under the focus stays under it.
        startX = focusX - (focusX - startX) * newScale / imageScale;
        startY = focusY - (focusY - startY) * newScale / imageScale;
        imageScale = newScale;
        update();
    }

    private void resetZoom() {
        imageScale = 1f;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            startX = (getWidth() - drawable.getIntrinsicWidth() * getBitmapScale()) / 2;
            startY = (getHeight() - drawable.getIntrinsicHeight() * getBitmapScale()) / 2;
        }
        update();
    }

    private void update() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float scale = getBitmapScale() * imageScale;
        startX = bound(startX, getWidth(), drawable.getIntrinsicWidth() * scale);
        startY = bound(startY, getHeight(), drawable.getIntrinsicHeight() * scale);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(startX, startY);
        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * An image smaller than the view is centred; a larger one covers the view from edge to edge.
     */
    private static float bound(float start, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2;
        }
        return Math.max(viewSize - imageSize, Math.min(start, 0));
    }
}

/*
 * A scrollable floor map that shows a background bitmap and places clickable category markers over
 * it. The view inflates its layout into itself and binds an ImageView and a RelativeLayout that
 * holds the markers. addMarker stores each marker's coordinates in bitmap pixels in markerMap,
 * keyed by the marker view. Each onDraw rescales every marker by the ratio of the ImageView's
 * displayed width to the bitmap's width. bitmapWidth is set by setImageBitmap or by the animated
 * variants, and the scaling depends on it. A click passes the marker's CategoryTable tag to the
 * listener set through setCategoryListener.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.listener.CategoryOnClickListener;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

/**
 * フロアマップ部品.背景にZoomパンできる画像を表示し,その上にマーカーを指定箇所に表示する.
 */
public class FloorMapView extends ScrollView {

    /**
     * マーカー位置情報DAO
     */
    @Data
    @AllArgsConstructor
    public static class MarkerPoint {
        private CategoryTable categoryTable;
        /**
         * x, y, width and height are in bitmap pixels; onDraw converts them to on-screen values
         * and leaves the stored numbers unchanged.
         */
        private int x;
        private int y;
        private int width;
        private int height;
    }

    private Context context;
    /**
     * The width of the current bitmap in pixels, used as the divisor of the marker scale in
     * onDraw.
     */
    private float bitmapWidth;

    @BindView(R.id.background_image)
    ImageView imageView;
    @Getter
    @BindView(R.id.marker_layout)
    RelativeLayout markerLayout;
    CategoryOnClickListener categoryListener;

    @Getter
    private List<FrameLayout> markerViewList = new ArrayList<>();
    /**
     * Maps each marker view to its unscaled MarkerPoint so that onDraw can rescale from the
     * original numbers each time. markerViewList keeps the same views in insertion order.
     */
    private HashMap<FrameLayout, MarkerPoint> markerMap = new HashMap<>();

    /**
     * マーカークリックリスナー
     */
    private View.OnClickListener onClickCategoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the CategoryTable set in addMarker. With no listener set, the click is
            // ignored.
            CategoryTable categoryTable = (CategoryTable) v.getTag();
            if (categoryListener != null){
                categoryListener.categoryOnClick(categoryTable);
            }
        }
    };

    /**
     * constructor
     * @param context コンテキスト
     */
    public FloorMapView(Context context) {
        super(context);
        this.context = context;
        // init inflates the layout and binds the child views, so the child fields are usable once
        // the constructor returns.
        init(context);
    }

    /**
     * constructor
     * @param context コンテキスト
     * @param attrs アトリビュート
     */
    public FloorMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * setter: カテゴリ情報クリックリスナー
     * @param listener カテゴリ情報クリックリスナー
     */
    public void setCategoryListener(CategoryOnClickListener listener){
        this.categoryListener = listener;
    }

    /**
     * getter: カテゴリ情報クリックリスナー
     * @return カテゴリ情報クリックリスナー
     */
    public CategoryOnClickListener getCategoryListener(){
        return this.categoryListener;
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout as a child of the ScrollView, which
        // accepts only one direct child. ButterKnife.bind then runs after inflation because the
        // bound views exist only in the inflated hierarchy.
        View.inflate(context, R.layout.view_floor_map, this);
        //Viewのインジェクション
        ButterKnife.bind(this);
    }

    /**
     * マーカーを追加する
     * @param markerPoint マーカー位置情報DAO
     */
    public void addMarker(MarkerPoint markerPoint) {
        // Unpacks the MarkerPoint and delegates; the five-argument addMarker builds a new
        // MarkerPoint from the same values.
        addMarker(markerPoint.getCategoryTable(), markerPoint.getX(), markerPoint.getY(), markerPoint.getWidth(), markerPoint.getHeight());
    }

    /**
     * マーカーを追加する
     * @param categoryTable カテゴリ情報
     * @param x 座標X
     * @param y 座標Y
     * @param width 横幅
     * @param height 高さ
     */
    public void addMarker(CategoryTable categoryTable, int x, int y, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params in the marker XML root are ignored. addView then
        // gives the marker RelativeLayout default params, which are MarginLayoutParams, so the
        // cast in updateMarkerViewPoint succeeds.
        FrameLayout markerView = (FrameLayout) inflater.inflate(R.layout.floor_map_marker, null);
        // The marker must be added before its position is set, because a view with no parent has
        // no layout params for updateMarkerViewPoint to change.
        markerLayout.addView(markerView);
        //座標設定
        updateMarkerViewPoint(markerView, x, y, width, height);

        //hashMapに格納
        MarkerPoint markerPoint = new MarkerPoint(categoryTable, x, y, width, height);
        // The view, map entry, tag and click listener are all set together, so each marker in
        // markerViewList has a MarkerPoint for onDraw and a CategoryTable for clicks.
        markerMap.put(markerView, markerPoint);
        markerViewList.add(markerView);
        markerView.setTag(categoryTable);
        markerView.setOnClickListener(onClickCategoryListener);
    }

    /**
     * マーカーを全て削除する
     */
    public void clearMarker() {
        // Clears both tracking structures and the views together, so onDraw never finds a view
        // without its MarkerPoint.
        markerMap.clear();
        markerViewList.clear();
        markerLayout.removeAllViews();
    }

    /**
     * 再描画する
     * @param canvas キャンバス
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The base drawing runs first, and then each marker is repositioned for the current
        // displayed image width.
        super.onDraw(canvas);
        if (markerViewList == null){
            return;
        }
        //表示中の画像幅に合わせてマーカーの座標・サイズを更新
        for (FrameLayout markerView : markerViewList) {
            MarkerPoint markerPoint = markerMap.get(markerView);
            // int divided by float gives a float ratio. Example: a bitmap 2000 px wide shown 1000
            // px wide gives 0.5, so a marker at (400, 300) sized 80 by 80 is placed at (200, 150)
            // and sized 40 by 40.
            float scale = imageView.getWidth() / bitmapWidth;
            updateMarkerViewPoint(markerView, (int) (markerPoint.getX() * scale), (int) (markerPoint.getY() * scale), (int) (markerPoint.getWidth() * scale), (int) (markerPoint.getHeight() * scale));
        }
    }

    /**
     * マーカーの座標・サイズ更新
     * @param markerView マーカーViewのインスタンス
     * @param x 座標X
     * @param y 座標Y
     * @param width 横幅
     * @param height 高さ
     */
    public void updateMarkerViewPoint(View markerView, int x, int y, int width, int height) {
        // Only the left and top margins change; the right and bottom margins are kept. The cast
        // requires the parent to give MarginLayoutParams, as RelativeLayout does.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) markerView.getLayoutParams();
        lp.setMargins(x, y, lp.rightMargin, lp.bottomMargin);
        lp.width = width;
        lp.height = height;
        markerView.setLayoutParams(lp);
    }

    /**
     * The bitmap width is recorded along with the image so that the next onDraw scales markers for
     * the new bitmap. A null bitmap throws NullPointerException at getWidth.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        bitmapWidth = bitmap.getWidth();
    }

    /**
     * The new bitmap is applied only when the exit animation ends, so the old image stays visible
     * while it animates out. The enter animation then starts on the same ImageView.
     */
    public void setImageBitmapWithL2RAnim(Bitmap bitmap){

        // アニメーション設定ロード
        final Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_slide_right_enter);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_slide_left_exit);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bitmap and bitmapWidth swap here, so until the exit animation ends, markers
                // keep scaling against the previous bitmap's width.
                imageView.setImageBitmap(bitmap);
                bitmapWidth = bitmap.getWidth();
                // The enter animation gets a listener whose methods are all empty, so nothing
                // follows when it ends.
                animIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                imageView.startAnimation(animIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        this.imageView.startAnimation(animOut);
    }

    /**
     * Works the same way as setImageBitmapWithL2RAnim, using the other pair of slide animation
     * resources.
     */
    public void setImageBitmapWithR2LAnim(Bitmap bitmap){

        // アニメーション設定ロード
        final Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_slide_left_enter);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_slide_right_exit);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swap again waits until the exit animation ends, and marker scaling follows
                // the new width from the next draw.
                imageView.setImageBitmap(bitmap);
                bitmapWidth = bitmap.getWidth();
                animIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                imageView.startAnimation(animIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        this.imageView.startAnimation(animOut);
    }
}

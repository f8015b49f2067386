/*
 * Shows exhibit markers over a zoomable image from ZoomImageView. The markers live in a
 * RelativeLayout that the caller passes in, so the same layout must be passed to addMarker and
 * clearMarker. Each onDraw maps every marker's bitmap coordinates through the parent's bitmap
 * scale, image scale and start offsets, then sets the marker's bottom centre on that point. A
 * click hands the exhibit to WorksDetailActivity and starts the activity class returned for it.
 */
package jp.co.quarenia.musenavi.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

/**
 * ローカルマップ部品.背景にZoomパンできる画像を表示し,その上にマーカーを指定箇所に表示する.
 */
public class LocalMapView extends ZoomImageView {
    /**
     * マーカー位置情報DAO
     */
    @Data
    @AllArgsConstructor
    public static class MarkerPoint {
        /**
         * x and y are bitmap coordinates; onDraw maps them to screen positions.
         */
        private ExhibitTable exhibitTable;
        private int x;
        private int y;
    }

    private Context context;

    @Getter
    private List<FrameLayout> markerViewList = new ArrayList<>();
    /**
     * Keeps each marker view's original bitmap coordinates, so every draw recomputes from them and
     * never from already-moved positions.
     */
    private HashMap<FrameLayout, MarkerPoint> markerMap = new HashMap<>();

    /**
     * マーカークリックリスナー
     */
    private View.OnClickListener onClickExhibitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ExhibitTable exhibitTable = (ExhibitTable) v.getTag();
            // The target class comes from WorksDetailActivity.getClass(exhibitTable). The exhibit
            // is passed through the static setter, not an Intent extra, and that setter is called
            // before startActivity.
            Intent intent = new Intent(LocalMapView.this.getContext(), WorksDetailActivity.getClass(exhibitTable));
            WorksDetailActivity.setExhibitTable(exhibitTable);
            LocalMapView.this.context.startActivity(intent);
        }
    };

    /**
     * constructor
     *
     * @param context コンテキスト
     */
    public LocalMapView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * constructor
     *
     * @param context コンテキスト
     * @param attrs   アトリビュート
     */
    public LocalMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * マーカーを追加する
     *
     * @param markerPoint マーカー位置情報DAO
     */
    public void addMarker(RelativeLayout markerLayout, MarkerPoint markerPoint) {
        addMarker(markerLayout, markerPoint.getExhibitTable(), markerPoint.getX(), markerPoint.getY());
    }

    /**
     * マーカーを追加する
     *
     * @param exhibitTable 展示物情報
     * @param x            座標X
     * @param y            座標Y
     */
    public void addMarker(RelativeLayout markerLayout, ExhibitTable exhibitTable, int x, int y) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent and then calling addView gives the marker the layout's
        // default params, which updateMarkerViewPoint casts to MarginLayoutParams.
        FrameLayout markerView = (FrameLayout) inflater.inflate(R.layout.map_marker, null);
        markerLayout.addView(markerView);
        //座標設定
        updateMarkerViewPoint(markerView, x, y);

        //Alphaでフェードイン
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(markerView, "alpha", 0.0f, 0.8f);
        alphaAnim.setDuration(1500);
        alphaAnim.start();

        //hashMapに格納
        MarkerPoint markerPoint = new MarkerPoint(exhibitTable, x, y);
        markerMap.put(markerView, markerPoint);
        markerViewList.add(markerView);
        markerView.setTag(exhibitTable);
        markerView.setOnClickListener(onClickExhibitListener);
    }

    /**
     * マーカーを全て削除する
     */
    public void clearMarker(RelativeLayout markerLayout) {
        // removeAllViews empties the whole layout that is passed in, including any children that
        // were not added by addMarker.
        markerMap.clear();
        markerViewList.clear();
        markerLayout.removeAllViews();
    }

    /**
     * 再描画する
     *
     * @param canvas キャンバス
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markerViewList == null) {
            return;
        }
        //画像の拡大率・表示位置に合わせてマーカーの座標を更新
        for (FrameLayout markerView : markerViewList) {
            MarkerPoint markerPoint = markerMap.get(markerView);
            // Example: x = 100, bitmap scale 0.5, image scale 2, startX 30 and a 40 px wide marker
            // give 100 × 0.5 × 2 + 30 − 20 = 110. Subtracting half the width and the full height
            // puts the marker's bottom centre on the point. Until the marker has been laid out,
            // its size is 0 and no offset applies.
            updateMarkerViewPoint(markerView, (int) (markerPoint.getX() * getBitmapScale() * getImageScale() + getStartX() - markerView.getWidth() / 2), (int) (markerPoint.getY() * getBitmapScale() * getImageScale() + getStartY() - markerView.getHeight()));
        }
    }

    /**
     * マーカーの座標更新
     *
     * @param markerView マーカーViewのインスタンス
     * @param x          座標X
     * @param y          座標Y
     */
    public void updateMarkerViewPoint(View markerView, int x, int y) {
        // Only the left and top margins change; the right and bottom margins are kept.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) markerView.getLayoutParams();
        lp.setMargins(x, y, lp.rightMargin, lp.bottomMargin);
        markerView.setLayoutParams(lp);
    }
}

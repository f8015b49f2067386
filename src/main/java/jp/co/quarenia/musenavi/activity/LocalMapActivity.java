/*
 * Shows the venue's local maps one at a time, with exhibit markers placed on each map. At startup
 * it reads the maps, exhibits, spots and positions. It links each exhibit to its spot, that spot
 * to its position, and that position to a map, and collects the markers in one list per map code.
 * The left and right buttons cycle through the maps with wrap-around. Each switch hides the map,
 * disables the buttons, and posts the work of redrawing the image and markers to the main-thread
 * handler. The list button and the home arrow close the screen.
 */
package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.LocalMapDAO;
import jp.co.quarenia.musenavi.dao.PositionDAO;
import jp.co.quarenia.musenavi.dao.SpotDAO;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.entity.PositionTable;
import jp.co.quarenia.musenavi.entity.SpotTable;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.view.LocalMapView;
import jp.co.quarenia.musenavi.view.ZoomImageView;

public class LocalMapActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.image)
    LocalMapView mImage;

    @BindView(R.id.left_button)
    RelativeLayout mLeftButton;

    @BindView(R.id.right_button)
    RelativeLayout mRightButton;

    @BindView(R.id.list_button)
    RelativeLayout mListButton;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.marker_layout)
    RelativeLayout mMarkerLayout;

    private List<LocalMapTable> tableList;
    /**
     * Index into tableList of the map shown; the arrow handlers keep it in the range from 0 to
     * size - 1.
     */
    private int mapIndex = 0;

    /**
     * Keyed by local map code; each entry lists the markers that belong on that map.
     */
    private Map<String,List<LocalMapView.MarkerPoint>> markerPointMap = new HashMap<>();

    public RelativeLayout getMMarkerLayout(){
        return mMarkerLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_map);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();

        // Maps come ordered by sort number, and that order is the order the arrows step through.
        tableList = LocalMapDAO.selectAllOrderBySortNum(getApplicationContext());

        List<ExhibitTable> exhibitTables = ExhibitDAO.select(getApplicationContext(),true);
        List<SpotTable> spotTables = SpotDAO.selectAll(getApplicationContext());
        List<PositionTable> positionTables = PositionDAO.selectAll(getApplicationContext());
        // Markers are built only when all four reads return non-null; otherwise no lists are
        // filled and updateMarkerView finds no markers.
        if(tableList != null
                && exhibitTables != null
                && spotTables != null
                && positionTables != null){

            // An empty list is created for each map in advance, so positions that point to these
            // maps have a list to add to.
            for(LocalMapTable localMapTable : tableList){
                markerPointMap.put(localMapTable.getCode(),new ArrayList<LocalMapView.MarkerPoint>());
            }

            for(ExhibitTable exhibitTable : exhibitTables){
                // Exhibits without a spot id get no marker.
                if(StringUtil.isEmpty(exhibitTable.getSpot_id()))continue;
                for(SpotTable spotTable : spotTables){
                    if(exhibitTable.getSpot_id().equals(spotTable.getCode())){
                        // A matching spot without a position id ends the search for this exhibit,
                        // so it gets no marker.
                        if(StringUtil.isEmpty(spotTable.getPosition_id())){
                            break;
                        }
                        for(PositionTable positionTable : positionTables){
                            if(spotTable.getPosition_id().equals(positionTable.getCode())){
                                try {
                                    // If the position's local map id is not one of the map codes,
                                    // get returns null and add throws. The catch then skips that
                                    // marker, as it does when the MarkerPoint constructor throws.
                                    LocalMapView.MarkerPoint markerPoint = new LocalMapView.MarkerPoint(exhibitTable, positionTable.getX_coordinate(), positionTable.getY_coordinate());
                                    markerPointMap.get(positionTable.getLocal_map_id()).add(markerPoint);
                                }catch (Exception e){
                                    //マーカーを作成できない場合は追加しない
                                }
                                // Only the first position with a matching code is used.
                                break;
                            }
                        }
                        // Only the first spot with a matching code is used.
                        break;
                    }
                }
            }
        }

        // The first map in sort order is shown at startup.
        setTitle(tableList.get(mapIndex).getName());

        updateMarkerView();
        mImage.setMode(ZoomImageView.Mode.LOCAL_MAP);
        mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));
        mImage.setVisibility(View.VISIBLE);
        mMarkerLayout.setVisibility(View.VISIBLE);

        // With a single map the arrows would have nothing to switch to; INVISIBLE hides them but
        // keeps their space in the layout.
        if(1 < tableList.size()){
            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.VISIBLE);
        }else{
            mLeftButton.setVisibility(View.INVISIBLE);
            mRightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null or empty map name falls back to the generic map title.
     */
    private void setTitle(String title){
        if(StringUtil.isEmpty(title)){
            getSupportActionBar().setTitle(getString(R.string.title_map));
        }else{
            getSupportActionBar().setTitle(title);
        }
    }

    @OnClick(R.id.list_button)
    void onClickListButton(){
        finish();
    }

    @OnClick(R.id.left_button)
    void onClickLeftButton(){
        mapIndex--;
        // Stepping left from the first map wraps to the last: with 3 maps, index 0 becomes -1 and
        // then 2.
        if(mapIndex < 0){
            mapIndex = tableList.size() - 1;
        }
        setTitle(tableList.get(mapIndex).getName());
        updateMapView();
    }

    @OnClick(R.id.right_button)
    void onClickRightButton(){
        mapIndex++;
        // Stepping right from the last map wraps to the first: with 3 maps, index 2 becomes 3 and
        // then 0.
        if(tableList.size() - 1 < mapIndex){
            mapIndex = 0;
        }
        setTitle(tableList.get(mapIndex).getName());
        updateMapView();
    }

    /**
     * The image and markers are hidden and the progress bar shown first. The bitmap decode and
     * marker redraw are then posted, so the hidden state can be drawn before that work runs.
     * Buttons stay disabled until the posted task ends, so mapIndex cannot change while an update
     * is pending.
     */
    private void updateMapView(){
        mProgressBar.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.INVISIBLE);
        mMarkerLayout.setVisibility(View.INVISIBLE);
        setEnabled(false);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mImage.setImageBitmap(
                        ImageUtil.byteArraytoBitmap(
                                tableList.get(mapIndex).getImage()
                        )
                );
                mImage.setVisibility(View.VISIBLE);
                updateMarkerView();
                mMarkerLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                setEnabled(true);
            }
        });
    }

    /**
     * Old markers are cleared first so the previous map's markers do not stay on screen; a map
     * code with no list leaves the map without markers.
     */
    private void updateMarkerView(){
        mImage.clearMarker(mMarkerLayout);
        List<LocalMapView.MarkerPoint> markerPoints = markerPointMap.get(tableList.get(mapIndex).getCode());
        if(markerPoints == null)return;
        for(LocalMapView.MarkerPoint markerPoint : markerPoints){
            mImage.addMarker(mMarkerLayout,markerPoint);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen, like the list button.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toggles the two arrows and the list button together.
     */
    public void setEnabled(boolean value){
        mLeftButton.setEnabled(value);
        mRightButton.setEnabled(value);
        mListButton.setEnabled(value);
    }
}

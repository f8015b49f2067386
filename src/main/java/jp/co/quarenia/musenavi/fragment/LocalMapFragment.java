/*
 * Shows a set of local map images one at a time, with a title and exhibit markers drawn on the
 * current map. init() loads the maps (in sort order), exhibits, spots and positions, then groups
 * marker points by map code. It does this by chaining exhibit spot_id to spot code, spot
 * position_id to position code, and position local_map_id to map code. mapIndex selects the
 * current map. The left and right buttons wrap it around the list, and updateMapView() swaps the
 * image and markers inside a HANDLER post while the buttons are disabled.
 */
package jp.co.quarenia.musenavi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class LocalMapFragment extends BaseFragment {
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.image)
    LocalMapView mImage;
    @BindView(R.id.left_button)
    RelativeLayout mLeftButton;
    @BindView(R.id.right_button)
    RelativeLayout mRightButton;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.marker_layout)
    RelativeLayout mMarkerLayout;

    private Unbinder unbinder = null;
    private ViewGroup rootLayout;
    private List<LocalMapTable> tableList;
    /**
     * Index into tableList, kept between 0 and tableList.size() - 1 by the wraparound in the
     * button handlers.
     */
    private int mapIndex = 0;
    /**
     * Marker points keyed by local map code; filled once in init() and read by updateMarkerView()
     * on every map change.
     */
    private Map<String, List<LocalMapView.MarkerPoint>> markerPointMap = new HashMap<>();

    public RelativeLayout getMMarkerLayout() {
        return mMarkerLayout;
    }

    public LocalMapFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_local_map, container, false);
        unbinder = ButterKnife.bind(this, rootLayout);

        init();

        return rootLayout;
    }

    private void init() {
        tableList = LocalMapDAO.selectAllOrderBySortNum(getContext());
        List<ExhibitTable> exhibitTables = ExhibitDAO.select(getContext(), true);
        List<SpotTable> spotTables = SpotDAO.selectAll(getContext());
        List<PositionTable> positionTables = PositionDAO.selectAll(getContext());

        if (tableList != null && exhibitTables != null && spotTables != null && positionTables!= null) {
            //縮尺マップごとのMarker位置の算出
            for (LocalMapTable localMapTable : tableList) {

                // Each map gets an empty list up front, so a map without exhibits still has an
                // entry and the add below has a list to append to.
                List<LocalMapView.MarkerPoint> markerPoints = new ArrayList<>();

                markerPointMap.put(localMapTable.getCode(), markerPoints);
            }

            for (ExhibitTable exhibitTable : exhibitTables) {
                // Exhibits with no spot cannot be placed on any map and are skipped.
                if (StringUtil.isEmpty(exhibitTable.getSpot_id())) {
                    continue;
                }

                for (SpotTable spotTable : spotTables) {
                    if (!exhibitTable.getSpot_id().equals(spotTable.getCode())) {
                        continue;
                    }

                    if (StringUtil.isEmpty(spotTable.getPosition_id())) {
                        // Only the first spot whose code matches is considered; if it has no
                        // position, the exhibit gets no marker.
                        break;
                    }

                    for (PositionTable positionTable : positionTables) {

                        if (!spotTable.getPosition_id().equals(positionTable.getCode())) {
                            continue;
                        }

                        try {
                            LocalMapView.MarkerPoint markerPoint = new LocalMapView.MarkerPoint(exhibitTable, positionTable.getX_coordinate(), positionTable.getY_coordinate());
                            // If the position names a map id that is not a key, get returns null,
                            // add throws, and the catch drops that marker.
                            markerPointMap.get(positionTable.getLocal_map_id()).add(markerPoint);
                        } catch (Exception ex) {

                        }
                        // The first matching position ends the search, and the break that follows
                        // ends the spot loop, so each exhibit yields at most one marker.
                        break;
                    }
                    break;
                }
            }
        }

        // mapIndex is still 0 here, so the map with the lowest sort order is shown first.
        setTitle(tableList.get(mapIndex).getName());
        updateMarkerView();
        mImage.setMode(ZoomImageView.Mode.LOCAL_MAP);
        mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));

        mImage.setVisibility(View.VISIBLE);
        mMarkerLayout.setVisibility(View.VISIBLE);
        // Paging buttons only appear when there is more than one map; INVISIBLE keeps their space
        // in the layout.
        if (1 < tableList.size()) {
            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.INVISIBLE);
            mRightButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            guideMessage.setVisibility(View.GONE);
            return;
        }

        guideMessage.setVisibility(View.VISIBLE);
        guideMessage.setText(title);
    }

    @OnClick(R.id.left_button)
    void onClickLeftButton() {
        // Wraps backwards: with 3 maps, index 0 becomes -1 and is set to 2.
        mapIndex--;
        if (mapIndex < 0) {
            mapIndex = tableList.size() - 1;
        }
        setTitle(tableList.get(mapIndex).getName());
        updateMapView();
    }

    @OnClick(R.id.right_button)
    void onClickRightButton() {
        mapIndex++;
        // Wraps forwards: with 3 maps, index 2 becomes 3, which exceeds 2, so it is set to 0.
        if (tableList.size() - 1 < mapIndex) {
            mapIndex = 0;
        }
        setTitle(tableList.get(mapIndex).getName());
        updateMapView();
    }

    private void updateMapView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.INVISIBLE);
        mMarkerLayout.setVisibility(View.INVISIBLE);
        // Buttons stay disabled until the posted runnable has drawn the new map, so mapIndex
        // cannot move while the old image and markers are still on screen.
        setEnabled(false);

        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));

                mImage.setVisibility(View.VISIBLE);
                updateMarkerView();
                mMarkerLayout.setVisibility(View.VISIBLE);

                mProgressBar.setVisibility(View.GONE);
                setEnabled(true);
            }
        });
    }

    private void updateMarkerView() {
        // Previous markers are cleared before new ones are added; otherwise markers from the last
        // map would stay over the new image.
        mImage.clearMarker(mMarkerLayout);
        List<LocalMapView.MarkerPoint> markerPoints = markerPointMap.get(tableList.get(mapIndex).getCode());

        // Null only when the map code has no entry, which happens when init() skipped building the
        // map because one of its queries returned null.
        if (markerPoints == null) {
            return;
        }

        for (LocalMapView.MarkerPoint markerPoint : markerPoints) {
            mImage.addMarker(mMarkerLayout, markerPoint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootLayout = null;
        tableList.clear();
        markerPointMap.clear();
    }

    /**
     * Toggles both paging buttons together; updateMapView() turns them off and back on around each
     * map switch.
     */
    public void setEnabled(boolean enabled) {
        mLeftButton.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
    }
}

/*
 * Shows one floor map at a time with its category markers, and pages through the floors with two
 * arrow buttons. onCreateView loads every floor once, in sort_num order, into tableList, shows the
 * floor at floorIndex and wires both buttons. Each button handler moves floorIndex with
 * wraparound, swaps the image with a slide animation and calls updateMarkerView. updateMarkerView
 * rebuilds the markers from the categories stored for the current floor's code. The category
 * listener is read only in onCreateView, where it is handed to FloorMapView.
 */
package jp.co.quarenia.musenavi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.CategoryDAO;
import jp.co.quarenia.musenavi.dao.FloorMapDAO;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.FloorMapTable;
import jp.co.quarenia.musenavi.listener.CategoryOnClickListener;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.view.FloorMapView;

/**
 * Pages through the floors in sort order. Each floor shows the markers of its categories.
 */
public class FloorMapFragment extends BaseFragment {
    private FloorMapView floorMapView;
    private View mLeftButton;
    private View mRightButton;
    private CategoryOnClickListener categoryListener;
    private List<FloorMapTable> tableList;
    /**
     * Not reset in onCreateView, so a recreated view opens on the floor shown last.
     */
    private int floorIndex = 0;

    public FloorMapFragment() {
        super();
    }

    /**
     * Set before the view is made; handed to the FloorMapView in onCreateView.
     */
    public void setCategoryListener(CategoryOnClickListener listener) {
        this.categoryListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_floor_map, container, false);
        floorMapView = rootLayout.findViewById(R.id.floor_map_view);
        mLeftButton = rootLayout.findViewById(R.id.left_button);
        mRightButton = rootLayout.findViewById(R.id.right_button);
        floorMapView.setCategoryListener(categoryListener);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeftButton();
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRightButton();
            }
        });

        tableList = FloorMapDAO.selectAllOrderBySortNum(getContext());
        // With no floor nothing is shown.
        if (tableList == null || tableList.isEmpty()) {
            return rootLayout;
        }
        // On first creation floorIndex is 0, so the first floor by sort_num is shown with no
        // animation; a floor with no image bytes decodes to null.
        floorMapView.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(floorIndex).getImage()));
        updateMarkerView();
        // The arrows are shown only when there is more than one floor.
        int visibility = 1 < tableList.size() ? View.VISIBLE : View.INVISIBLE;
        mLeftButton.setVisibility(visibility);
        mRightButton.setVisibility(visibility);
        return rootLayout;
    }

    void onClickLeftButton() {
        floorIndex--;
        // Wraps to the last floor.
        if (floorIndex < 0) {
            // Example: with three floors, pressing left at index 0 gives -1, which wraps to index
            // 2.
            floorIndex = tableList.size() - 1;
        }
        floorMapView.setImageBitmapWithR2LAnim(ImageUtil.byteArraytoBitmap(tableList.get(floorIndex).getImage()));
        updateMarkerView();
    }

    void onClickRightButton() {
        floorIndex++;
        // Wraps to the first floor.
        if (tableList.size() - 1 < floorIndex) {
            // Example: with three floors, index 2 plus one gives 3, which is past size - 1 = 2 and
            // wraps to 0.
            floorIndex = 0;
        }
        floorMapView.setImageBitmapWithL2RAnim(ImageUtil.byteArraytoBitmap(tableList.get(floorIndex).getImage()));
        updateMarkerView();
    }

    private void updateMarkerView() {
        // Clearing first keeps the previous floor's markers off this floor; if the query returns
        // null, the floor is left with no markers.
        floorMapView.clearMarker();
        List<CategoryTable> categoryTables = CategoryDAO.selectByFloorMapId(getContext(), tableList.get(floorIndex).getCode());
        if (categoryTables == null) {
            return;
        }
        for (CategoryTable categoryTable : categoryTables) {
            // Each marker keeps its CategoryTable together with the stored x, y, width and height,
            // passed through unchanged.
            floorMapView.addMarker(new FloorMapView.MarkerPoint(categoryTable, categoryTable.getX(), categoryTable.getY(), categoryTable.getWidth(), categoryTable.getHeight()));
        }
    }
}

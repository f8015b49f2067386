/*
 * Tests LocalMapActivity and the local map tab of MainActivity against the sample content.
 * markers() joins the exhibit codes tagged on the marker views in child order, so "E1E2" means a
 * marker for E1 followed by one for E2. The cases cover which works get markers, arrow wraparound
 * and titles, a single unnamed map, the guide message on the tab, opening a work from a marker,
 * and marker placement after a zoom and a pan.
 */
package jp.co.quarenia.musenavi.activity;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.idle;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.TestContent;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.view.LocalMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalMapTest {

    /**
     * Expects every child of the layout to be a marker tagged with its ExhibitTable.
     */
    private static String markers(RelativeLayout layout) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            codes.append(((ExhibitTable) layout.getChildAt(i).getTag()).getCode());
        }
        return codes.toString();
    }

    /**
     * Idles the main looper after the click, so work posted by the click has run before the
     * assertions.
     */
    private static void click(View activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void markersFollowTheChainAndArrowsWrap() throws Exception {
        // E9's position names no map and E4 has no spot: neither gets a marker.
        TestContent.load("INSERT INTO position VALUES ('P9', 'LX', 1, 1)", "INSERT INTO spot VALUES ('S9', 'P9')",
                "INSERT INTO exhibit (code, name, spot_id, display_flg) VALUES ('E9', 'x', 'S9', 1)");
        LocalMapActivity activity = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("E1E2", markers(activity.getMMarkerLayout()));
        assertEquals("1F 展示室", activity.getSupportActionBar().getTitle());

        // With two maps, left from the first wraps to the last (2F, E3), and right then wraps back
        // to 1F.
        click(root, R.id.left_button);
        assertEquals("E3", markers(activity.getMMarkerLayout()));
        assertEquals("2F 展示室", activity.getSupportActionBar().getTitle());
        click(root, R.id.right_button);
        assertEquals("E1E2", markers(activity.getMMarkerLayout()));

        click(root, R.id.list_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneUnnamedMapFallsBackToTitleMap() throws Exception {
        // Leaves one map with an empty name: the title falls back to title_map, and both arrows
        // are INVISIBLE because there is no other map to page to.
        TestContent.load("DELETE FROM local_map WHERE code = 'L2'", "UPDATE local_map SET name = ''");
        LocalMapActivity activity = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        assertEquals(context().getString(R.string.title_map), activity.getSupportActionBar().getTitle());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.right_button).getVisibility());
        // The home item also finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideMessageComesBackAfterAnUnnamedMap() throws Exception {
        TestContent.load("UPDATE local_map SET name = '' WHERE code = 'L1'");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.tab_local_map);
        View tab = main.findViewById(R.id.local_map_container);
        TextView guide = tab.findViewById(R.id.guide_message);
        // L1's name is empty, so the guide starts hidden; paging right to L2 shows it again with
        // L2's name.
        assertEquals(View.GONE, guide.getVisibility());
        click(tab, R.id.right_button);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("2F 展示室", guide.getText().toString());
        assertEquals("E3", markers((RelativeLayout) tab.findViewById(R.id.marker_layout)));
    }

    @Test
    public void markerTapOpensTheWork() throws Exception {
        TestContent.load();
        LocalMapActivity activity = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        // Markers come in E1, E2 order, so child 1 is E2's marker.
        activity.getMMarkerLayout().getChildAt(1).performClick();
        WorksDetailActivity detail = TestContent.open(nextStarted(), WorksDetailActivity.class);
        assertEquals("青い花瓶", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void zoomAndPanMoveTheMarkers() throws Exception {
        TestContent.load();
        LocalMapActivity activity = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        idle();
        LocalMapView map = activity.findViewById(R.id.image);
        View marker = activity.getMMarkerLayout().getChildAt(0);
        map.draw(new Canvas());
        int before = ((ViewGroup.MarginLayoutParams) marker.getLayoutParams()).leftMargin;

        // Zooms to 2 about the centre, then drags one finger from (100, 100) to (80, 90), which
        // should move startX by -20.
        map.setImageScale(2f);
        float zoomedX = map.getStartX();
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 80, 90, 0));
        map.draw(new Canvas());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) marker.getLayoutParams();
        float scale = map.getBitmapScale() * map.getImageScale();
        assertEquals(2f, map.getImageScale(), 0f);
        assertEquals(zoomedX - 20, map.getStartX(), 0.01f);
        assertNotEquals(before, params.leftMargin);
        // The expected margin is the point (100, 80) times the bitmap and zoom scales, shifted by
        // the image origin, with the marker centred across the point and its bottom on it; e.g.
        // scale 3, startX -50 and a marker 20 wide give 300 - 50 - 10 = 240.
        assertEquals((int) (100 * scale + map.getStartX() - marker.getWidth() / 2), params.leftMargin);
        assertEquals((int) (80 * scale + map.getStartY() - marker.getHeight()), params.topMargin);
    }
}

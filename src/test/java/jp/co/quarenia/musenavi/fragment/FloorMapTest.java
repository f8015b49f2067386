/*
 * Exercises the floor map on the main screen with the test content loaded: the arrow buttons cycle
 * through floors and swap the category markers, tapping a category opens either a works list or,
 * for a single work, its detail screen, back first closes the list and then finishes the activity,
 * and recreating the activity leaves a single floor-map fragment tree with an empty back stack.
 * The last test draws a FloorMapView built on its own to check how marker positions and sizes
 * scale with the shown width. The helpers read the markers off the live view of the activity that
 * openMain builds.
 */
package jp.co.quarenia.musenavi.fragment;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.idle;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.TestContent;
import jp.co.quarenia.musenavi.activity.MainActivity;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.view.FloorMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FloorMapTest {
    /**
     * Kept so a test can recreate the activity; main has to be re-read from it afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        TestContent.load();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    private FloorMapView floorMap() {
        return main.findViewById(R.id.floor_map_view);
    }

    /**
     * Joins the category code held in each marker's tag, in marker order, giving for example
     * "C1C2" on the first floor.
     */
    private String markers() {
        StringBuilder codes = new StringBuilder();
        for (FrameLayout marker : floorMap().getMarkerViewList()) {
            codes.append(((CategoryTable) marker.getTag()).getCode());
        }
        return codes.toString();
    }

    /**
     * Clicks the marker at that index in marker order, so on the first floor 0 is C1 and 1 is C2.
     */
    private void tapCategory(int index) {
        floorMap().getMarkerViewList().get(index).performClick();
        idle();
    }

    @Test
    public void arrowsChangeFloorWithWraparound() {
        // Two floors: the first holds C1 and C2, the second C3, so right twice returns to the
        // first and left from the first wraps to the second.
        assertEquals("C1C2", markers());
        main.findViewById(R.id.right_button).performClick();
        idle();
        assertEquals("C3", markers());
        main.findViewById(R.id.right_button).performClick();
        idle();
        assertEquals("C1C2", markers());
        main.findViewById(R.id.left_button).performClick();
        idle();
        assertEquals("C3", markers());
    }

    @Test
    public void severalWorksOpenTheListAndBackReturns() throws Exception {
        tapCategory(0);
        ListView list = main.findViewById(R.id.works_list);
        // C1 has two works, so tapping it shows a list of their names instead of a detail screen.
        assertEquals("湖畔の朝", list.getItemAtPosition(0));
        assertEquals("青い花瓶", list.getItemAtPosition(1));

        // Row 1 is the second work; the intent it starts is opened as a WorksDetailActivity to
        // check its title.
        list.performItemClick(list, 1, 1);
        WorksDetailActivity detail = TestContent.open(nextStarted(), WorksDetailActivity.class);
        assertEquals("青い花瓶", detail.getSupportActionBar().getTitle());

        // The first back removes the works list and keeps the activity; only the second back
        // finishes it.
        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.works_list));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreationKeepsOneFloorMapOffTheBackStack() {
        // recreate returns a new activity instance, so main is reassigned before the view helpers
        // use it.
        main = controller.recreate().get();
        idle();
        // Exactly one FloorMapParentFragment holding one FloorMapFragment with no children is
        // expected, so the restored state must not add a second copy.
        assertEquals("[FloorMapParentFragment[FloorMapFragment[]]]", tree(main.getSupportFragmentManager()));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        tapCategory(0);
        assertNotNull(main.findViewById(R.id.works_list));
    }

    /**
     * Walks the fragment managers depth first, writing each fragment's simple name followed by its
     * children in brackets, so a parent with one childless child gives "[Parent[Child[]]]".
     */
    private static String tree(FragmentManager manager) {
        StringBuilder names = new StringBuilder("[");
        for (Fragment fragment : manager.getFragments()) {
            names.append(fragment.getClass().getSimpleName()).append(tree(fragment.getChildFragmentManager()));
        }
        return names.append("]").toString();
    }

    @Test
    public void oneWorkOpensItsDetail() throws Exception {
        // C2 has a single work, so tapping it goes straight to the detail screen.
        tapCategory(1);
        WorksDetailActivity detail = TestContent.open(nextStarted(), WorksDetailActivity.class);
        assertEquals("山の端", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void markersScaleWithTheShownWidth() {
        // Built on its own rather than taken from the activity, so only the bitmap, marker and
        // size set here decide the layout.
        FloorMapView view = new FloorMapView(context());
        view.setImageBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        view.addMarker(new CategoryTable(), 400, 300, 80, 60);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 800);
        view.draw(new Canvas());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getMarkerViewList().get(0).getLayoutParams();
        // The 2000-pixel-wide bitmap is shown 1000 wide, a scale of 0.5: x 400 and y 300 become
        // margins 200 and 150, and size 80 by 60 becomes 40 by 30.
        assertEquals(200, params.leftMargin);
        assertEquals(150, params.topMargin);
        assertEquals(40, params.width);
        assertEquals(30, params.height);
    }
}

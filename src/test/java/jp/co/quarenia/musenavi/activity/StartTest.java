/*
 * Drives the start-up flow under Robolectric: which activity the splash screen hands off to for
 * each state of the downloaded and skip flags, how the main screen's two map tabs swap their
 * containers and fragments, and what the local-map tab does when no content has been loaded.
 */
package jp.co.quarenia.musenavi.activity;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.idle;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.TestContent;
import jp.co.quarenia.musenavi.fragment.FloorMapParentFragment;
import jp.co.quarenia.musenavi.fragment.LocalMapFragment;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs SplashActivity through its setup lifecycle, requires that it has already finished
     * itself, and returns the class name of the activity it started next, which depends on the
     * flags set before the call.
     */
    private String splashOpens() throws Exception {
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensDownloadLaterRunsMain() throws Exception {
        // With no flag set yet, a first run goes to DownloadActivity.
        assertEquals(DownloadActivity.class.getName(), splashOpens());
        PreferenceUtil.setDownloadedFlg(context(), true);
        assertEquals(MainActivity.class.getName(), splashOpens());
        // The downloaded flag is cleared again so that the skip flag alone is shown to be enough
        // to reach MainActivity.
        PreferenceUtil.setDownloadedFlg(context(), false);
        PreferenceUtil.setDownloadSkipFlg(context(), true);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void mainTabsAndBack() throws Exception {
        TestContent.load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View floorMaps = main.findViewById(R.id.floor_map_container);
        View localMaps = main.findViewById(R.id.local_map_container);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.floor_map_container) instanceof FloorMapParentFragment);
        // At start only the floor-map container holds a fragment; the local-map fragment appears
        // once its tab is pressed.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.local_map_container));

        main.findViewById(R.id.tab_local_map).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.local_map_container) instanceof LocalMapFragment);
        assertEquals(View.VISIBLE, localMaps.getVisibility());
        assertEquals(View.GONE, floorMaps.getVisibility());
        // The tab whose map is showing is disabled.
        assertFalse(main.findViewById(R.id.tab_local_map).isEnabled());

        main.findViewById(R.id.tab_floor_map).performClick();
        assertEquals(View.VISIBLE, floorMaps.getVisibility());
        assertEquals(View.GONE, localMaps.getVisibility());

        // Back after the tab switches finishes the activity instead of returning to the local-map
        // tab.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void localMapTabWithoutMapsStaysEmpty() {
        // No content is loaded in this test, so there is no local map to show and the tab leaves
        // its container without a fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_local_map).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.local_map_container));
    }
}

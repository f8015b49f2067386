/*
 * Checks the exhibit detail screen against exhibits E1 to E4 of the loaded test content: which
 * fields it fills and which sections it hides when data is missing, the image pager with its zoom,
 * arrow and page-indicator controls, the audio player's play and pause cycle, and the intents
 * started by the movie and map buttons. Each test picks an exhibit by code and hands it over
 * through the static setExhibitTable before the activity is built.
 */
package jp.co.quarenia.musenavi.activity;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.idle;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import jp.co.quarenia.musenavi.TestContent;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.view.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

    /**
     * The exhibit is set first because buildActivity is given no intent here, so nothing else
     * carries it to the new activity.
     */
    private static WorksDetailActivity open(ExhibitTable exhibit) {
        WorksDetailActivity.setExhibitTable(exhibit);
        return Robolectric.buildActivity(WorksDetailActivity.class).setup().get();
    }

    @Before
    public void loadContent() throws Exception {
        TestContent.load();
    }

    /**
     * Reads the exhibit row by code; a code absent from the content gives null, which open would
     * pass on unchanged.
     */
    private static ExhibitTable exhibit(String code) {
        return ExhibitDAO.selectByCode(context(), code);
    }

    /**
     * Idles after the click so the handler's effects are in place for the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void showsTheFieldsAndHidesEmptySections() {
        WorksDetailActivity activity = open(exhibit("E2"));
        assertEquals("青い花瓶", activity.mExhibitNameText.getText().toString());
        assertEquals("佐藤 花子", activity.mAuthorNameText.getText().toString());
        assertEquals("1935", activity.mYearText.getText().toString());
        assertEquals("磁器", activity.mMateTechText.getText().toString());
        assertEquals("青磁の花瓶。", activity.mDescriptionText.getText().toString());
        assertEquals(View.VISIBLE, activity.mAuthorLayout.getVisibility());
        // E2 exercises the hiding rules: the sections it has no data for are expected GONE while
        // its author block stays visible.
        assertEquals(View.GONE, activity.mProductionTitle.getVisibility());
        assertEquals(View.GONE, activity.mProductionSeparator.getVisibility());
        assertEquals(View.GONE, activity.imageFrame.getVisibility());
        assertEquals(View.GONE, activity.mPlayRelative.getVisibility());
        assertEquals(View.GONE, activity.mMovieButton.getVisibility());

        activity = open(exhibit("E4"));
        // E4 is the exhibit expected to show neither the author title nor the map button.
        assertEquals(View.GONE, activity.mAuthorTitle.getVisibility());
        assertEquals(View.GONE, activity.mLayoutButtonMap.getVisibility());

        activity = open(exhibit("E3"));
        // E3 is expected to use the single image view rather than the pager, so the pager's zoom
        // and arrow toolbar is hidden.
        assertEquals(View.VISIBLE, activity.mImageView.getVisibility());
        assertTrue(activity.mImageView.getDrawable() != null);
        assertEquals(View.GONE, activity.imageToolbarLayout.getVisibility());

        // The explanation button toggles the description: the first click hides it, the second
        // shows it again.
        click(activity.mExplanationButton);
        assertEquals(View.GONE, activity.mDescriptionText.getVisibility());
        click(activity.mExplanationButton);
        assertEquals(View.VISIBLE, activity.mDescriptionText.getVisibility());
    }

    @Test
    public void imagesPageAndZoom() {
        WorksDetailActivity activity = open(exhibit("E1"));
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        // E1 has two images, so the pager holds two pages.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // the pager adds the shown page first
        ZoomImageView page = (ZoomImageView) activity.viewPager.getChildAt(0);
        click(activity.plusButton);
        // Plus raises the shown page's scale from 1 to 1.5 and minus returns it to 1, each
        // compared within 0.001.
        assertEquals(1.5f, page.getImageScale(), 0.001f);
        click(activity.minusButton);
        assertEquals(1f, page.getImageScale(), 0.001f);

        click(activity.rightButton);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The right arrow moves the pager to page 1 and the page indicator follows; the left arrow
        // brings the indicator back to 0.
        assertEquals(1, activity.indicatorView.getCurrentPage());
        click(activity.leftButton);
        assertEquals(0, activity.indicatorView.getCurrentPage());
    }

    @Test
    public void playPauseMovieAndMap() throws InterruptedException {
        ExhibitTable exhibit = exhibit("E1");
        exhibit.setAudio("/audio/e1.mp3");
        exhibit.setMovie("http://127.0.0.1/movie/e1.mp4");
        // Robolectric's media player only accepts a data source with registered media info; a
        // duration of 90000 ms with no preparation delay gives the end time 1:30 checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/audio/e1.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        WorksDetailActivity activity = open(exhibit);
        // Kept so the test can check that play swaps the icon and the second press restores it.
        CharSequence playIcon = activity.mPlayIcon.getText();

        click(activity.mPlayButton);
        assertNotEquals(playIcon, activity.mPlayIcon.getText());
        assertEquals("1:30", activity.mPlayEndTime.getText().toString());
        // Advancing the main looper by 3 seconds lets the playback position move; the seek bar
        // must reach at least 2000, a margin below the 3000 ms that passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.mSeekBar.getProgress() >= 2000);
        assertNotEquals("0:00", activity.mCurrentPlayTime.getText().toString());
        click(activity.mPlayButton);
        assertEquals(playIcon, activity.mPlayIcon.getText());

        click(activity.mMovieButton);
        Intent movie = nextStarted();
        assertEquals(Intent.ACTION_VIEW, movie.getAction());
        assertEquals("video/*", movie.getType());
        assertEquals(exhibit.getMovie(), movie.getDataString());

        // The map button has no field on the activity, so it is found by id; it starts
        // LocalMapActivity.
        click(activity.findViewById(jp.co.quarenia.musenavi.R.id.button_map));
        assertEquals(LocalMapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

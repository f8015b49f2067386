/*
 * Checks AlertActivity under Robolectric: the message and title set from intent extras, the done
 * button closing the screen, and the connection-error message, whose done tap first shows an
 * emblem layout and whose START tap then restarts from SplashActivity. It also checks that a saved
 * language overrides the device locale. Each activity is built through setup, so it has already
 * been created, started and resumed before any assertion.
 */
package jp.co.quarenia.musenavi.activity;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    /**
     * Builds the alert with the two extras it reads: the message text and whether the title rows
     * are hidden.
     */
    private static AlertActivity open(String message, boolean titleGone) {
        Intent intent = new Intent(context(), AlertActivity.class)
                .putExtra(AlertActivity.MESSAGE, message)
                .putExtra(AlertActivity.TITLE_GONE_FLAG, titleGone);
        return Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndDoneCloses() {
        AlertActivity activity = open("message", false);
        assertEquals("message", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alert_title).getVisibility());
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());

        activity = open("message", true);
        assertEquals(View.GONE, activity.findViewById(R.id.alert_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.alert_title_sub).getVisibility());

        // An alert built with no extras finishes itself during setup.
        assertTrue(Robolectric.buildActivity(AlertActivity.class).setup().get().isFinishing());
    }

    @Test
    public void connectionErrorRestartsFromSplash() throws Exception {
        // With the MSG_004 text, the first done tap swaps the layouts and relabels the button, and
        // the second tap leaves for SplashActivity.
        AlertActivity activity = open(context().getString(R.string.MSG_004), false);
        TextView done = activity.findViewById(R.id.done);
        done.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emblem_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.first_layout).getVisibility());
        assertEquals("START", done.getText().toString());

        done.performClick();
        Intent intent = nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Comparing the whole flags value means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ja")
    public void savedLanguageIsApplied() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals("ダウンロード", activity.mDownloadButton.getText().toString());

        PreferenceUtil.setLanguageId(context(), "en");
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals("Download", activity.mDownloadButton.getText().toString());
        assertEquals("Notice", ((TextView) open("message", false).findViewById(R.id.alert_title)).getText().toString());
    }
}

/*
 * Covers DownloadActivity's download, failure and skip paths. download() saves the given API URL,
 * presses the download button, waits through nextStarted for the next screen and records the
 * progress bar's last value. The success case starts a local Python HTTP server and reads the port
 * it uses from its first output line. It then checks the saved flags and the replaced exhibit
 * rows.
 */
package jp.co.quarenia.musenavi.activity;

import static jp.co.quarenia.musenavi.TestContent.context;
import static jp.co.quarenia.musenavi.TestContent.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * Progress read after the download has ended; a successful download is expected to reach 100.
     */
    private int downloaded;

    private Intent download(String url) throws Exception {
        PreferenceUtil.setSaasApiUrl(context(), url);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.mDownloadButton.performClick();
        // Checked before waiting, so it shows skip is disabled while the download runs.
        assertFalse(activity.mDownloadSkipButton.isEnabled());
        Intent next = nextStarted();
        assertTrue(activity.isFinishing());
        downloaded = activity.mDownloadProgressBar.getProgress();
        return next;
    }

    @Test
    public void downloadReplacesTheContent() throws Exception {
        // The first argument is 0, and the script is given the schema and the sample content it
        // serves.
        Process server = new ProcessBuilder("python3", "stubs/content_server.py", "0",
                "src/main/res/raw/content_schema.sql", "stubs/sample_content.sql").start();
        try {
            String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Intent next = download("http://127.0.0.1:" + port + "/content.db");
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(100, downloaded);
        } finally {
            server.destroy();
        }
        assertTrue(PreferenceUtil.getDownloadedFlg(context()));
        assertNotNull(PreferenceUtil.getContentUpdateDateAndTime(context()));
        assertEquals(5, ExhibitDAO.select(context(), false).size());
        assertEquals("湖畔の朝", ExhibitDAO.selectByCode(context(), "E1").getName());
    }

    @Test
    public void failedDownloadShowsTheConnectionError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so the download cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Intent next = download("http://127.0.0.1:" + port + "/content.db");
        assertEquals(AlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(context().getString(R.string.MSG_004), next.getStringExtra(AlertActivity.MESSAGE));
        assertFalse(PreferenceUtil.getDownloadedFlg(context()));
    }

    @Test
    public void skipOpensMain() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.mDownloadSkipButton.performClick();
        assertTrue(PreferenceUtil.getDownloadSkipFlg(context()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

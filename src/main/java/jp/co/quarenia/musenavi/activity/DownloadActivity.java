/*
 * Fetches the content database on a background thread, from the saved API URL or the bundled
 * content_url, into a cache file, posting percent progress through HANDLER. The file is opened
 * read-only and its exhibit table queried. Only if that works is it renamed over the app's
 * database, the downloaded flag and update time saved, and the main screen opened. Any failure
 * deletes the cache file and calls connectError(). Skipping sets the skip flag, which
 * SplashActivity reads on later runs, and opens the main screen.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ContentDBHelper;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

/**
 * コンテンツダウンロード画面. Downloads the content database and makes it the app's database, or
 * skips the download.
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.download_button)
    Button mDownloadButton;

    @BindView(R.id.download_skip_button)
    Button mDownloadSkipButton;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.download_web_view)
    WebView mDownloadWebView;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.download_progress_bar)
    ProgressBar mDownloadProgressBar;

    @BindView(R.id.download_button_progress)
    ProgressBar mDownloadButtonProgress;

    @BindView(R.id.download_text)
    TextView downloadText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
    }

    @OnClick(R.id.download_button)
    void onClickDownloadButton() {
        // Both buttons stay off while the download thread runs, so a second download or a skip
        // cannot start alongside it.
        mDownloadButton.setEnabled(false);
        mDownloadSkipButton.setEnabled(false);
        mDownloadButtonProgress.setVisibility(View.VISIBLE);
        // Android forbids network access on the main thread, so the download runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    @OnClick(R.id.download_skip_button)
    void onClickDownloadSkipButton() {
        PreferenceUtil.setDownloadSkipFlg(this, true);
        startMainActivity();
    }

    /**
     * Runs off the main thread. Any failure goes to connectError().
     */
    private void download() {
        // A saved URL wins; with none saved, the bundled resource URL is used.
        String url = PreferenceUtil.getSaasApiUrl(this);
        if (url == null) {
            url = getString(R.string.content_url);
        }
        HttpURLConnection connection = null;
        // Downloading to the cache directory leaves the live database untouched until the new file
        // passes the check below.
        File file = new File(getCacheDir(), ContentDBHelper.DB_NAME);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; the 0 < length test then skips every
            // progress update.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int shown = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    // read is a long so read * 100 cannot overflow: an int would pass its maximum
                    // after about 21.4 MB. Example: length 200000 and read 8192 give 819200 /
                    // 200000 = 4 percent.
                    read += count;
                    // The screen is updated once a percent, not once a buffer.
                    if (0 < length && shown != (int) (read * 100 / length)) {
                        shown = (int) (read * 100 / length);
                        showProgress(shown);
                    }
                }
            }
            // An unreadable file throws here, before the local database is replaced.
            try (SQLiteDatabase downloaded = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                DatabaseUtils.longForQuery(downloaded, "SELECT count(*) FROM exhibit", null);
            }
            File database = getDatabasePath(ContentDBHelper.DB_NAME);
            // The databases folder may not exist yet if no database was ever opened, and renameTo
            // fails without it.
            database.getParentFile().mkdirs();
            // renameTo reports failure by returning false, so it is turned into an exception and
            // the flags stay unset.
            if (!file.renameTo(database)) {
                throw new IOException("cannot replace " + database);
            }
            // This is 0 when the response has no Last-Modified header, and the current time is
            // stored instead. Locale.US keeps the digits ASCII in any app language.
            long modified = connection.getLastModified();
            PreferenceUtil.setDownloadedFlg(this, true);
            PreferenceUtil.setContentUpdateDateAndTime(this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(modified != 0 ? modified : System.currentTimeMillis())));
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            });
        } catch (Exception e) {
            // Removes a partial or unreadable download; after a successful rename nothing is left
            // at this path, so delete does nothing.
            file.delete();
            connectError();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showProgress(final int percent) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mDownloadProgressBar.setProgress(percent);
                downloadText.setText(percent + "%");
            }
        });
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so Back from the main screen does not return to it.
        finish();
    }
}

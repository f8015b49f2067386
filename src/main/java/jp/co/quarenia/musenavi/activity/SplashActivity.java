package jp.co.quarenia.musenavi.activity;

import android.content.Intent;
import android.os.Bundle;

import jp.co.quarenia.musenavi.util.PreferenceUtil;

/**
 * 起動画面. The first run, with nothing downloaded and the download not skipped, goes to the
 * download screen; later runs go to the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean firstRun = !PreferenceUtil.getDownloadedFlg(this) && !PreferenceUtil.getDownloadSkipFlg(this);
        startActivity(new Intent(this, firstRun ? DownloadActivity.class : MainActivity.class));
        finish();
    }
}

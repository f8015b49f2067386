/*
 * Common base for the app's screens: it tracks whether the activity is alive, routes the volume
 * keys to the voice-call stream, sets up the up arrow, applies the stored language, and can
 * replace itself with the connection-error alert.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.LanguageUtil;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

public class BaseActivity extends AppCompatActivity{

    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    protected final Handler HANDLER = new Handler();

    /**
     * True from onCreate until onDestroy.
     */
    protected boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this screen is in front, the hardware volume keys adjust the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    public BaseActivity() {
        super();
    }

    protected void connectError(){
        // Posting lets background threads call this method, because the activity start and finish
        // then run on the main thread.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(),AlertActivity.class);
                intent.putExtra(AlertActivity.MESSAGE,getString(R.string.MSG_004));
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from the activity itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Requires setSupportActionBar to have been called first, or getSupportActionBar returns null.
     */
    protected void setSupportActionBarDisplayHomeAsUpEnabled(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int id = getResources().getIdentifier("back",
                "drawable",
                getPackageName()
        );
        // getIdentifier returns 0 when no drawable named "back" exists; the default up indicator
        // then stays.
        if(id == 0)return;
        getSupportActionBar().setHomeAsUpIndicator(id);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = PreferenceUtil.getLanguageId(newBase);
        if(language != null) {
            super.attachBaseContext(ContextWrapper.wrap(newBase, LanguageUtil.fromString(language)));
        }else{
            super.attachBaseContext(newBase);
        }
    }

}

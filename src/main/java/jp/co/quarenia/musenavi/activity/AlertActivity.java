/*
 * Shows one message passed in the launching intent, with a Done button to dismiss it. A missing
 * message closes the screen at once, and an extra flag can hide both title views. When the message
 * is the connection-error text (MSG_004, the text BaseActivity.connectError sends), Done does not
 * close the screen. The first tap switches to the emblem layout and relabels the button START. A
 * second tap reopens SplashActivity.
 */
package jp.co.quarenia.musenavi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.LanguageUtil;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

/**
 * アラート表示画面.
 * インテント情報で渡された、文言をすべて表示する画面
 */
public class AlertActivity extends Activity {
    public static final String MESSAGE = "message";
    /**
     * True hides both title views. When the extra is absent it reads as false and the titles stay
     * visible.
     */
    public static final String TITLE_GONE_FLAG = "titleGone";

    private TextView messageTextView;
    private TextView doneTextView;
    private final String TAG = "AlertActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the window
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert);
        initView();
    }

    private void initView() {
        final String message = getIntent().getStringExtra(MESSAGE);
        // Without a message there is nothing to show, so the screen closes before any view is
        // touched; this also keeps message non-null for the equals call in the click listener.
        if(message == null){
            finish();
            return;
        }
        boolean titleGone = getIntent().getBooleanExtra(TITLE_GONE_FLAG,false);
        if(titleGone){
            findViewById(R.id.alert_title).setVisibility(View.GONE);
            findViewById(R.id.alert_title_sub).setVisibility(View.GONE);
        }
        messageTextView = findViewById(R.id.message);
        messageTextView.setText(message);
        doneTextView = findViewById(R.id.done);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is compared by its text against the localized MSG_004 string, so
                // only that exact text leads to the two-step flow.
                if(message.equals(getString(R.string.MSG_004))){
                    setErrorSecondView();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Replaces the Done listener, so a second tap restarts at SplashActivity; CLEAR_TOP closes any
     * activities above an existing SplashActivity in the task.
     */
    private void setErrorSecondView(){
        findViewById(R.id.first_layout).setVisibility(View.GONE);
        findViewById(R.id.emblem_layout).setVisibility(View.VISIBLE);
        doneTextView.setText("START");
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // If a language id is stored, it is parsed by LanguageUtil.fromString and applied through
        // ContextWrapper.wrap before the base context is attached; with no stored id the context
        // is attached unchanged.
        String language = PreferenceUtil.getLanguageId(newBase);
        if(language != null) {
            super.attachBaseContext(ContextWrapper.wrap(newBase, LanguageUtil.fromString(language)));
        }else{
            super.attachBaseContext(newBase);
        }
    }
}

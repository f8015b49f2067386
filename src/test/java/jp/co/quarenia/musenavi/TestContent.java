package jp.co.quarenia.musenavi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import jp.co.quarenia.musenavi.dao.ContentDBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the sample content of the content server stand-in, and the screens started.
 */
public final class TestContent {
    private TestContent() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Loads stubs/sample_content.sql, then the given statements, into the app's database.
     */
    public static void load(String... sql) throws Exception {
        String sample = new String(Files.readAllBytes(Paths.get("stubs/sample_content.sql")), StandardCharsets.UTF_8);
        try (SQLiteDatabase db = new ContentDBHelper(context()).getWritableDatabase()) {
            for (String statement : sample.split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            for (String statement : sql) {
                db.execSQL(statement);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity started, waiting up to ten seconds for background work.
     */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Builds the screen that the intent names, as the system would.
     */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}

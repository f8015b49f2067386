package jp.co.quarenia.musenavi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import jp.co.quarenia.musenavi.R;

/**
 * コンテンツDB (content.db). The download replaces the file; a new database gets the empty schema
 * of res/raw/content_schema.sql, so the screens work before any download.
 */
public class ContentDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "content.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public ContentDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Also runs on a downloaded file, whose version is 0; the schema only creates missing tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.content_schema);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";")) {
            while (scanner.hasNext()) {
                String sql = scanner.next().trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs a query and maps each row to a new T, column to the field of the same name. Returns
     * null when the query fails.
     */
    static <T> List<T> select(Context context, Class<T> type, String sql, String... args) {
        ContentDBHelper helper = new ContentDBHelper(context.getApplicationContext());
        try (SQLiteDatabase db = helper.getReadableDatabase(); Cursor cursor = db.rawQuery(sql, args)) {
            List<T> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = type.getDeclaredField(cursor.getColumnName(i));
                    field.setAccessible(true);
                    if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(i));
                    } else if (field.getType() == byte[].class) {
                        field.set(row, cursor.getBlob(i));
                    } else {
                        field.set(row, cursor.getString(i));
                    }
                }
                list.add(row);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Opens the weixin.db SQLite database through one shared helper. When the database is first
 * created, it builds the tips table from the bundled tips.txt asset, with one row for each
 * non-blank line. getDatabase is synchronized, so concurrent first calls create only one helper,
 * and later calls reuse that helper whatever context they pass.
 */
package com.bradavia.android.weixin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 数据库帮助类: 加载提示表由应用自带的assets/tips.txt建立
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "weixin.db", null, 1);
        this.context = context;
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the static helper does
            // not hold an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tips (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)");
        // A read failure aborts creation with IllegalStateException. Because the helper runs
        // onCreate inside its transaction, the table is rolled back and creation is tried again on
        // the next open.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("tips.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Whitespace-only lines are skipped and kept lines are stored trimmed. Repeated
                // lines become separate rows.
                if (line.trim().length() > 0) {
                    db.execSQL("INSERT INTO tips (content) VALUES (?)", new Object[] { line.trim() });
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("tips.txt", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Reads the tips table through its own CacheDatabase. getCount returns the row count, or 0 if no
 * row comes back, and getItem returns the content of the row at a zero-based position in _id
 * order.
 */
package com.bradavia.android.weixin.database;

import android.database.Cursor;

/**
 * 加载提示数据访问
 */
public class ContentDao {

    private final CacheDatabase database = new CacheDatabase();

    public int getCount() {
        Cursor cursor = database.query("SELECT COUNT(*) FROM tips", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public String getItem(int index) {
        Cursor cursor = database.query("SELECT content FROM tips ORDER BY _id LIMIT 1 OFFSET ?",
                new String[] { String.valueOf(index) });
        try {
            // An index at or beyond the row count, or a negative one, matches no row, so the
            // result is an empty string rather than null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}

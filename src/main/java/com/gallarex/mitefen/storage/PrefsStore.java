/*
 * Keeps string values under keys in one SQLite table, with boolean and int access layered on top
 * by storing their text forms. getInstance hands out one shared instance. The writable database is
 * opened once in the constructor and kept in the public database field for every read and write.
 * Writes replace any earlier row for the same key.
 */
package com.gallarex.mitefen.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's key-value store: one row per key in the SQLite table cache_table.
 */
public class PrefsStore extends SQLiteOpenHelper {
    private static PrefsStore instance;
    public SQLiteDatabase database;

    private PrefsStore(Context context) {
        // The application context keeps the shared instance from holding on to whichever activity
        // asked first. The file is mitefen_cache.db at schema version 1.
        super(context.getApplicationContext(), "mitefen_cache.db", null, 1);
        database = getWritableDatabase();
    }

    public static PrefsStore getInstance(Context context) {
        // The outer check skips the lock once the instance is built. The inner check, taken under
        // the lock, stops two threads from both constructing one.
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cache_key is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE cache_table (cache_key TEXT PRIMARY KEY, cache_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getString(String key, String defaultValue) {
        Cursor cursor = database.query("cache_table", new String[]{"cache_value"}, "cache_key = ?",
                new String[]{key}, null, null, null);
        try {
            // Only the first row is read. The cursor is closed in finally, even when reading
            // throws.
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("cache_value", value);
        // CONFLICT_REPLACE turns a second put for the same key into an overwrite instead of a
        // constraint failure.
        database.insertWithOnConflict("cache_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // text reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 0 when the key is missing.
     */
    public int getInt(String key) {
        String value = getString(key, null);
        // A stored value that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }
}

package com.alrenix.leshifu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrenix.leshifu.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * Cache of server answers as JSON text by key (see constant/ConstantCache), so screens can show
 * the last data before the network answers. Database "cache_data.db", table cache_data.
 */
public class CacheDataDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cache_data.db";
    private static final String TABLE = "cache_data";
    private static CacheDataDbHelper instance;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public CacheDataDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /** The shared helper. */
    public static synchronized CacheDataDbHelper getCacheDataDbHelper(Context context) {
        if (instance == null) {
            instance = new CacheDataDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, json TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The JSON stored under tag, or null.
     */
    public synchronized String getCacheByUrl(String tag) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "tag=?", new String[]{tag}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The JSON stored under tag parsed as cls; null when absent or not parseable.
     */
    public <T> T getCacheData(String tag, Class<T> cls) {
        String json = getCacheByUrl(tag);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtils.e("cache " + tag + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Stores json under tag, replacing what was there.
     */
    public synchronized void insetCacheData(String tag, String json) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("json", json);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().replace(TABLE, null, values);
    }
}

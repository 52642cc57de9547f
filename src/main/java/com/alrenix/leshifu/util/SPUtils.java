package com.alrenix.leshifu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * The app's settings and stored objects, in the SharedPreferences file "config". Objects are kept
 * as Gson JSON text (dates as "yyyy-MM-dd HH:mm:ss"), so setString(key, gson.toJson(o)) and
 * setObj(key, o) store the same thing and getObj reads either.
 */
public class SPUtils {
    private static final String NAME = "config";
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * The stored text, or "" when there is none.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Stores value; null removes the key.
     */
    public static void setString(Context context, String key, String value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    /**
     * The object stored under key, parsed from its JSON; null when nothing (or a JSON null) is
     * stored or the text does not parse as cls.
     */
    public static <T> T getObj(Context context, String key, Class<T> cls) {
        String json = getString(context, key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtils.e("SPUtils.getObj " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Stores value as JSON; null removes the key.
     */
    public static void setObj(Context context, String key, Object value) {
        setString(context, key, value == null ? null : GSON.toJson(value));
    }
}

package com.alrenix.leshifu.util;

import android.util.Log;

/**
 * Debug log under one tag. A null message is logged as "null"; nothing here throws.
 */
public class LogUtils {
    private static final String TAG = "leshifu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}

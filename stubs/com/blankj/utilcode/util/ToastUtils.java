// Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode). The only build on Maven Central
// (1.30.7) needs AndroidX and Kotlin, which this support-library app does not use, so this one
// class replaces it: showShort shows a short android Toast on the main thread, using the running
// Application (found as the library does, through ActivityThread).
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(final int resId) {
        final Context context = app();
        if (context != null) {
            show(context, context.getText(resId));
        }
    }

    public static void showShort(CharSequence text) {
        Context context = app();
        if (context != null) {
            show(context, text);
        }
    }

    private static void show(final Context context, final CharSequence text) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    private static Application app() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}

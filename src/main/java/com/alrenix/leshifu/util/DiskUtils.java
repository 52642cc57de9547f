package com.alrenix.leshifu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache directories.
 */
public class DiskUtils {

    /**
     * The app's external cache directory when external storage is mounted, else its internal
     * cache directory.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}

package com.alrenix.leshifu.util;

import android.graphics.Bitmap;

import com.alrenix.leshifu.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * File helpers: sizes, deletion, reading, and saving a compressed photo.
 */
public class FileUtil {

    /**
     * All bytes of file, or null when it cannot be read.
     */
    public static byte[] File2byte(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("File2byte " + file + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes bitmap as a JPEG of at most about 200 KB (lowering the quality step by step) to a new
     * file under Constant.PHOTO_PATH and returns it; null when bitmap is null or writing fails.
     */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 200 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(Constant.PHOTO_PATH);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            LogUtils.e("compressImage: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Deletes everything under dir (recursively) and dir itself; nothing happens when it does
     * not exist.
     */
    public static void deleteAllFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        dir.delete();
    }

    /**
     * Name of the folder that holds filePath ("" when it has none), e.g. "Camera" for
     * "/sdcard/DCIM/Camera/a.jpg".
     */
    public static String getDir(String filePath) {
        if (filePath == null) {
            return "";
        }
        File parent = new File(filePath).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * Total size in bytes of the files under dir (recursively); 0 when it does not exist.
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text: "0K" below 1 KB, else "12.34KB", "1.5MB", "2.01GB", "1TB" with at
     * most two decimals.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

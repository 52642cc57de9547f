package com.alrenix.leshifu.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.alrenix.leshifu.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo files for upload: compressed copies under Constant.PHOTO_PATH, saved screenshots, and
 * paths of gallery Uris.
 */
public class ImageUtils {

    /**
     * Compressed copies of paths, in order (see compreeFileToSingle).
     */
    public static List<File> compreeFileToList(List<String> paths, boolean isDocument) {
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                files.add(compreeFileToSingle(path, isDocument));
            }
        }
        return files;
    }

    /**
     * A JPEG copy of the image at path under Constant.PHOTO_PATH, scaled to at most 1600 px on
     * its longer side and 400 KB for documents (isDocument true: ID cards, certificates, bank
     * cards), else 1080 px and 200 KB. When the image cannot be decoded or written, the original
     * file is returned.
     */
    public static File compreeFileToSingle(String path, boolean isDocument) {
        int maxSide = isDocument ? 1600 : 1080;
        int maxKb = isDocument ? 400 : 200;
        File file = compress(path, maxSide, maxSide, maxKb);
        return file != null ? file : new File(path);
    }

    /**
     * Path of a compressed copy of the image at path (see compreeFileToSingle with false).
     */
    public static String getCompressAgainFile(String path) {
        return compreeFileToSingle(path, false).getAbsolutePath();
    }

    /**
     * Saves bitmap as a PNG named by the current time into dir and returns its path; null when
     * saving fails.
     */
    public static String saveMyBitmap(Bitmap bitmap, String dir) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, "SIGN_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("saveMyBitmap: " + e.getMessage());
            return null;
        } finally {
            FileUtil.closeQuietly(out);
        }
    }

    /**
     * File path of a file or media Uri (file://, content:// of MediaStore, or a documents
     * provider media/external-storage document); null when it has none.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return android.os.Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return uri.getPath();
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtils.e("getPath " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Decodes the image at path scaled to fit maxWidth x maxHeight (either orientation), then
     * writes it as a JPEG of at most maxKb KB (quality lowered step by step) to a new file under
     * Constant.PHOTO_PATH. Null when it cannot be decoded or written.
     */
    static File compress(String path, int maxWidth, int maxHeight, int maxKb) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The longer side is fitted to the larger limit, so a landscape photo is not squeezed
        // into a portrait box.
        int longLimit = Math.max(maxWidth, maxHeight);
        int shortLimit = Math.min(maxWidth, maxHeight);
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= longLimit && shortSide / (sample * 2) >= shortLimit) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(longLimit / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()),
                shortLimit / (float) Math.min(bitmap.getWidth(), bitmap.getHeight())));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(Constant.PHOTO_PATH);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            LogUtils.e("compress " + path + ": " + e.getMessage());
            return null;
        } finally {
            FileUtil.closeQuietly(fos);
        }
    }
}

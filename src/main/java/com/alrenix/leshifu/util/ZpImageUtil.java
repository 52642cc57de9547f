package com.alrenix.leshifu.util;

import android.content.Context;

import java.io.File;

/**
 * Compression of camera photos picked for a web page's file chooser.
 */
public class ZpImageUtil {

    /**
     * A JPEG copy of the photo at path, scaled to fit maxWidth x maxHeight and re-encoded to at
     * most maxSizeKb KB, under Constant.PHOTO_PATH; the original file when it cannot be
     * compressed.
     */
    public static File compressImage(Context context, String path, int maxWidth, int maxHeight, int maxSizeKb) {
        File file = ImageUtils.compress(path, maxWidth, maxHeight, maxSizeKb);
        return file != null ? file : new File(path);
    }
}

// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry). No gallery or
// camera screen is shown; the gallery and camera are the device's:
//  - openGallerySingle / openGalleryMuti pick the image files listed (comma-separated paths) in the
//    system property lsf.gallery.images: the first one, or up to maxSize of them; files that do not
//    exist are skipped. When the property is unset, one small PNG is written into
//    <cache dir>/galleryfinal/ and picked.
//  - openCamera "takes" the image file named by the system property lsf.camera.image; when unset, a
//    small PNG is written into the take-photo folder of CoreConfig (or the cache dir if that folder
//    cannot be made).
// The PhotoInfo list reaches the callback's onHanlderSuccess on the main thread; onHanlderFailure
// is called when GalleryFinal.init was not called or nothing could be picked.
package cn.finalteam.galleryfinal;

import device.PlaceholderImage;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig sCoreConfig;
    private static int sNextPhotoId = 1;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallery(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        openGallery(requestCode, maxSize, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        if (sCoreConfig == null) {
            fail(requestCode, "请先初始化GalleryFinal", callback);
            return;
        }
        List<String> paths = new ArrayList<String>();
        String chosen = System.getProperty("lsf.camera.image");
        if (chosen != null && chosen.length() > 0) {
            if (new File(chosen).isFile()) {
                paths.add(chosen);
            }
        } else {
            File folder = sCoreConfig.getTakePhotoFolder();
            if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
                folder = cacheFolder();
            }
            String path = writePng(folder, "IMG");
            if (path != null) {
                paths.add(path);
            }
        }
        deliver(requestCode, paths, "拍照失败", callback);
    }

    private static void openGallery(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (sCoreConfig == null) {
            fail(requestCode, "请先初始化GalleryFinal", callback);
            return;
        }
        List<String> paths = new ArrayList<String>();
        String chosen = System.getProperty("lsf.gallery.images");
        if (chosen != null && chosen.trim().length() > 0) {
            for (String path : chosen.split(",")) {
                path = path.trim();
                if (paths.size() < maxSize && path.length() > 0 && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } else {
            String path = writePng(cacheFolder(), "gallery");
            if (path != null) {
                paths.add(path);
            }
        }
        deliver(requestCode, paths, "没有选择图片", callback);
    }

    private static void deliver(final int requestCode, List<String> paths, String emptyMessage,
                                final OnHanlderResultCallback callback) {
        if (paths.isEmpty()) {
            fail(requestCode, emptyMessage, callback);
            return;
        }
        final List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoId(sNextPhotoId++);
            info.setPhotoPath(path);
            result.add(info);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }

    private static void fail(final int requestCode, final String message, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHanlderFailure(requestCode, message);
                }
            }
        });
    }

    private static File cacheFolder() {
        File folder = new File(sCoreConfig.getContext().getCacheDir(), "galleryfinal");
        folder.mkdirs();
        return folder;
    }

    private static String writePng(File folder, String prefix) {
        File file = new File(folder, prefix + "_" + System.currentTimeMillis() + "_" + sNextPhotoId + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(PlaceholderImage.png(64, 48, 0x80A0C0));
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("GalleryFinal", "cannot write " + file, e);
            return null;
        }
    }
}

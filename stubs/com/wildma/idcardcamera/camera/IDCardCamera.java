// Stand-in for IDCardCamera (com.github.wildma:IDCardCamera, served only by JitPack). The camera is
// the device's: openCamera(type) starts CameraActivity for result with request code = type
// (1 front, 2 back), which hands back an image file (see CameraActivity: system property
// lsf.camera.image, else a small PNG written into the cache dir) in the result extra "image_path";
// getImagePath(data) reads it.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class IDCardCamera {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = 0x14;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";

    private final WeakReference<Activity> mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra(TAKE_TYPE, type);
            activity.startActivityForResult(intent, type);
        }
    }

    public static String getImagePath(Intent data) {
        return data != null ? data.getStringExtra(IMAGE_PATH) : null;
    }
}

// Stand-in for IDCardCamera's CameraActivity. The camera is the device's: the picture "taken" is
// the image file named by the system property lsf.camera.image; when that is unset, a small PNG is
// written into <cache dir>/idcardcamera/. It finishes at once with IDCardCamera.RESULT_CODE and the
// path in the extra IDCardCamera.IMAGE_PATH ("image_path"); if lsf.camera.image names no file it
// finishes with RESULT_CANCELED, as when the user backs out.
package com.wildma.idcardcamera.camera;

import device.PlaceholderImage;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT);
        File image = null;
        String chosen = System.getProperty("lsf.camera.image");
        try {
            if (chosen != null && chosen.length() > 0) {
                image = new File(chosen);
                if (!image.isFile()) {
                    Log.w("CameraActivity", "lsf.camera.image names no file: " + chosen);
                    image = null;
                }
            } else {
                File dir = new File(getCacheDir(), "idcardcamera");
                dir.mkdirs();
                image = new File(dir, "idcard_" + type + "_" + System.currentTimeMillis() + ".png");
                OutputStream out = new FileOutputStream(image);
                try {
                    out.write(PlaceholderImage.png(86, 54, type == IDCardCamera.TYPE_IDCARD_BACK ? 0x90B0D0 : 0xD0C090));
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            Log.w("CameraActivity", "cannot write the picture", e);
            image = null;
        }
        if (image != null) {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, image.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

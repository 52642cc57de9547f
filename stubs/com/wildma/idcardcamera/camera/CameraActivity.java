// Stand-in for IDCardCamera's CameraActivity. The camera is the device's: the picture "taken" is
// the image file named by the system property lsf.camera.image; when that is unset, a small PNG is
// written into <cache dir>/idcardcamera/. It finishes at once with IDCardCamera.RESULT_CODE and the
// path in the extra IDCardCamera.IMAGE_PATH ("image_path"); if lsf.camera.image names no file it
// finishes with RESULT_CANCELED, as when the user backs out.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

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
                    out.write(png(86, 54, type == IDCardCamera.TYPE_IDCARD_BACK ? 0x90B0D0 : 0xD0C090));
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

    /** A w x h PNG of one colour. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) {
            z.write(0);
            for (int x = 0; x < w; x++) {
                z.write(rgb >> 16);
                z.write(rgb >> 8);
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

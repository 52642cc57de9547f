// Stand-in for the SenseTime motion-liveness SDK's MotionLivenessActivity (proprietary SDK with
// native models, not served by any registry). No face check is run: the activity records the
// request, writes the result file the app's callers read and upload,
//   <external storage>/sensetime/interactive_liveness/motionLivenessResult.txt
// (a short text of what was asked: sequences, difficulty, voice, time) and a face picture
// picOne.png beside it, then finishes at once with RESULT_OK and the extra "picOneUrl" (the
// picture's path). If the files cannot be written it finishes with RESULT_CANCELED.
// Extras read: "extra_sequences" (int[]), "extra_difficulty" (int), "extra_voice" (boolean).
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MotionLivenessActivity extends Activity {
    public static final String RESULT_FILE_NAME = "motionLivenessResult.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        File dir = new File(Environment.getExternalStorageDirectory(), "sensetime/interactive_liveness");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String record = "motion liveness\n"
                    + "sequences=" + Arrays.toString(in.getIntArrayExtra("extra_sequences")) + "\n"
                    + "difficulty=" + in.getIntExtra("extra_difficulty", 0) + "\n"
                    + "voice=" + in.getBooleanExtra("extra_voice", false) + "\n"
                    + "time=" + System.currentTimeMillis() + "\n";
            write(new File(dir, RESULT_FILE_NAME), record.getBytes("UTF-8"));
            File picture = new File(dir, "picOne.png");
            write(picture, png(48, 64, 0xE0C0A0));
            setResult(RESULT_OK, new Intent().putExtra("picOneUrl", picture.getAbsolutePath()));
        } catch (IOException e) {
            Log.w("MotionLivenessActivity", "cannot write the liveness result", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void write(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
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

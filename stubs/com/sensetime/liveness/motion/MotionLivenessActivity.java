// Stand-in for the SenseTime motion-liveness SDK's MotionLivenessActivity (proprietary SDK with
// native models, not served by any registry). No face check is run: the activity records the
// request, writes the result file the app's callers read and upload,
//   <external storage>/sensetime/interactive_liveness/motionLivenessResult.txt
// (a short text of what was asked: sequences, difficulty, voice, time) and a face picture
// picOne.png beside it, then finishes at once with RESULT_OK and the extra "picOneUrl" (the
// picture's path). If the files cannot be written it finishes with RESULT_CANCELED.
// Extras read: "extra_sequences" (int[]), "extra_difficulty" (int), "extra_voice" (boolean).
package com.sensetime.liveness.motion;

import device.PlaceholderImage;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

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
            write(picture, PlaceholderImage.png(48, 64, 0xE0C0A0));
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
}

package com.alrenix.leshifu.application;

import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses Test&lt;AppClass&gt; in place of the manifest's application. SoLoader has no
 * native library dir under Robolectric, so its test mode comes first, and Fresco is set up again
 * with Java memory instead of its native pool. Fresco's own decoder needs bitmap reuse, which
 * Robolectric lacks: pictures are decoded plainly instead.
 */
public class TestLsfApplication extends LsfApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .build());
    }
}

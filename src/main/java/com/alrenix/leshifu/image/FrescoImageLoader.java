package com.alrenix.leshifu.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;
import java.util.WeakHashMap;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * GalleryFinal's image loader over Fresco's image pipeline: the picture (a local path or a URL)
 * is decoded at about the asked size and set on the gallery's image view, which shows the default
 * drawable meanwhile. A view reused for another path before its picture arrives does not get
 * the old one.
 */
public class FrescoImageLoader implements ImageLoader {
    /** Path each view is waiting for (views are reused by the gallery's lists). */
    private static final Map<GFImageView, String> PENDING = new WeakHashMap<>();
    private final transient Context context;

    public FrescoImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void displayImage(Activity activity, final String path, final GFImageView imageView,
                             Drawable defaultDrawable, int width, int height) {
        imageView.setImageDrawable(defaultDrawable);
        if (path == null) {
            PENDING.remove(imageView);
            return;
        }
        PENDING.put(imageView, path);
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline frees its bitmap after this call, so the view gets a copy.
                if (bitmap != null && path.equals(PENDING.get(imageView))) {
                    PENDING.remove(imageView);
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The default drawable stays.
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}

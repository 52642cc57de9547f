/*
 * Sets up process-wide services when the app starts and keeps a static handle on the running
 * application. onCreate configures the Fresco image pipeline, the Baidu map SDK with BD09LL
 * coordinates, the social-platform keys, the StrictMode VM policy and the GalleryFinal photo
 * picker. GalleryFinal loads images through a FrescoImageLoader and stores camera and edit output
 * under Constant.PHOTO_PATH. The build channel is read from manifest metadata into the static
 * channelName. A main-looper Handler turns posted messages into broadcasts scoped to this package,
 * and getInstance returns non-null only once onCreate has run.
 */
package com.alrenix.leshifu.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.image.FrescoImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.Serializable;

public class LsfApplication extends Application {
    private static LsfApplication mApplication;
    public static boolean DEBUG = false;
    public static String channelName;
    // Order events posted here (what = the event key, obj = its data) go out as the in-app order
    // broadcast, so MainActivity handles them like the broadcast senders' events.
    private Handler mMainHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(Constant.ACITON_ORDER);
            // Restricting the intent to this package keeps the broadcast from reaching receivers
            // in other apps.
            intent.setPackage(getPackageName());
            intent.putExtra("key", msg.what);
            // An obj that is not Serializable is dropped, so the receiver then gets only the key
            // and no data extra.
            if (msg.obj instanceof Serializable) {
                intent.putExtra("data", (Serializable) msg.obj);
            }
            sendBroadcast(intent);
        }
    };

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Downsampling lets Fresco decode large images nearer to their display size, which lowers
        // memory use for big photos.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build();
        Fresco.initialize(getApplicationContext(), config);
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Read once at startup; it stays null when the metadata bundle or its APP_CHANNEL entry is
        // absent.
        channelName = getChannelName();
        // Until this assignment runs, getInstance returns null.
        mApplication = this;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET");
        // An empty VM policy is installed so that file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(-8950821).setIconCamera(R.drawable.carme).build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(false).setEnableCrop(true).setEnableRotate(false).setCropSquare(true).setEnablePreview(false).build();
        FrescoImageLoader imageLoader = new FrescoImageLoader(this);
        // Camera captures and edited photos share the same folder, Constant.PHOTO_PATH, and
        // transition animations between picker screens are turned off.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme).setFunctionConfig(functionConfig).setTakePhotoFolder(new File(Constant.PHOTO_PATH)).setEditPhotoCacheFolder(new File(Constant.PHOTO_PATH)).setNoAnimcation(true).build();
        GalleryFinal.init(coreConfig);
    }

    private String getChannelName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, without which applicationInfo.metaData
                // would come back null and the method would return null.
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), 128);
            }
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return null;
            }
            return applicationInfo.metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized LsfApplication getInstance() {
        return mApplication;
    }

    public Handler getMainHandle() {
        return mMainHandle;
    }

    /**
     * Works from any Context because it goes through the application context; the cast relies on
     * this class being the app's Application.
     */
    public static LsfApplication getApp(Context context) {
        return (LsfApplication) context.getApplicationContext();
    }
}

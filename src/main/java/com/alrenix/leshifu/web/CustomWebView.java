/*
 * A WebView that configures itself in every constructor. It adds a thin horizontal progress bar as
 * a child, installs a CustomChromeClient bound to that bar, and sets JavaScript, DOM storage,
 * database and cache options. The two setters only pass listeners through to that client, which
 * exists from construction on, so they can be called any time after the view is created.
 */
package com.alrenix.leshifu.web;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.util.DiskUtils;

import java.io.File;

public class CustomWebView extends WebView {

    private CustomChromeClient webChromeClient;

    public CustomWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    private void initWebView(Context context) {
        ProgressBar mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 6 pixels high, since a raw int height in layout params is
        // measured in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6);
        mProgressBar.setLayoutParams(layoutParams);

        GradientDrawable mGradientDrawable = new GradientDrawable();
        ClipDrawable mClipDrawable = new ClipDrawable(mGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable drawable = getResources().getDrawable(R.drawable.web_view_progress_layer_list);
        // setDrawable replaces the empty gradient wrapped above with the layer-list resource. The
        // clip reveals that resource from the left edge in proportion to the drawable's level.
        mClipDrawable.setDrawable(drawable);

        GradientDrawable mGradientDrawable2 = new GradientDrawable();
        // The second empty gradient is the bottom layer, and the clipped drawable sits over it as
        // the fill.
        LayerDrawable mLayerListDrawable = new LayerDrawable(new Drawable[]{mGradientDrawable2, mClipDrawable});
        mProgressBar.setProgressDrawable(mLayerListDrawable);
        addView(mProgressBar);
        webChromeClient = new CustomChromeClient(mProgressBar);
        setWebChromeClient(webChromeClient);

        // WebSettings
        WebSettings webSettings = getSettings();

        webSettings.setSupportZoom(false);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);//设置可以访问文件

        // 支持https & http
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webSettings.setJavaScriptEnabled(true);
        // This mode is overwritten by the second setCacheMode call at the end of the method.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Cache files go in a webview folder under the directory that DiskUtils returns for this
        // context.
        webSettings.setAppCachePath(DiskUtils.getDiskCacheDir(context) + File.separator + "webview");

        webSettings.setDomStorageEnabled(true);
        // 打开 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        // 打开 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 调试时使用默认缓存策略，否则不使用缓存
        webSettings.setCacheMode(
                LsfApplication.DEBUG?WebSettings.LOAD_DEFAULT:WebSettings.LOAD_NO_CACHE
        );
    }

    public void setOpenFileChooserCallBack(CustomChromeClient.OpenFileChooserCallBack callBack) {
        webChromeClient.setOpenFileChooserCallBack(callBack);
    }

    public void setWebTitleCallback(CustomChromeClient.WebTitleCallBack callback) {
        webChromeClient.setWebTitleCallBack(callback);
    }
}

/*
 * Carries out the web screen's work for the activity it is given as context. webViewClient
 * installs a download listener and a WebViewClient. That client routes each navigation by prefix,
 * either to outside apps or back into the same WebView, and swaps in an error layout when the main
 * frame fails to connect. processPhoto and processVideo turn a capture result into the value a
 * pending file-chooser callback expects, and leave finishes the activity.
 */
package com.alrenix.leshifu.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.util.ZpImageUtil;

import java.io.File;
import java.util.Map;

public class WebViewPresenter implements WebViewCallback {

    /**
     * These width, height and size limits are passed unchanged to ZpImageUtil.compressImage in
     * processPhoto.
     */
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;

    private final static int REQUEST_FILE_CAMERA_CODE = 102;             // 打开的相机返回码
    private final static int VIDEO_REQUEST = 120;             // 录制视频返回码
    private Context mContext;
    private String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * The file name is fixed when the presenter is created: a presenter built at millisecond 1000
     * always uses 1000.jpg in the public DCIM folder.
     */
    private File mFileFromCamera = new File(filePath, System.currentTimeMillis() + ".jpg");           //由相机获取的文件

    public WebViewPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void takePhoto() {

    }

    @Override
    public void recordVideo() {

    }

    @Override
    public void processPhoto(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsgs) {
        // With no captured file, the method returns before any callback is answered.
        if (mFileFromCamera == null || !mFileFromCamera.exists()) {
            return;
        }

        String cameraFilePath = mFileFromCamera.getAbsolutePath();
        int maxWidth = COMPRESS_MIN_WIDTH;
        int maxHeight = COMPRESS_MIN_HEIGHT;
        int maxSize = IMAGE_COMPRESS_SIZE_DEFAULT;


        File file = ZpImageUtil.compressImage(mContext,
                cameraFilePath,
                maxWidth,
                maxHeight,
                maxSize);
        Uri result = Uri.fromFile(file);
        // Asks the media scanner to add the compressed file to the media database.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
        mContext.sendBroadcast(mediaScanIntent);
        Uri[] results = {Uri.fromFile(file)};

        // When both callback forms are set, both are answered: one gets the single Uri and the
        // other a one-element array holding the same file.
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(result);

        }
        if (uploadMsgs != null) {
            uploadMsgs.onReceiveValue(results);
        }
    }

    @Override
    public void processVideo(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsgs, int requestCode, int resultCode, Intent data) {
        if (uploadMsg == null && uploadMsgs == null) {
            return;
        }

        // The result stays null unless the capture returned RESULT_OK together with an intent;
        // e.g. RESULT_OK with null data gives null here.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                : data.getData();

        // The array callback takes precedence when both are pending. On success it gets a
        // one-element array, which holds null in the case above. On cancel it gets an empty array,
        // while the single-Uri callback gets Uri.EMPTY instead.
        if (uploadMsgs != null) {
            if (resultCode == Activity.RESULT_OK) {
                uploadMsgs.onReceiveValue(new Uri[]{result});
            } else {
                uploadMsgs.onReceiveValue(new Uri[]{});
            }
        } else if (uploadMsg != null) {
            if (resultCode == Activity.RESULT_OK) {
                uploadMsg.onReceiveValue(result);
            } else {
                uploadMsg.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    @Override
    public void webViewClient(WebView webView, final FrameLayout rootView) {
        webView.setDownloadListener(new DownloadListener() {
            //处理html中包含<div a href=""></div>标签导致的下载行为。
            @Override
            public void onDownloadStart(
                    String url,
                    String userAgent,
                    String contentDisposition,
                    String mimetype,
                    long contentLength) {
                // Downloads leave the WebView: the url goes to an outside app that can view
                // browsable links. If no such app is installed, startIfHandled only logs the
                // failure.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startIfHandled(intent);
            }
        });

        // 防止向微信等加载时的拦截
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (LsfApplication.DEBUG) {
                    Log.d("wensi", "onPageStarted:" + url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (LsfApplication.DEBUG) {
                    Log.d("wensi", "onPageFinished");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //errorCode是个负值
                int errorCode = error.getErrorCode();
                //网络未连接
                if (request.isForMainFrame() && (errorCode == -2
                        //不支持的协议
                        || errorCode == -10
                        //无法连接到服务器
                        || errorCode == -6)) {
                    //自定义布局,当未连接网络的时候呈现这个布局
                    webView.setVisibility(View.GONE);
                    // An inflated error layout is added to rootView on each such error, in place
                    // of the hidden WebView.
                    View view1 = View.inflate(mContext, R.layout.error_view, null);
                    rootView.addView(view1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (LsfApplication.DEBUG) {
                    Log.d("wensi", "shouldOverrideUrlLoading");
                }

                Uri url = request.getUrl();
                String urlStr = url.toString();

                if (LsfApplication.DEBUG) {
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    if (requestHeaders != null) {
                        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                            Log.d("wensi", "request-key:" + entry.getKey() + "---value:" + entry.getValue());
                        }
                    }
                }

                // Each navigation is routed by prefix, and the first match wins. Except for the
                // payment prefix tested at the end, the method returns true, so the WebView never
                // performs the navigation itself. Plain pages are reloaded explicitly through
                // loadUrl below.
                if (urlStr.startsWith("weixin://")) { // 如果是微信开头则另起程序处理
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(urlStr));
                        // The intent is launched only if an app resolves it. Otherwise, or on an
                        // exception, control leaves the chain and the method returns true with no
                        // navigation, so the link is ignored.
                        if (in.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(in);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (urlStr.startsWith("mailto:")) { // 如果是邮件链接则使用默认邮件客户用打开
                    // These three schemes hand the whole Uri to the matching system action through
                    // startIfHandled, so a missing handler is only logged.
                    Intent compose = new Intent(Intent.ACTION_SENDTO, url);
                    startIfHandled(compose);
                } else if (urlStr.startsWith("tel:")) { // 如果是拨号，则通过默认拨打工具拨号
                    Intent composet = new Intent(Intent.ACTION_DIAL, url);
                    startIfHandled(composet);
                } else if (urlStr.startsWith("sms:")) { // 如果是发送短信，则通过默认短信工具发送
                    Intent composet = new Intent(Intent.ACTION_SENDTO, url);
                    startIfHandled(composet);
                } else if (urlStr.contains("cardloan://com.xiaoying")) {
                    // The scheme link itself is not opened; a fixed store page is started instead,
                    // outside startIfHandled.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.xiaoying.cardloan&ADTAG=mobile"));
                    mContext.startActivity(intent);
                } else if (urlStr.startsWith("alipays:") || urlStr.startsWith("alipay")) {
                    try {
                        mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlStr)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    }
                } else if (!urlStr.startsWith("https://wx.tenpay.com")) {
                    // Every other url, including plain web pages, is loaded into this same
                    // WebView.
                    view.loadUrl(urlStr);
                }

                // 微信支付页面交给默认处理
                if (urlStr.startsWith("https://wx.tenpay.com"))
                    return super.shouldOverrideUrlLoading(view, urlStr);

                // Reaching this line tells the WebView not to load the url. The payment prefix
                // instead gets the default answer of the String overload, false, so the WebView
                // loads that page itself.
                return true;
            }
        });
    }

    /**
     * Finishes the activity by casting the context, so a context that is not an Activity throws
     * ClassCastException here.
     */
    @Override
    public void leave() {
        ((Activity) mContext).finish();
    }

    private void startRecord() {
        PackageManager pm = mContext.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ToastManager.show(mContext, "设备无摄像头");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        ((Activity) mContext).startActivityForResult(intent, VIDEO_REQUEST);
    }

    /** Starts the intent; a link that no installed app handles is only logged. */
    private void startIfHandled(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

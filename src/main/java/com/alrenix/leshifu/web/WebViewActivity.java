/*
 * A full-screen page viewer. open builds the intent with the url and title extras, and onCreate
 * finds the views, loads the url and registers listeners. A WebViewPresenter handles navigation,
 * file capture and leaving. Page titles come back through setWebTitle, and chooser requests park
 * their result callbacks in fields until an answer is sent. Back, from the key or from the
 * back-button hook, steps through WebView history before the screen closes.
 */
package com.alrenix.leshifu.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.util.LogUtils;

import java.io.File;

public class WebViewActivity extends BaseActivity implements
        CustomChromeClient.WebTitleCallBack,
        View.OnClickListener {

    CustomWebView mWebView;
    FrameLayout mRootView;

    /**
     * These hold the pending chooser callbacks: the single-Uri form comes from the openFileChooser
     * path, and the array form from onShowFileChooser.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgs;
    private final static int REQUEST_FILE_CAMERA_CODE = 102;             // 打开的相机返回码
    private final static int VIDEO_REQUEST = 120;             // 录制视频返回码

    private final static int IDENTIFY_CODE = 0;
    private File mFileFromCamera;                               //由相机获取的文件

    /**
     * The presenter is built during field initialization, before onCreate, with this activity as
     * its context. leave relies on that context being an Activity.
     */
    private WebViewPresenter mPresenter = new WebViewPresenter(this);

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mWebView = findViewById(R.id.cwv_web_view);
        mRootView = findViewById(R.id.fl_root_web_view);
    }

    @Override
    public void setWebTitle(String title) {
        // Each title the page reports is passed to initToolBar, so the title is refreshed on every
        // navigation inside the WebView.
        initToolBar(title);
    }

    @Override
    public void onPressBackButton() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mPresenter.leave();
        }
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {
        mWebView.setWebTitleCallback(this);
    }

    private void initData() {
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("title");
        mWebView.loadUrl(url);
        mWebView.setOpenFileChooserCallBack(new CustomChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
            }

            @Override
            public void showFileChooserCallBack(final ValueCallback<Uri[]> uploadMsg,
                                                final WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMsgs = uploadMsg;

                String acceptType = fileChooserParams.getAcceptTypes()[0];
                if (acceptType.equals("image/*")) {
                    mPresenter.takePhoto();
                } else if (acceptType.equals("video/*")) {
                    mPresenter.recordVideo();
                } else {
                    LogUtils.d("showFileChooserCallBack: 非拍照和录像类型,类型为=" + acceptType);
                    // Any other type is answered with null, which cancels the page's chooser, and
                    // the field is cleared so the spent callback is not reused.
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
            }
        });

        mPresenter.webViewClient(mWebView, mRootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It steps back in history when possible; otherwise the presenter
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            mPresenter.leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is detached from its parent before destroy, as WebView.destroy expects.
            // Loading is then stopped, scripts are disabled, and history and child views are
            // cleared.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

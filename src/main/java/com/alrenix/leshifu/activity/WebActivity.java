/*
 * Shows a web page whose URL and title arrive as intent extras, and exposes a JavaScript bridge
 * named "android" so the page can open the share sheet, the sign-in screen or the main screen, or
 * broadcast an order action. Sharing runs in this order: the page or the toolbar's right button
 * fills ShareManager and shows ShareDialog, a tap on a platform hides the dialog and calls
 * ToShare, and the UMShareListener then shows a result dialog. The isToast flag set by the page
 * picks that dialog's text, and onActivityResult forwards results to UMShareAPI so the share SDK
 * can report back.
 */
package com.alrenix.leshifu.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.grzx.SignInActivity;
import com.alrenix.leshifu.base.BaseWebActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dialog.ShareDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ShareManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebActivity extends BaseWebActivity {
    private String url;
    private String title;
    private SifuModel user;
    private ShareDialog mShareDialog;
    private ShareManager mShareManager;
    private ActivitiesModel shareData;
    private Dialog successDialog;
    private static final int DISSMISS_DIALOG = 0;
    private static final int SHOW_DIALOG = 1;
    /**
     * Set by the page through showShareDialog and read later in onResult; being static, it is
     * shared by every instance of this activity.
     */
    private static boolean isToast;
    /**
     * Bridge methods run on a WebView background thread, so dialog work is posted here to run on
     * the thread that created the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message other than DISSMISS_DIALOG shows the share sheet, but only when the
            // intent carried share data.
            if (msg.what == DISSMISS_DIALOG) {
                mShareDialog.dismiss();
            } else if (shareData != null) {
                // The share link is built from the activity data plus the user's QR code value,
                // which was read from stored preferences under "sifoInfo" in initView.
                mShareManager.setUrl(shareData.getShareUrl(user.getQrcodeCreate()));
                mShareManager.setTitle(shareData.getName());
                mShareDialog.show();
            }
        }

    };

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dismiss is posted to the handler rather than done directly, so it runs after
            // this click handler returns.
            mHandler.sendMessage(mHandler.obtainMessage(DISSMISS_DIALOG));
            mShareManager.setImageUrl(Constant.PIC_URL + shareData.getActivitiesImg());
            mShareManager.setText(shareData.getIntroduction());
            // Only the four platform views trigger a share; any other view id still dismisses the
            // dialog but shares nothing.
            switch (v.getId()) {
                case R.id.tv_qqzone:
                    mShareManager.ToShare(SHARE_MEDIA.QZONE);
                    break;
                case R.id.tv_qq:
                    mShareManager.ToShare(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_wechat_firent:
                    mShareManager.ToShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.tv_wechat:
                    mShareManager.ToShare(SHARE_MEDIA.WEIXIN);
                    break;
            }

        }

    };

    private UMShareListener mShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // true gives the "invited" message and false gives the generic share-success message;
            // both dialogs only close themselves.
            if(isToast){
                successDialog = LsfDialog.getSingerDialog(getContext(), "恭喜您！已成功邀请！", new DialogListener() {

                    @Override
                    public void onOk() {
                        successDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        successDialog.dismiss();
                    }

                });
            }else {
                successDialog = LsfDialog.getSingerDialog(getContext(), "分享成功啦！", new DialogListener() {

                    @Override
                    public void onOk() {
                        successDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        successDialog.dismiss();
                    }

                });
            }
            // Skips showing the dialog when the activity is finishing, since the share result can
            // arrive after the user has left.
            if (getContext() != null && !isFinishing())
                successDialog.show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Share errors and cancellations are only logged; the user sees no dialog.
            LogUtils.e("错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // The share manager is created after the page starts loading; every share path uses it, so
        // it must exist before any share is triggered.
        mShareManager = new ShareManager(getContext(), mShareListener);
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        shareData = (ActivitiesModel) getIntent().getSerializableExtra("share");
        initToolBar(title);
        LogUtils.e("url:" + url);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        mShareDialog = new ShareDialog(getContext(), R.style.MyDialogStyleBottom);

        mShareDialog.setOnClickListener(onclickListener);
        mShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The share icon appears only when the intent carried share data with a non-empty
        // introduction share URL.
        if(shareData != null && !TextUtils.isEmpty(shareData.getIntroductionShareUrl())){
            setToolbarRightTitleImage(R.drawable.icon_fx);
        }
    }

    @Override
    protected void ShouldOverrideUrlLoading(String url) {
        // Any navigation whose URL contains "startWork" opens the main screen and closes this
        // page.
        if (url.indexOf("startWork") != -1) {
            IntentActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // Nothing is shared until the page has supplied a title in webTitle, inherited from the
        // base class; that title then becomes the share title.
        if(TextUtils.isEmpty(webTitle))return;
        mShareManager.setTitle(webTitle);
        mShareManager.setUrl(shareData.getIntroductionShareUrl());
        mShareDialog.show();
    }

    private void initData() {
        // The bridge is registered before loadUrl so the page being loaded can already call it.
        getWebview().addJavascriptInterface(new JavaScriptInterface(), "android");
        getWebview().loadUrl(url);
    }

    class JavaScriptInterface {

        @JavascriptInterface
        public void showShareDialog(boolean toast) {
            isToast = toast;
            // The flag is stored before the message is sent, so onResult later sees the value this
            // call passed.
            mHandler.sendMessage(mHandler.obtainMessage(SHOW_DIALOG));
        }

        @JavascriptInterface
        public void opensign() {
            IntentActivity(SignInActivity.class);
        }

        @JavascriptInterface
        public void goOrder() {

        }

        /**
         * Closes this page and broadcasts ACITON_ORDER with key 106 so another screen can react.
         */
        @JavascriptInterface
        public void goRobOrder() {
            finish();
            Intent intent = new Intent();
            intent.putExtra("key", 106);
            intent.setAction(Constant.ACITON_ORDER);
            sendBroadcast(intent);
        }

        @JavascriptInterface
        public void startWork() {
            IntentActivity(MainActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK; without this, share callbacks from other
        // apps can be lost.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

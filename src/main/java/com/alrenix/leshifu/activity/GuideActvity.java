/*
 * Shows the bundled guide pages full-screen and watches the page's navigation for a "startMain"
 * link. That link records under "key_isfirst" that the guide has been seen, opens LoginActivity
 * and closes the guide.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.view.View;

import com.alrenix.leshifu.base.BaseWebActivity;
import com.alrenix.leshifu.util.SPUtils;

public class GuideActvity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(null);
        mToolbar.setVisibility(View.GONE);
        getWebview().loadUrl("file:///android_asset/guide/index.html");
    }

    @Override
    protected void ShouldOverrideUrlLoading(String url) {
        // Any URL containing "startMain" ends the guide; other URLs are ignored here.
        if (url.indexOf("startMain")!=-1) {
            SPUtils.setBoolean(getContext(), "key_isfirst", false);
            IntentActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
}

package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.CertificationActivity;
import com.alrenix.leshifu.base.BaseActivity;

/**
 * The platform agreement and rules. Opened with isFinish it is only read; after settling in it is
 * the step before certification, and agreeing goes on to it.
 */
public class StudyActivity extends BaseActivity {
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        initToolBar("平台协议及规则");
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        ((WebView) findViewById(R.id.wv_study)).loadUrl("file:///android_asset/ruzhuguize/index.html");
        TextView next = (TextView) findViewById(R.id.bt_study_next);
        next.setText(isFinish ? "我知道了" : "同意并继续");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinish) {
                    IntentActivity(CertificationActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }
}

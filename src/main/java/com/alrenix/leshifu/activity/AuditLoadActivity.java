/*
 * Shows a pending-review screen for the stored service worker profile. It reads the object saved
 * under "sifoInfo", fills in the real name and certificate number, and offers two rows: one enters
 * MainActivity and one reopens the joining rules. The toolbar's right button, labelled for
 * switching account, leads back to LoginActivity and closes this screen.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

public class AuditLoadActivity extends BaseActivity {
    private TextView tv_check_name;
    private TextView tv_check_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditload);
        initView();
        initData();
    }


    private void initView() {
        initToolBar(getResources().getString(R.string.title_AuditLoadActivity));
        // onPressRightButton handles this title; pressing it opens LoginActivity and finishes this
        // screen.
        setToolbarRightTitle("切换账号");
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        tv_check_id = (TextView) findViewById(R.id.tv_check_id);
        findViewById(R.id.ll_check_restudy).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_check_mainui).setOnClickListener(mOnClickListener);
    }

    private void initData() {
        // "sifoInfo" is the same key CertificationActivity writes after a successful upload, so
        // this shows the profile that was just submitted.
        SifuModel mSifuModel= SPUtils.getObj(getContext(),"sifoInfo",SifuModel.class);
        tv_check_name.setText(mSifuModel.getRealName());
        tv_check_id.setText(mSifuModel.getCertificateNumber());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_check_mainui:
                    IntentActivity(MainActivity.class);
                    break;
                case R.id.ll_check_restudy:
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The rules page is a bundled asset shown by WebActivity, which receives the
                    // page location and toolbar title as the "url" and "title" extras.
                    intent.putExtra("url", "file:///android_asset/ruzhuguize/secondIndex.html");
                    intent.putExtra("title", "入驻规则");
                    startActivity(intent);
                    break;
            }

        }
    };

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        IntentActivity(LoginActivity.class);
        finish();
    }

}

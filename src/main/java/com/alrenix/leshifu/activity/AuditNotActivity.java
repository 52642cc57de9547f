/*
 * Shows a rejected review. The stored "sifoInfo" profile supplies the name, certificate number and
 * failure reason, and the single button sends the user to RevalidationActivity to resubmit.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

public class AuditNotActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_check_name;
    private TextView tv_check_id;
    private TextView tv_reason;
    private SifuModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_not);
        initView();
        initData();
    }


    private void initView() {
        initToolBar(getResources().getString(R.string.title_AuditNotActivity));
        // Callers pass "isFlag" true to leave out the login action. When the extra is absent or
        // false, the right toolbar title is set and onPressRightButton leads to LoginActivity.
        boolean isFlag=getIntent().getBooleanExtra("isFlag",false);
        if(!isFlag) {
            setToolbarRightTitle("登录");
        }
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        tv_check_id = (TextView) findViewById(R.id.tv_check_id);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        findViewById(R.id.bt_check_change).setOnClickListener(this);
    }

    private void initData() {
        data= SPUtils.getObj(getContext(),"sifoInfo", SifuModel.class);
        tv_check_name.setText(data.getRealName());
        tv_check_id.setText(data.getCertificateNumber());
        // The failure description from the stored profile is shown after a fixed label prefix.
        tv_reason.setText("失败原因:"+data.getVerifyDesc());
    }


    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        IntentActivity(LoginActivity.class);
        finish();
    }


    /**
     * Only the change button is registered with this listener, so every click is handled the same
     * way without checking the view id.
     */
    @Override
    public void onClick(View view) {
        IntentActivity(RevalidationActivity.class);
    }
}

/*
 * Shows why a master's review was rejected: the name, ID number and failure reason come from the
 * saved "sifoInfo" profile. The single button opens RevalidationActivity.
 */
package com.alrenix.leshifu.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.RevalidationActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

/**
 * @描述    审核界面非通过
 */
public class AuthNotActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_check_name, tv_check_id, tv_reason;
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
        // The login button is shown unless the caller passes "isFlag" as true; a missing extra
        // counts as false.
        boolean booleanExtra = getIntent().getBooleanExtra("isFlag", false);
        if(!booleanExtra){
            setToolbarRightTitle("登录");
        }
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        tv_check_id = (TextView) findViewById(R.id.tv_check_id);
        tv_reason = (TextView) findViewById(R.id.tv_reason);

        findViewById(R.id.bt_check_change).setOnClickListener(this);
    }

    private void initData() {
        // Like the other screens, this relies on a saved "sifoInfo" profile, because it is
        // dereferenced without a check.
        data = SPUtils.getObj(getContext(),"sifoInfo", SifuModel.class);

        tv_check_name.setText(data.getRealName());
        tv_check_id.setText(data.getCertificateNumber());
        // The server's verify description is shown after a "failure reason" label.
        tv_reason.setText("失败原因:" + data.getVerifyDesc());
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

    @Override
    public void onClick(View v) {
        // The only clickable view registered with this listener is bt_check_change, so no id
        // switch is needed.
        IntentActivity(RevalidationActivity.class);

    }
}

/*
 * A menu screen for the withdrawal password with two rows, one leading to changing the password
 * and the other to recovering it.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;

public class PassWordMoreExecuteActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_update_pwd, rl_find_pwd;//修改支付密码 找回支付密码

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_execute_pwd);
        initToolBar("提现密码");
        findView();
        // initEvent must follow findView, because it attaches listeners to the rows that findView
        // looks up.
        initEvent();

    }

    private void findView() {
        rl_update_pwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
        rl_find_pwd = (RelativeLayout) findViewById(R.id.rl_find_pwd);
    }

    private void initEvent() {
        rl_update_pwd.setOnClickListener(this);
        rl_find_pwd.setOnClickListener(this);
    }

    /**
     * Routes clicks by view id. The change row opens VaildPayPasswordActivity with the extra
     * showtype set to 3, the recover row opens SetPayPasswordSendMsgActivity with no extras, and
     * any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_update_pwd:  //修改支付密码
                intent = new Intent(PassWordMoreExecuteActivity.this, VaildPayPasswordActivity.class);
                intent.putExtra("showtype", 3);
                startActivity(intent);
                break;
            case R.id.rl_find_pwd:  //找回支付密码
                intent = new Intent(PassWordMoreExecuteActivity.this, SetPayPasswordSendMsgActivity.class);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows a withdrawal-password menu with two rows: one opens the change-password screen and the
 * other opens the recovery screen. onCreate inflates the layout, looks up both rows and then wires
 * their clicks, and the screen finishes itself whenever it stops.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;

/**
 * 提现/修改密码
 */
public class PassWordMoreExecute extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_update_pwd;
    private RelativeLayout rl_find_pwd;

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

        rl_update_pwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
        rl_find_pwd = (RelativeLayout) findViewById(R.id.rl_find_pwd);

        // Must follow both findViewById calls, since initEvent dereferences the two row fields.
        initEvent();

    }

    private void initEvent() {
        rl_update_pwd.setOnClickListener(this);
        rl_find_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update_pwd://修改密码
                Intent intent = new Intent(this, UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_find_pwd://找回密码
                Intent finIntent = new Intent(this, FinTixianPwdActivity.class);
                startActivity(finIntent);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here removes this menu once a child screen covers it, so leaving that child
        // does not return to the menu.
        finish();
    }
}

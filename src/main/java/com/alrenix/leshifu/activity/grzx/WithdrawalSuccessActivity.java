/*
 * Confirmation screen after a withdrawal, showing the bank name with the account's last four
 * characters and the amount, both taken from the launching intent's "data" and "money" extras. Its
 * button leads back to a freshly started MyAccountActivity.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;

public class WithdrawalSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_withdrawal_cardname;
    private TextView tv_withdrawal_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_success);

        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_WithdrawalSuccessActivity));

        tv_withdrawal_cardname = (TextView) findViewById(R.id.tv_withdrawal_cardname);
        tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);

        findViewById(R.id.btn_withal_success).setOnClickListener(this);
    }

    private void initData() {
        SifuCourierBankModel courierBankModel = (SifuCourierBankModel) getIntent().getSerializableExtra("data");
        // Concatenating with an empty string turns the account into text; for example 123456789
        // gives the tail "6789".
        String str = "" + courierBankModel.getBankAccount();
        String newStr = str.substring(str.length() - 4, str.length());

        tv_withdrawal_cardname.setText(courierBankModel.getBankName() + " 尾号" + newStr);
        tv_withdrawal_money.setText(getIntent().getStringExtra("money") + "元");

    }

    @Override
    public void onPressBackButton() {
        finish();
    }
    @Override
    public void onClick(View v) {
        // The existing account screen is removed from ActivityManager's stack before a new one
        // starts, so only one copy remains and it is built again.
        ActivityManager.getInstance().popActivity(MyAccountActivity.class);
        startActivity(new Intent(getContext(),MyAccountActivity.class));
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
}

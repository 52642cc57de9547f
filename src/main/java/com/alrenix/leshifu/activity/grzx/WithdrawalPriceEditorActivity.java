/*
 * Screen where the user types a withdrawal amount, acting as the View of WithdrawalContract while
 * WithdrawalPresenter holds the logic. Each text change is sent to the presenter to check, and the
 * next button hands the amount to submitData. The presenter answers through the View callbacks:
 * filling bank card fields and the hint, asking for the password dialog, or sending the user to
 * password setup or to the success screen. The password typed in the keypad dialog returns through
 * resultPass and goes to startWithdrawal.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.KeyBoardPassDialog;
import com.alrenix.leshifu.interactor.KeyBoardListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.mvp.contract.WithdrawalContract;
import com.alrenix.leshifu.mvp.presenter.WithdrawalPresenter;

public class WithdrawalPriceEditorActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, KeyBoardListener, WithdrawalContract.View {
    private TextView tv_bank_name;
    private TextView tv_bank_number;
    private EditText et_withdrawal_price;

    private WithdrawalContract.Presenter mPresenter;
    /**
     * Built once in initData and reused for every password prompt; this activity listens to its
     * keypad.
     */
    private KeyBoardPassDialog mPassDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_priceeditor);

        initView();
        initData();
    }

    private void initView() {
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);
        et_withdrawal_price = (EditText) findViewById(R.id.et_withdrawal_price);
        et_withdrawal_price.addTextChangedListener(this);

        initToolBar(getResources().getString(R.string.title_WithdrawalPriceEditorActivity));
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    private void initData() {
        mPassDialog = new KeyBoardPassDialog(getContext(), R.style.activity_dialogStyle);
        mPassDialog.getkeyboard().setKeyBoardListener(this);

        // setPresenter writes this same field, so whichever presenter is assigned last handles all
        // later input.
        mPresenter = new WithdrawalPresenter(this);
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // A NumberFormatException from the amount empties the field; setting the text again fires
        // this method once more, now with empty text.
        try {
            mPresenter.checkEditorMoney(text.toString());
        } catch (NumberFormatException e) {
            et_withdrawal_price.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_next is registered with this listener, so the clicked view is not checked.
        mPresenter.submitData(et_withdrawal_price.getText().toString());
    }

    @Override
    public void clickOutside() {
    }

    @Override
    public void setBankCardName(String cardName) {
        tv_bank_name.setText(cardName);
    }

    @Override
    public void setBankCardNumber(String cardNumber) {
        tv_bank_number.setText("尾号" + cardNumber);
    }

    @Override
    public void setWithdrawalPriceHiht(double price) {
        // The price fills the withdrawal_price string resource; for example 100.0 is inserted as
        // the text "100.0".
        et_withdrawal_price.setHint(String.format(getResources().getString(R.string.withdrawal_price), String.valueOf(price)));
    }

    @Override
    public void setWithdrawalPrice(String price) {
        et_withdrawal_price.setText(price);
    }

    @Override
    public void showErrorToast(String message) {
        ToastManager.show(getContext(), message);
    }

    @Override
    public void intentSettingPassWord(Intent intent) {
        // The presenter fills the intent's extras; this screen only sets the target and finishes
        // itself so Back does not return here.
        intent.setClass(getContext(), SetPayPasswordSendMsgActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void startVerifyPassword() {
        mPassDialog.getkeyboard().setTitle("请输入提现密码");
        // The current field text is shown as the amount the password will confirm.
        mPassDialog.getkeyboard().setContent("提现金额\u00a5: " + et_withdrawal_price.getText());
        mPassDialog.show();
    }


    @Override
    public void withdrawalError(String errorMsg) {
        ToastManager.show(getContext(), "错误:" + errorMsg);
    }

    @Override
    public void withdrawalSuccess(Intent intent) {
        intent.setClass(getContext(), WithdrawalSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void resultPass(String str) {
        // Typed digits are cleared before dismissing, so the reused dialog opens empty next time.
        mPassDialog.getkeyboard().cleanView();
        mPassDialog.dismiss();
        mPresenter.startWithdrawal(str);
    }


    @Override
    public void setPresenter(WithdrawalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active, String loadingMsg) {
        // Both branches go through the shared ProgressDialogManager instance, so show and dismiss
        // act on the same dialog.
        if (active) {
            ProgressDialogManager.getInstance(getContext()).show(loadingMsg);
        } else {
            ProgressDialogManager.getInstance(getContext()).dismiss();
        }
    }


}

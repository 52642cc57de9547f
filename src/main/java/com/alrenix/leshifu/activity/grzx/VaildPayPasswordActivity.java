/*
 * Runs a full-screen keypad flow for the withdrawal password, chosen by the "showtype" extra: 2
 * sets a new password by typing it twice, 3 changes it by checking the old one on the server and
 * then typing the new one twice. Each finished keypad entry arrives in resultPass, which fills
 * firstPass, secondPass and thirdPass in order and moves the flow one step on. A mismatch or
 * server failure shows a one-button dialog and calls initData, which clears every entry and
 * restarts from the first prompt. Passwords leave the screen only as MD5Utils.encode hashes.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.interactor.KeyBoardListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.KeyboardPassView;

/**
 * 设置提现密码全屏
 */
public class VaildPayPasswordActivity extends BaseActivity implements KeyBoardListener, DialogListener {

    private KeyboardPassView kb_setpay;
    /**
     * Mode of the flow: 2 sets, 3 changes; read from the "showtype" extra in initView with a
     * default of 1, for which no branch does anything.
     */
    private int SHOWTYPE = 0;
    /**
     * Cached account read from SPUtils under "sifoInfo"; it supplies the master ID and phone
     * number and is written back after a successful set.
     */
    private SifuModel user;
    private Dialog mDialog;
    /**
     * Entries in the order typed, where an empty value marks the step still waiting; in mode 3
     * firstPass is the old password and secondPass and thirdPass the new one and its repeat.
     * captcha comes from the launching intent and is sent only in mode 2.
     */
    private String firstPass, secondPass, thirdPass, captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valid_pay_passwprd);
        initView();
        initData();
    }

    private void initView() {
        kb_setpay = (KeyboardPassView) findViewById(R.id.kb_setpay);
        kb_setpay.setKeyBoardListener(this);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        captcha = getIntent().getStringExtra("captcha");
        SHOWTYPE = getIntent().getIntExtra("showtype", 1);
    }

    /**
     * Also the reset point after every error: clearing the entries makes the next keypad result
     * start again at step one, and the title goes back to the first prompt.
     */
    private void initData() {//2、设置提现密码 3、修改提现密码
        firstPass = null;
        secondPass = null;
        thirdPass = null;
        switch (SHOWTYPE) {
            case 1:
                break;
            case 2:
                initToolBar("设置提现密码");
                kb_setpay.setTitle("请设置提现密码");
                break;
            case 3:
                initToolBar("修改提现密码");
                kb_setpay.setTitle("请输入旧提现密码");
                break;
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void resultPass(String result) {
        // Example in mode 3: the first entry is checked on the server, the second becomes the new
        // password, the third must equal it; an entry after all three are filled matches no branch
        // and is ignored until a reset.
        switch (SHOWTYPE) {
            case 1:
                break;
            case 2:
                if (TextUtils.isEmpty(firstPass)) {
                    firstPass = result;
                    kb_setpay.setTitle("请再次设置提现密码");
                    kb_setpay.cleanView();
                } else if (TextUtils.isEmpty(secondPass)) {
                    secondPass = result;
                    checkPass();
                }
                break;
            case 3:
                if (TextUtils.isEmpty(firstPass)) {
                    firstPass = result;
                    checkOldPass();
                } else if (TextUtils.isEmpty(secondPass)) {
                    secondPass = result;
                    kb_setpay.setTitle("请再次设置新提现密码");
                    kb_setpay.cleanView();
                } else if (TextUtils.isEmpty(thirdPass)) {
                    thirdPass = result;
                    checkPassThird();
                }
                break;
        }
    }

    private void checkPass() {
        // firstPass cannot be empty here, because resultPass only calls this after filling it on
        // an earlier entry.
        if (firstPass.equals(secondPass)) {
            setPassword();
        } else {
            kb_setpay.cleanView();
            mDialog = LsfDialog.getSingerDialog(getContext(), "两次密码输入不一致,请重新输入", this);
            mDialog.show();
            initData();
        }
    }

    //设置提现密码
    private void setPassword() {
        // The captcha from the previous screen goes with the "2" argument; the MD5 hash is sent,
        // and the same hash is stored locally on success.
        HttpManager.updatePwd(user.getMasterId(), user.getPhoneNumber(), captcha, "2",
                MD5Utils.encode(firstPass), new AsynHttpListener(getContext(), "设置中") {
                    @Override
                    public void onSuccessState(String object) {

                        user.setExtractCashPwd(MD5Utils.encode(firstPass));
                        SPUtils.setObj(getContext(), "sifoInfo", user);
                        ToastManager.show(getContext(), "密码设置成功");
                        // RESULT_OK tells the caller that a withdrawal password now exists.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String msg) {
                        kb_setpay.cleanView();
                        mDialog = LsfDialog.getSingerDialog(getContext(), "设置错误:\n" + msg + "\n请重新输入", VaildPayPasswordActivity.this);
                        mDialog.show();
                        initData();
                    }
                });
    }

    private void checkOldPass() {
        // The keypad is cleared before the request so the next entry can be typed; firstPass stays
        // set, so that entry lands in secondPass.
        kb_setpay.cleanView();
        HttpManager.checkExtractCashPwd(user.getPhoneNumber(), MD5Utils.encode(firstPass),
                new AsynHttpListener(getContext(), "密码验证中") {
                    @Override
                    public void onSuccessState(String object) {
                        kb_setpay.setTitle("请设置新提现密码");
                    }

                    @Override
                    public void OnErrorFailure(String msg) {
                        mDialog = LsfDialog.getSingerDialog(getContext(), msg + "", VaildPayPasswordActivity.this);
                        mDialog.show();
                        // Resetting here sends the user back to typing the old password.
                        initData();
                    }
                });
    }

    private void checkPassThird() {
        if (secondPass.equals(thirdPass)) {
            changePassword();
        } else {
            kb_setpay.cleanView();
            mDialog = LsfDialog.getSingerDialog(getContext(), "两次密码输入不一致,请重新输入", this);
            mDialog.show();
            initData();
        }
    }

    private void changePassword() {
        // Arguments are the new hash, the phone, then the old hash, so the old password checked in
        // checkOldPass is sent again with the change.
        HttpManager.eidtExtractCashPwd(MD5Utils.encode(thirdPass), user.getPhoneNumber(), MD5Utils.encode(firstPass),
                new AsynHttpListener() {
                    @Override
                    public void onSuccessState(String obj) {
                        ToastManager.show(getContext(), "提现密码修改成功");
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String msg) {
                        mDialog = LsfDialog.getSingerDialog(getContext(), msg + "", VaildPayPasswordActivity.this);
                        mDialog.show();
                        initData();
                    }
                });
    }

    @Override
    public void clickOutside() {

    }

    @Override
    public void onOk() {

    }

    @Override
    public void onCancle() {
        // Dismisses whichever dialog was shown last, since each error path stores its dialog in
        // mDialog before showing it.
        mDialog.dismiss();
    }
}

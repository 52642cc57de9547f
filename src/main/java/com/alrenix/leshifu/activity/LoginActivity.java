/*
 * Decides at launch whether to show the login form at all, and once it is shown runs one of two
 * modes over the same phone and password fields: login, or password reset when the
 * forgotten-password panel is open. A successful login stores the account models in SPUtils, puts
 * the token header on the shared HttpManager client and hands the account to goNext, which picks
 * the follow-up screen and finishes this one. A successful reset only switches the form back to
 * login mode, so the master then logs in with the new password through the same path.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthLoadActivity;
import com.alrenix.leshifu.activity.auth.AuthNotActivity;
import com.alrenix.leshifu.activity.auth.RuZhuActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuAllInfoModel;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.ValidateUtil;

/**
 * The launcher. A first run shows the guide; a stored login of an approved master goes straight on
 * (any other state may have changed on the server meanwhile); otherwise, and when
 * the app itself asks for the login, the master logs in with phone and password, registers, or
 * resets a forgotten password with an SMS code.
 * After login the account's state picks the next screen: approved masters (accountStatus 3) go
 * home, new accounts (0) to settle-in, settled ones (1) on to the agreement and certification,
 * rejected ones (realnameAuth 2) to the rejection, the rest to the review-pending screen.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtCode;
    private View mLayoutForget;
    private TextView mTvLogin;
    /**
     * True while the form is in password-reset mode; showForget is the only writer, and the login
     * button reads it to choose between findPass and login.
     */
    private boolean isForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from the launcher; the app's own "log in" and "switch account" ask for the form.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // A missing key reads as true, so a fresh install shows the guide; this path finishes
            // before setContentView, so none of the view fields are set.
            if (SPUtils.getBoolean(getContext(), "key_isfirst", true)) {
                IntentActivity(GuideActvity.class);
                finish();
                return;
            }
            // Only an approved account with a token skips the form here; a stored account in any
            // other status falls through to the form.
            SifuModel sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
            if (sifuModel != null && !TextUtils.isEmpty(sifuModel.getToken()) && sifuModel.getAccountStatus() == 3) {
                // goNext starts the next screen and finishes this activity; the return keeps
                // onCreate from inflating the form for an activity that is finishing.
                goNext(sifuModel);
                return;
            }
        }
        setContentView(R.layout.activity_login);
        initToolBar("登录");
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mEtCode = (EditText) findViewById(R.id.et_login_code);
        mLayoutForget = findViewById(R.id.layout_login_forget);
        mTvLogin = (TextView) findViewById(R.id.bt_login);
        mTvLogin.setOnClickListener(onClickListener);
        findViewById(R.id.tv_login_register).setOnClickListener(onClickListener);
        findViewById(R.id.tv_login_forget).setOnClickListener(onClickListener);
        findViewById(R.id.tv_login_getcode).setOnClickListener(onClickListener);
        // login stores the phone here after a success, so coming back to this form later, for
        // instance through switch account, fills in the last phone that logged in.
        if (ConstantCache.PHONENUMBER != null) {
            mEtPhone.setText(ConstantCache.PHONENUMBER);
        }
    }

    private void login() {
        final String phone = mEtPhone.getText().toString();
        // ValidateUtil gets the context to show its own message when the phone or password is
        // rejected, so this method just stops.
        if (!ValidateUtil.checkUserPass(getContext(), phone, mEtPassword.getText().toString())) {
            return;
        }
        HttpManager.Login(getContext(), phone, com.alrenix.leshifu.util.TextUtils.getMD5Str(mEtPassword.getText().toString()),
                new AsynHttpListener(getContext(), "正在登录") {
                    @Override
                    public void onSuccessState(String result) {
                        SifuAllInfoModel info = gson.fromJson(ParseJson.getParseResult(result), SifuAllInfoModel.class);
                        // The account objects are written before goNext, because the next screens
                        // read them back: MainActivity, for one, loads "sifoInfo" on every order
                        // broadcast.
                        SPUtils.setObj(getContext(), "sifoInfo", info.getSifu());
                        SPUtils.setObj(getContext(), "courierCar", info.getCourierCar());
                        SPUtils.setObj(getContext(), "courierEle", info.getCourierEle());
                        // The header goes on the shared client, so every later HttpManager request
                        // of this process carries the token.
                        HttpManager.getHttpAsynClient().addHeader(MD5Utils.encode("token"), info.getSifu().getToken());
                        ConstantCache.PHONENUMBER = phone;
                        goNext(info.getSifu());
                    }

                    @Override
                    public void OnErrorFailure(String message) {
                        ToastManager.show(getContext(), "登录失败:" + message);
                    }
                });
    }

    private void goNext(SifuModel sifuModel) {
        // Account status is tested before real-name status: realnameAuth decides only when the
        // status is none of 3, 0 and 1. For example status 2 with realnameAuth 2 opens
        // AuthNotActivity, status 2 with realnameAuth 1 opens AuthLoadActivity, and status 1 goes
        // to StudyActivity whatever realnameAuth is.
        if (sifuModel.getAccountStatus() == 3) {
            IntentActivity(MainActivity.class);
        } else if (sifuModel.getAccountStatus() == 0) {
            IntentActivity(RuZhuActivity.class);
        } else if (sifuModel.getAccountStatus() == 1) {
            IntentActivity(StudyActivity.class);
        } else if (sifuModel.getRealnameAuth() == 2) {
            IntentActivity(AuthNotActivity.class);
        } else {
            IntentActivity(AuthLoadActivity.class);
        }
        // Finishing takes the login screen off the back stack, so back from the next screen does
        // not return to it; this also ends the launcher path in onCreate.
        finish();
    }

    /** The forgotten-password form asks whether the phone is registered before sending a code. */
    private void getCode() {
        final String phone = mEtPhone.getText().toString();
        if (!ValidateUtil.validatePhone(phone)) {
            ToastManager.show(getContext(), "手机号有误");
            return;
        }
        // Two requests run in a chain: the SMS code is requested only inside the success callback
        // of the registration check.
        HttpManager.isPhoneRegister(phone, new AsynHttpListener(getContext(), "正在查询") {
            @Override
            public void onSuccessState(String result) {
                // Boolean.parseBoolean is true only for the text "true" in any letter case; any
                // other result, null included, counts as not registered and no code is sent.
                if (!Boolean.parseBoolean(ParseJson.getParseResult(result))) {
                    ToastManager.show(getContext(), "该手机号未注册");
                    return;
                }
                HttpManager.getChangePassCode(phone, new AsynHttpListener(getContext(), "验证码获取中") {
                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(getContext(), "验证码发送成功");
                    }

                    @Override
                    public void OnErrorFailure(String message) {
                        ToastManager.show(getContext(), "获取验证码失败：" + message);
                    }
                });
            }

            @Override
            public void OnErrorFailure(String message) {
                // A failed registration check shows the server message alone, without the prefix
                // the other failures add.
                ToastManager.show(getContext(), message);
            }
        });
    }

    private void findPass() {
        // In reset mode the password field holds the new password, so the phone and the new
        // password pass the same check as at login.
        if (!ValidateUtil.checkUserPass(getContext(), mEtPhone.getText().toString(), mEtPassword.getText().toString())) {
            return;
        }
        // Only the length is checked: exactly six characters, of any kind.
        if (mEtCode.getText().toString().length() != 6) {
            ToastManager.show(getContext(), "验证码不足6位");
            return;
        }
        HttpManager.findLoginPass(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString(),
                new AsynHttpListener(getContext(), "正在提交") {
                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(getContext(), "密码已重置,请登录");
                        // Returns the form to login mode and clears the new password, so the
                        // master types it again to log in.
                        showForget(false);
                    }

                    @Override
                    public void OnErrorFailure(String message) {
                        ToastManager.show(getContext(), "重置密码失败:" + message);
                    }
                });
    }

    private void showForget(boolean forget) {
        isForget = forget;
        mLayoutForget.setVisibility(forget ? View.VISIBLE : View.GONE);
        // The password field is cleared on every switch, so text typed in one mode is never
        // submitted in the other.
        mEtPassword.setText("");
        mEtPassword.setHint(forget ? "新密码" : "密码");
        mTvLogin.setText(forget ? "重置密码" : "登录");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login button's action depends on isForget; the other three ids each have a fixed
            // action, and any other id is ignored.
            switch (v.getId()) {
                case R.id.bt_login:
                    if (isForget) {
                        findPass();
                    } else {
                        login();
                    }
                    break;
                case R.id.tv_login_register:
                    IntentActivity(RegisterActivity.class);
                    break;
                case R.id.tv_login_forget:
                    // The link toggles, so a second tap closes the reset panel and restores login
                    // mode.
                    showForget(!isForget);
                    break;
                case R.id.tv_login_getcode:
                    getCode();
                    break;
            }
        }
    };

    @Override
    public void onPressBackButton() {
        finish();
    }

    /**
     * The login screen has no right-hand title action.
     */
    @Override
    public void onPressRightButton() {
    }
}

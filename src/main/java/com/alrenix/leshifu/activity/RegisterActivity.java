/*
 * Drives sign-up for a new account from a phone number, password, six-character SMS code and an
 * optional invite code. Tapping the code button checks the phone number and requests an SMS code;
 * a successful request starts a two-minute countdown that locks the button. Tapping register
 * checks phone and password, then the code length, then asks the server about the invite code if
 * one was typed, and only after that submits the registration. A successful registration caches a
 * new SifuModel under "sifoInfo", writes null under "courierCar" and "courierEle", opens
 * RuZhuActivity and closes this screen.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.RuZhuActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.dto.RegisterDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.ValidateUtil;

public class RegisterActivity extends BaseActivity {

    private TextView mTvGetCode;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtNumber;
    /**
     * Built in initData but started only after a code request succeeds; onDestroy cancels it so no
     * further ticks reach the label once the screen is gone.
     */
    private TimeCount mTimeCount = null;
    private ImageView mIvShowPass;
    private EditText edit_invite_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(null);
        mToolbar.setVisibility(View.GONE);

        mIvShowPass = (ImageView) findViewById(R.id.iv_register_showword);
        mEtPhone = (EditText) findViewById(R.id.et_register_phone);
        mEtPassword = (EditText) findViewById(R.id.et_register_password);
        // The watcher ties the visibility of the show-password icon to whether the password holds
        // any non-blank text.
        mEtPassword.addTextChangedListener(mTextWatcher);
        mEtNumber = (EditText) findViewById(R.id.et_register_number);
        edit_invite_code = (EditText) findViewById(R.id.edit_invite_code);
        findViewById(R.id.bt_register_register).setOnClickListener(onClickListener);
        findViewById(R.id.tv_user_agreement).setOnClickListener(onClickListener);
        mTvGetCode = (TextView) findViewById(R.id.tv_register_getcode);
        mTvGetCode.setOnClickListener(onClickListener);
        mIvShowPass.setOnClickListener(onClickListener);

    }

    private void initData() {
        // 1000 * 60 * 2 = 120000 ms in total with a tick every 1000 ms, so the label counts down
        // in whole seconds from about 120 before onFinish re-enables the button.
        mTimeCount = new TimeCount(1000 * 60 * 2, 1000);

    }

    private void getMsgCode() {
        // The click handler has already passed this text through validatePhone, so only a number
        // that passes that check is sent.
        HttpManager.getMsgCode(mEtPhone.getText().toString(), new AsynHttpListener(getContext(), "验证码获取中") {
            @Override
            public void onSuccessState(String result) {
                ToastManager.show(RegisterActivity.this.getContext(), "验证码发送成功");
                // The countdown starts only on success, so after a failed request the button stays
                // clickable for an immediate retry.
                mTimeCount.start();
            }

            @Override
            public void OnErrorFailure(String errorMessage) {
                ToastManager.show(RegisterActivity.this.getContext(), "获取验证码失败：" + errorMessage);
            }
        });
    }

    /**
     * Reached only after phone, password and code length have passed. An empty invite field skips
     * the server check and registers directly. A rejected invite code clears the field and stops,
     * so the user must press register again, which then registers without an invite code unless a
     * new one is typed.
     */
    private void checkInviteCode() {
        if (!TextUtils.isEmpty(edit_invite_code.getText().toString())) {
            HttpManager.checkIntiveCode(edit_invite_code.getText().toString(), new AsynHttpListener(getContext(), "正在查询邀请码") {
                @Override
                public void onSuccessState(String result) {
                    startRegister();
                }

                @Override
                public void OnErrorFailure(String errorMessage) {
                    edit_invite_code.setText("");
                    ToastManager.show(RegisterActivity.this.getContext(), "推荐码错误:" + errorMessage);
                }
            });
        } else {
            startRegister();
        }
    }

    private void startRegister() {
        // Sends the fields as typed; the invite code may be an empty string when the user left it
        // blank.
        HttpManager.Register(
                getContext(),
                mEtPhone.getText().toString(),
                mEtPassword.getText().toString(),
                mEtNumber.getText().toString(),
                edit_invite_code.getText().toString(),
                new AsynHttpListener(getContext(), "正在注册") {
                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(RegisterActivity.this.getContext(), "注册成功");
                        // The registered phone number is kept both in ConstantCache.PHONENUMBER
                        // and in the cached model below.
                        ConstantCache.PHONENUMBER = mEtPhone.getText().toString();
                        LogUtils.e("注册成功:" + result);
                        RegisterDto registerDto = RegisterActivity.this.gson.fromJson(result, RegisterDto.class);
                        SifuModel sifuModel = new SifuModel();
                        sifuModel.setMasterId(Long.valueOf(registerDto.getResultText().getMasterId()));
                        // A new account is cached with status 0 and only its master id and phone
                        // number set, replacing any model already stored under "sifoInfo".
                        sifuModel.setAccountStatus(0);
                        sifuModel.setPhoneNumber(mEtPhone.getText().toString());
                        SPUtils.setObj(RegisterActivity.this.getContext(), "sifoInfo", sifuModel);
                        SPUtils.setObj(RegisterActivity.this.mContext, "courierCar", null);
                        SPUtils.setObj(RegisterActivity.this.mContext, "courierEle", null);
                        IntentActivity(RuZhuActivity.class);
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String errorMessage) {

                        ToastManager.show(RegisterActivity.this.getContext(), "注册失败:" + errorMessage);
                    }
                });
    }

    /**
     * 设置切换密码是否可见
     */
    private void changePassShowState() {
        if (mEtPassword.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvShowPass.setImageResource(R.drawable.mw_show);
        } else {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mIvShowPass.setImageResource(R.drawable.mw_miss);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }


    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Ending the countdown restores the green colour, relabels the button for a fresh
            // request and makes it clickable again.
            mTvGetCode.setTextColor(Color.rgb(43, 162, 43));
            mTvGetCode.setText("重新验证");
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off on every tick, including the first, which fires when the
            // timer starts, so no second code request can start during the countdown.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(Color.GRAY);
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //注册
                case R.id.bt_register_register:
                    // Only the length of the code is checked here, not its content. For example
                    // "12345" shows "验证码不足6位", an empty field shows "验证码为空", and any six
                    // characters proceed to checkInviteCode.
                    if (ValidateUtil.checkUserPass(getContext(), mEtPhone.getText().toString(), mEtPassword.getText().toString())) {
                        if (mEtNumber.getText().toString().length() == 6) {
                            checkInviteCode();
                        } else {
                            if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                                ToastManager.show(getContext(), "验证码为空");
                            } else {
                                ToastManager.show(getContext(), "验证码不足6位");
                            }

                        }
                    }
                    break;
                case R.id.tv_register_getcode:
                    if (ValidateUtil.validatePhone(mEtPhone.getText().toString())) {
                        getMsgCode();
                    } else {
                        ToastManager.show(getContext(), "手机号有误");
                    }
                    break;
                case R.id.tv_user_agreement:
                    Intent intent = new Intent(RegisterActivity.this, StudyActivity.class);
                    // Opens StudyActivity with the boolean extra "isFinish" set to true.
                    intent.putExtra("isFinish", true);
                    startActivity(intent);
                    break;
                case R.id.iv_register_showword:
                    changePassShowState();
                    break;
            }
        }
    };

    /**
     * 注册输入监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入的监听
            if (!TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                mIvShowPass.setVisibility(View.VISIBLE);
            } else {
                mIvShowPass.setVisibility(View.INVISIBLE);
            }
        }
    };

}

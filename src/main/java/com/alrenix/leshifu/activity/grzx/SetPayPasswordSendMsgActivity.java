/*
 * First step of setting the withdrawal password: the user requests an SMS code for the saved phone
 * number, types it in, and the server checks it before the next screen opens. The number comes
 * from the profile object stored under sifoInfo; it is shown in a text view and read back from
 * that view on every click. A successful code request starts a 120-second countdown that keeps the
 * request button disabled. A successful check opens VaildPayPasswordActivity for a result, and
 * when that screen returns RESULT_OK this one passes RESULT_OK back and closes. onDestroy cancels
 * the timer so it stops updating the views.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

/**
 * @className SetPayPasswordSendMsgActivity.java
 * @Description 设置/修改提现密码，发送短信
 */
public class SetPayPasswordSendMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_sifu_phonenum;
    private TextView tv_setpay_getcode;
    private EditText et_setpay_code;

    private SifuModel sifuModel;
    private String captcha_number;//验证码
    /**
     * Created in initData but started only after the server accepts a code request.
     */
    private TimeCount mTimeCount = null;//验证码倒计时

    /**
     * Request code for VaildPayPasswordActivity; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private static final int PAY_PASSWORD_SUCCESS = 100;//提现密码设置成功标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password_sendmsg);
        // Must run before initData, which reads the phone number from this object.
        sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);//自己信息
        initView();
        initData();
    }

    private void initView() {
        initToolBar("设置提现密码");
        tv_sifu_phonenum = (TextView) findViewById(R.id.tv_sifu_phonenum);
        tv_setpay_getcode = (TextView) findViewById(R.id.tv_setpay_getcode);
        et_setpay_code = (EditText) findViewById(R.id.et_setpay_code);
        findViewById(R.id.btn_setpay_next).setOnClickListener(this);
        tv_setpay_getcode.setOnClickListener(this);
    }

    private void initData() {
        // 120000 ms in total with a tick every 1000 ms, so the button stays locked for about two
        // minutes after each successful request.
        mTimeCount = new TimeCount(120000, 1000);
        //初始化短信发送手机
        tv_sifu_phonenum.setText("" + sifuModel.getPhoneNumber());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Read from the label filled in initData, so both branches use the number from the saved
        // profile.
        String phone_num = tv_sifu_phonenum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_setpay_next:
                /**
                 * @category 结束短信发送
                 */
                captcha_number = et_setpay_code.getText().toString().trim();
                // Blank or whitespace-only input stops here, before any request is sent.
                if (TextUtils.isEmpty(captcha_number)) {
                    ToastManager.show(getContext(), "验证码不能为空");
                    return;
                }
                // Sends the typed code with the phone number and the fixed type "2"; the next
                // screen opens only from onSuccessState.
                HttpManager.verificationPassWordCode(
                        phone_num,
                        captcha_number + "", "2",
                        new AsynHttpListener(getContext(), "验证中") {
                            @Override
                            public void onSuccessState(String bodyData) {
                                Intent bangIntent = new Intent(SetPayPasswordSendMsgActivity.this, VaildPayPasswordActivity.class);
                                // The verified code goes on to the next screen together with
                                // showtype 2.
                                bangIntent.putExtra("captcha", captcha_number);
                                bangIntent.putExtra("showtype", 2);
                                // Started for a result so that a RESULT_OK from the password
                                // screen also closes this one in onActivityResult.
                                SetPayPasswordSendMsgActivity.this.startActivityForResult(bangIntent, PAY_PASSWORD_SUCCESS);
                            }

                            @Override
                            public void OnErrorFailure(String errorMsg) {
                                ToastManager.show(SetPayPasswordSendMsgActivity.this.getContext(), "验证失败:" + errorMsg);
                            }
                        });
                break;
            case R.id.tv_setpay_getcode:
                /***
                 * @category 开始发送验证码
                 */
                if (TextUtils.isEmpty(phone_num)) {
                    ToastManager.show(getContext(), "电话号码不能为空");
                    return;
                }
                // The countdown starts only on success, so a failed request leaves the button
                // clickable for an immediate retry.
                HttpManager.getTixianCode(
                        phone_num,
                        new AsynHttpListener(getContext(), "获取验证码中") {
                            @Override
                            public void onSuccessState(String bodyData) {
                                ToastManager.show(SetPayPasswordSendMsgActivity.this.getContext(), "验证码发送成功");
                                mTimeCount.start();
                            }

                            @Override
                            public void OnErrorFailure(String errorMsg) {
                                ToastManager.show(SetPayPasswordSendMsgActivity.this.getContext(), "获取验证码失败：" + errorMsg);
                            }
                        });

                break;
            default:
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the password screen, keeps this screen
        // open for another attempt.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PAY_PASSWORD_SUCCESS) {
            // Passes success on to whichever screen opened this one, so both steps close together.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * @category 验证码倒计时 <br>
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out, the button gets a green color and a retry label and can be
            // clicked again.
            tv_setpay_getcode.setTextColor(Color.rgb(0x2b, 0xa2, 0x2b));
            tv_setpay_getcode.setText("重新验证");
            tv_setpay_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Runs about once a second. Integer division drops the fraction, so 45300 ms left
            // shows 45秒. The button is set unclickable on every tick, which blocks new requests
            // until onFinish.
            tv_setpay_getcode.setClickable(false);
            tv_setpay_getcode.setTextColor(Color.GRAY);
            tv_setpay_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}

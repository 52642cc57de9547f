/*
 * Sends an SMS code to the stored phone number and checks it before moving on to AffirmActivity to
 * set or change the withdrawal password. onCreate loads the SifuModel under "sifoInfo", and
 * initData shows its phone number and creates a 120-second TimeCount. The TimeCount starts only
 * after a code is sent successfully, and onDestroy cancels it. onClick re-reads the phone number
 * from its TextView, sends the code or verifies the entered code, and on success forwards the
 * captcha. When the "biaoji" extra is 1, it also relays the withdrawal details it received.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

//设置或更改提现密码 短信验证
public class SheZiPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_shezimima_getcode;
    private EditText et_shezimima_number;
    private Button bt_shezimima_bank;
    private String number;
    /**
     * 计时器
     */
    private TimeCount mTimeCount = null;
    private TextView tv_sifu_phoneNum;
    private SifuModel sifuModel;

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
        setContentView(R.layout.activity_shezipwd);
        sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
        initView();
        initData();
    }

    private void initView() {
        initToolBar("设置提现密码");

        tv_sifu_phoneNum = (TextView) findViewById(R.id.tv_sifu_phoneNum);
        tv_shezimima_getcode = (TextView) findViewById(R.id.tv_shezimima_getcode);
        et_shezimima_number = (EditText) findViewById(R.id.et_shezimima_number);
        bt_shezimima_bank = (Button) findViewById(R.id.bt_shezimima_bank);
    }

    private void initData() {
        // Total 120000 ms with a 1000 ms tick; the label counts down in whole seconds from about
        // 120.
        mTimeCount = new TimeCount(1000 * 120, 1000);

        tv_shezimima_getcode.setOnClickListener(this);
        bt_shezimima_bank.setOnClickListener(this);

        // The +"" turns the value into a string for display; onClick later reads this text back as
        // the number to use.
        tv_sifu_phoneNum.setText(sifuModel.getPhoneNumber()+"");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's callbacks so they no longer touch this screen's views once
        // it is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed text from the label is what both the code request and the verification send, not
        // the model field directly.
        String phoneNum = tv_sifu_phoneNum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_shezimima_getcode:
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastManager.show(getContext(), "电话号码不能为空");
                    return;
                }

                HttpManager.getTixianCode(phoneNum, new AsynHttpListener(getContext(), "获取验证码中") {
                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(getContext(), "验证码发送成功");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button clickable for an immediate retry.
                        mTimeCount.start();
                    }

                    @Override
                    public void OnErrorFailure(String text) {
                        ToastManager.show(getContext(), "获取验证码失败：" + text);
                    }
                });


                break;

            case R.id.bt_shezimima_bank:
                // Stored in the field so the success callback below can forward the same code as
                // "captcha".
                number = et_shezimima_number.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastManager.show(getContext(), "验证码不能为空");
                    return;
                }

                /**
                 * 网络请求--校验--发起提现---设置密码
                 */
                HttpManager.verificationPassWordCode(phoneNum,  number+"", "2", new AsynHttpListener(getContext(), "验证中") {
                    @Override
                    public void onSuccessState(String result) {
                        // Reached only after the server accepts the phone, code and the fixed "2"
                        // argument; AffirmActivity receives the verified code.
                        Intent i = new Intent(SheZiPwdActivity.this, AffirmActivity.class);
                        i.putExtra("captcha",number);
                        //是否是从提现页面过来的
                        i.putExtra("biaoji",getIntent().getIntExtra("biaoji",0) );
                        // Only biaoji == 1 copies masterId, cardNum (as long), bankName and money.
                        // Any other value, including the default 0, forwards the captcha and
                        // biaoji alone.
                        if(getIntent().getIntExtra("biaoji",0)==1){
                            i.putExtra("masterId",getIntent().getLongExtra("masterId",0) );
                            i.putExtra("cardNum",getIntent().getLongExtra("cardNum",0) );
                            i.putExtra("bankName",getIntent().getStringExtra("bankName"));
                            i.putExtra("money",getIntent().getStringExtra("money"));
                        }
                        // Finishing first removes this screen from the back stack, so returning
                        // from AffirmActivity does not land on the SMS step.
                        finish();
                        startActivity(i);
                    }

                    @Override
                    public void OnErrorFailure(String text) {
                        ToastManager.show(getContext(), "验证失败:" + text);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * 计时器
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called on every tick, including the first right after start(), so the button becomes
            // unclickable and grey as soon as the countdown begins.
            tv_shezimima_getcode.setClickable(false);//防止重复点击
            tv_shezimima_getcode.setTextColor(Color.GRAY);
            tv_shezimima_getcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the green colour and clickability and changes the text to "重新验证" so a new
            // code can be requested.
            tv_shezimima_getcode.setTextColor(Color.rgb(43, 162, 43));
            tv_shezimima_getcode.setText("重新验证");
            tv_shezimima_getcode.setClickable(true);
        }
    }
}

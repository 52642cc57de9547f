/*
 * Lets a logged-in user set a new login password by requesting a six-character code for the stored
 * phone number and then submitting that code with the new password. The SifuModel cached in
 * preferences under "sifoInfo" is read in initView and reused by both HTTP calls, so initView has
 * to run before any click is handled. A successful code request starts a two-minute TimeCount that
 * disables the code button and shows the seconds left. A successful change shows a toast and
 * closes the screen, and checkEdText must pass before the change request is sent.
 */
package com.alrenix.leshifu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.alrenix.leshifu.util.ValidateUtil;

public class ChangeLoginPassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from preferences in initView; getPhoneNumber is called on it there and again when
     * a code is requested.
     */
    private SifuModel user;
    private EditText et_updatecatch_number;
    private EditText et_updatePwd_number;
    private TextView tv_updatePwd_getcode;
    /**
     * Created in initData with 120000 ms in total (2 * 60 * 1000) and a tick every 1000 ms; it is
     * started only after the server confirms the code was sent.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_login);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_ChangeLoginPassActivity));
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        TextView tv_bandin_phone = (TextView) findViewById(R.id.tv_bandin_phone);
        tv_bandin_phone.setText(getResources().getString(R.string.change_logps_youphone) + user.getPhoneNumber());

        View bt_new_bank = findViewById(R.id.bt_sheziLoginPwd_bank);
        bt_new_bank.setOnClickListener(this);

        et_updatecatch_number = (EditText) findViewById(R.id.et_updatecatch_number);
        et_updatePwd_number = (EditText) findViewById(R.id.et_updatePwd_number);
        tv_updatePwd_getcode = (TextView) findViewById(R.id.tv_updatePwd_getcode);
        tv_updatePwd_getcode.setOnClickListener(this);
    }

    private void initData() {
        mTimeCount = new TimeCount(2 * 60 * 1000, 1000);
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sheziLoginPwd_bank:
                if (checkEdText()) {
                    // Only the new password is hashed with getMD5Str before sending; the code goes
                    // as typed. On success the activity finishes, so the screen cannot submit a
                    // second time after a change.
                    HttpManager.changeLoginPass(user, et_updatecatch_number.getText().toString(), TextUtils.getMD5Str(et_updatePwd_number.getText().toString()), new AsynHttpListener(getContext(), getResources().getString(R.string.change_logps_changeIng)) {
                        @Override
                        public void onSuccessState(String response) {
                            LogUtils.e("修改密码:" + response);
                            ToastManager.show(ChangeLoginPassActivity.this.getContext(), getResources().getString(R.string.change_logps_change_Success));
                            ChangeLoginPassActivity.this.finish();
                        }

                        @Override
                        public void OnErrorFailure(String msg) {
                            ToastManager.show(ChangeLoginPassActivity.this.getContext(), getResources().getString(R.string.change_logps_change_fail) + msg);
                        }
                    });
                }
                break;
            case R.id.tv_updatePwd_getcode:
                // The button stays clickable until the first onTick after mTimeCount.start() runs
                // in the success callback, so taps made before the server answers each send a
                // request.
                HttpManager.getChangePassCode(user.getPhoneNumber(), new AsynHttpListener(getContext(), getResources().getString(R.string.change_logps_getcodeing)) {
                    @Override
                    public void onSuccessState(String response) {
                        ToastManager.show(ChangeLoginPassActivity.this.getContext(), getResources().getString(R.string.change_logps_send_success));
                        mTimeCount.start();
                    }

                    @Override
                    public void OnErrorFailure(String msg) {
                        ToastManager.show(ChangeLoginPassActivity.this.getContext(), getResources().getString(R.string.change_logps_send_faile) + msg);
                    }
                });
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty code, then a code whose length
     * is not 6 (for example "12345"), then ValidateUtil.checkPass on the raw password. Only the
     * first two checks show a toast here.
     */
    private boolean checkEdText() {
        if (android.text.TextUtils.isEmpty(et_updatecatch_number.getText().toString())) {
            ToastManager.show(getContext(), getResources().getString(R.string.change_logps_code_null));
            return false;
        }
        if (et_updatecatch_number.getText().toString().length() != 6) {
            ToastManager.show(getContext(), getResources().getString(R.string.change_logps_code_length));
            return false;
        }
        if (!ValidateUtil.checkPass(getContext(), et_updatePwd_number.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks, and the direct onFinish call then restores the button's
        // text, colour and clickability.
        mTimeCount.cancel();
        mTimeCount.onFinish();
    }

    /**
     * 自定义定时器
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_updatePwd_getcode.setClickable(false);
            tv_updatePwd_getcode.setTextColor(Color.GRAY);
            // Shows whole seconds, truncated: 119999 ms left is displayed as 119 followed by the
            // seconds suffix.
            tv_updatePwd_getcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the clickable green colour (43, 162, 43) and the retry label so a new code
            // can be requested.
            tv_updatePwd_getcode.setTextColor(Color.rgb(43, 162, 43));
            tv_updatePwd_getcode.setText("重新验证");
            tv_updatePwd_getcode.setClickable(true);
        }
    }
}

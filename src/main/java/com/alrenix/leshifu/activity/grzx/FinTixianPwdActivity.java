/*
 * Verifies the user's phone by SMS code before a withdrawal password reset. It shows the phone
 * number from the cached SifuModel and requests a code for that number. After the server confirms
 * the send, it runs a two-minute countdown on the request link. A correct code opens
 * FinTixianMimaInput, and this screen closes so it is not returned to.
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

public class FinTixianPwdActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_find_getcode;
	private EditText et_find_number;
	private TextView tv_find_phoneNum;
	/**
	 * One timer is created in onCreate and restarted for each successful code request. onDestroy
	 * cancels it so no ticks reach views of a destroyed activity.
	 */
	private TimeCount timeCount;
	private String number;
	private Button bt_find_bank;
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
		setContentView(R.layout.activity_findshezipwd);
		initView();
		// 2 * 60 * 1000 = 120000 ms in total, with a tick every 1000 ms.
		timeCount = new TimeCount(2 * 60 * 1000, 1000);
		// This must run before initData, which reads the phone number from sifuModel. initView
		// must also run first because initData uses the views it finds.
		sifuModel = SPUtils.getObj(FinTixianPwdActivity.this, "sifoInfo", SifuModel.class);
		initData();
	}

	/**
	 * @des 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	/**
	 * @des 设置监听
	 */
	private void initData() {
		tv_find_getcode.setOnClickListener(this);
		bt_find_bank.setOnClickListener(this);
		// 设置手机号码
		tv_find_phoneNum.setText("" + sifuModel.getPhoneNumber());
	}

	/**
	 * @des 初始化id
	 */
	private void initView() {
		initToolBar("找回提现密码");
		tv_find_phoneNum = (TextView) findViewById(R.id.tv_find_phoneNum);
		et_find_number = (EditText) findViewById(R.id.et_find_number);
		bt_find_bank = (Button) findViewById(R.id.bt_find_bank);
		tv_find_getcode = (TextView) findViewById(R.id.tv_find_getcode);
	}

	@Override
	public void onClick(View v) {
		// Both requests use the number as shown in this TextView, read and trimmed on every click,
		// not the value in sifuModel.
		String phoneNum = tv_find_phoneNum.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_find_getcode:
			// 获取验证码
			if (TextUtils.isEmpty(phoneNum)) {
				ToastManager.show(getContext(), "电话号码不能为空");
			} else {
				HttpManager.getTixianCode(phoneNum, new AsynHttpListener(getContext(), "获取验证码中") {

					@Override
					public void onSuccessState(String result) {
						ToastManager.show(FinTixianPwdActivity.this.getContext(), "验证码发送成功");
						// The countdown only starts after the server confirms the send. A failed
						// request leaves the link clickable for an immediate retry.
						timeCount.start();
					}

					@Override
					public void OnErrorFailure(String text) {
						ToastManager.show(FinTixianPwdActivity.this.getContext(), "获取验证码失败：" + text);
					}

				});
			}
			break;
		case R.id.bt_find_bank:
			number = et_find_number.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				ToastManager.show(getContext(), "验证码不能为空");
			} else {
				// The "2" marks this verification as being for the withdrawal password, matching
				// the value later sent with the new password.
				HttpManager.verificationPassWordCode(phoneNum, "" + number, "2",
						new AsynHttpListener(getContext(), "验证中") {

							@Override
							public void onSuccessState(String result) {
								Intent intent = new Intent(FinTixianPwdActivity.this, FinTixianMimaInput.class);
								// Finishing before starting the next screen removes this one from
								// the back stack, so back from the password input does not return
								// to a verified code screen.
								FinTixianPwdActivity.this.finish();
								startActivity(intent);

							}

							@Override
							public void OnErrorFailure(String text) {
								ToastManager.show(FinTixianPwdActivity.this.getContext(), "失败:" + text);
							}

						});
			}
			break;
		}

	}

	/**
	 * Blocks repeated code requests while it runs. Each tick greys out and disables the link and
	 * shows the remaining seconds. onFinish makes it green, clickable and labelled for a new
	 * request.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时结束时调用
			// Restoring clickability here is what allows another request. The next successful send
			// calls start() again for a new 120-second run.
			tv_find_getcode.setTextColor(Color.rgb(43, 162, 43));
			tv_find_getcode.setText("重新验证");
			tv_find_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is reapplied on every tick, so the link stays disabled for the whole
			// run.
			tv_find_getcode.setClickable(false);
			tv_find_getcode.setTextColor(Color.GRAY);
			// Integer division drops the fraction, e.g. 59999 ms shows as "59秒".
			tv_find_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

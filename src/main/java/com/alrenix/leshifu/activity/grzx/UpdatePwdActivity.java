/*
 * Runs a three-step change of the withdrawal password on one password-entry view: the first entry
 * is checked on the server as the old password, the second is kept as the new password, and the
 * third is the confirmation. Which step an entry belongs to is decided by which of oldPwd, isTrue,
 * newPwd and qrPwd are already set. The view is moved on by numbered messages sent to the handler
 * it passes in through update(). When the two new entries match, MD5 hashes of the new and old
 * passwords are sent with the phone number from the stored profile.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alrenix.leshifu.dto.StatusBaseDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.SheZiPasswordView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 验证并修改密码
 */
public class UpdatePwdActivity extends Activity {
	/**
	 * Parses the server's JSON replies into StatusBaseDto.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
	private String oldPwd;
	private boolean isTrue;
	private String newPwd;
	private String qrPwd;
	private SheZiPasswordView.UpdateHandler handler;
	private SifuModel sifuModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored profile is read once here, and its phone number goes into both server calls.
		sifuModel = SPUtils.getObj(this, "sifoInfo",
				SifuModel.class);
		setContentView(SheZiPasswordView.getInstance("请输入旧的提现密码", this,
				new SheZiPasswordView.OnSheziPayListener() {

					@Override
					public void onSurePay(String password) {
						// oldPwd starts null, so the first entry lands here. It is stored before
						// the server answers, so an entry made while the check is pending is
						// stopped by the isTrue guard below.
						if (oldPwd == "" || oldPwd == null) {// 第一次输入：验证旧密码
							oldPwd = password;
							HttpManager.checkExtractCashPwd(sifuModel
									.getPhoneNumber(), MD5Utils
									.encode(password), new AsynHttpListener(
									UpdatePwdActivity.this, "旧密码验证中....") {

								@Override
								public void onSuccessState(String result) {
									StatusBaseDto baseDto = UpdatePwdActivity.this.gson.fromJson(
											result, StatusBaseDto.class);
									// Only code 0 sets isTrue. Any other code leaves oldPwd set
									// and isTrue false, so later entries return at the guard
									// below.
									switch (baseDto.getCode()) {
									case 0:
										UpdatePwdActivity.this.isTrue = true;
										UpdatePwdActivity.this.handler.sendEmptyMessage(3);
										break;
									}
								}

								@Override
								public void OnErrorFailure(String text) {
									// Clearing oldPwd makes the next entry count as the old
									// password again.
									UpdatePwdActivity.this.oldPwd = "";
									Toast.makeText(UpdatePwdActivity.this,
											"失败：" + text, Toast.LENGTH_SHORT)
											.show();
									UpdatePwdActivity.this.handler.sendEmptyMessage(6);
								}

							});
							return;
						}

						// No entry gets past this point until the server has accepted the old
						// password.
						if (oldPwd == null || oldPwd == ""
								|| isTrue == false)
							return;

						// The first entry after verification becomes the new password, and message
						// 4 asks the view for the confirmation.
						if (newPwd == null || newPwd == "") {
							newPwd = password;
							handler.sendEmptyMessage(4);
							return;
						}

						// Goes on only while no confirmation is stored yet.
						if (!((newPwd != null || newPwd != "")
								&& (qrPwd == null || qrPwd == "")))
							return;
						qrPwd = password;
						// For example, "123456" then "123457" fails here: both fields are cleared
						// and message 3 is sent, so the next entry is taken as the new password
						// again.
						if (newPwd.equals(qrPwd)) {
							// Arguments in order: the new hash, the phone, then the old hash.
							HttpManager
									.eidtExtractCashPwd(
											MD5Utils.encode(newPwd),
											sifuModel.getPhoneNumber(),
											MD5Utils.encode(oldPwd),
											new AsynHttpListener() {

												@Override
												public void onSuccessState(
														String result) {
													Toast.makeText(
															UpdatePwdActivity.this,
															"设置密码成功，请记住新密码",
															Toast.LENGTH_SHORT)
															.show();
													// The screen closes after both success and failure,
													// so the flow runs once per launch.
													UpdatePwdActivity.this.finish();
												}

												@Override
												public void OnErrorFailure(
														String text) {
													Toast.makeText(
															UpdatePwdActivity.this,
															"失败：" + text,
															Toast.LENGTH_SHORT)
															.show();
													UpdatePwdActivity.this.finish();
												}
											});
						} else {
							Toast.makeText(UpdatePwdActivity.this,
									"修改失败，两次密码不一致", Toast.LENGTH_SHORT).show();
							newPwd = "";
							qrPwd = "";
							handler.sendEmptyMessage(3);
						}
					}

					@Override
					public void onCancelPay() {
					}

					@Override
					public void finishActivity() {
						finish();
					}

					@Override
					public void update(SheZiPasswordView.UpdateHandler mhandler) {
						// The handler used in every step of onSurePay is only set here.
						handler = mhandler;
					}
				}).getView());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen ends it, so any partly entered passwords are dropped.
		finish();
	}

}

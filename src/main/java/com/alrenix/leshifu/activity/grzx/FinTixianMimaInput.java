/*
 * Lets the user set a new withdrawal password by typing it twice in the password-entry view, and
 * saves it once both entries match. The first entry is stored in firstPwd and the second in
 * secondPwd. Matching entries are MD5-hashed, sent to HttpManager.updatePwd, and written into the
 * SifuModel cached under "sifoInfo". The screen closes after any server reply and whenever it
 * stops being visible.
 */
package com.alrenix.leshifu.activity.grzx;

import android.os.Bundle;
import android.widget.Toast;

import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.SheZiPasswordView;

public class FinTixianMimaInput extends BaseActivity {

	/**
	 * Holds the confirmation entry. It is set only while empty, so each round compares exactly one
	 * first entry with one second entry.
	 */
	private String secondPwd;
	/**
	 * Holds the first entry. It starts null and is reset to "" after a mismatch; both values send
	 * the next entry down the else branch as a new first entry.
	 */
	private String firstPwd;
	private SifuModel sifuModel;

	@Override
	public void onPressBackButton() {
	}

	@Override
	public void onPressRightButton() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
		setContentView(SheZiPasswordView.getInstance("请输入新提现密码", this, new SheZiPasswordView.OnSheziPayListener() {

			@Override
			public void update(SheZiPasswordView.UpdateHandler handler) {
				handler.sendEmptyMessage(5);
			}

			@Override
			public void onSurePay(String psd) {
				// first entry sets the new password, second entry confirms it
				if (firstPwd != "" && firstPwd != null) {
					// Example: entering 123456 sets firstPwd. Entering 123456 again lands here,
					// fills secondPwd and calls getData. Entering 654321 instead shows the
					// mismatch toast and starts over.
					if (secondPwd == "" || secondPwd == null) {
						secondPwd = psd;
					}
					if (firstPwd != null && firstPwd != "" && secondPwd != null && secondPwd != "") {
						if (firstPwd.equals(secondPwd)) {
							getData();
						} else {
							// Both values are cleared so that the next entry is taken as a fresh
							// first password rather than compared with the stale pair.
							firstPwd = "";
							secondPwd = "";
							Toast.makeText(FinTixianMimaInput.this, "密码不一致", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					firstPwd = psd;
				}
			}

			@Override
			public void onCancelPay() {
			}

			@Override
			public void finishActivity() {
				finish();
			}
		}).getView());

	}

	private void getData() {
		// Only the MD5 hash of the confirmed entry is sent. The "2" matches the code
		// FinTixianPwdActivity passes when it verifies the SMS code.
		HttpManager.updatePwd(sifuModel.getMasterId(), sifuModel.getPhoneNumber(), "", "2", MD5Utils.encode(secondPwd),
				new AsynHttpListener(this, "处理中...") {

					@Override
					public void onSuccessState(String result) {
						// The cached model gets the same hash that was sent, so local data matches
						// the server after success.
						sifuModel.setExtractCashPwd(MD5Utils.encode(secondPwd));
						SPUtils.setObj(FinTixianMimaInput.this, "sifoInfo", sifuModel);
						ToastManager.show(FinTixianMimaInput.this, "找回密码成功");
						finish();

					}

					@Override
					public void OnErrorFailure(String text) {
						ToastManager.show(FinTixianMimaInput.this, "失败：" + text);
						// A failure also closes the screen, so retrying means starting again from
						// the code-verification screen.
						finish();

					}
				});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means that leaving the screen discards any half-entered passwords.
		finish();
	}

}

/*
 * Shows the current master's monthly attendance calendar and lets them sign in for today by
 * tapping a button or shaking the phone. On start it asks the server whether today is already
 * signed, then loads that month's attendance days into the calendar view. A successful sign-in
 * posts a message to SignHandler, which reloads the same month so the new mark appears. The arrow
 * buttons shift mCurrYear and mCurrMonth and request that month; the calendar turns its page only
 * once the data arrives, and the shift is undone if the request fails. The callbacks share the
 * flags isSignIn, sign and isload and the counter onclikState.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dto.person.AttendanceModelDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.interactor.ShakeListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.AttendanceModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.MonthDateView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInActivity extends BaseActivity {
	private MonthDateView monthDateView;
	private TextView tv_Month, tv_continuous_days, tv_beat_muchSifu;
	/**
	 * Year and month of the calendar page being shown. After onCreate, mCurrMonth runs 1 to 12,
	 * and with mCurrYear it builds the "yyyy-MM" key sent to the server.
	 */
	private int mCurrYear;
	private int mCurrMonth;
	private int mCurrDay;
	private ImageView bt_sign_in, iv_left, iv_right, iv_serch_ranking;
	private SignHandler signHandler = new SignHandler();
	private Vibrator vibrator;
	private SifuModel sifuModel;
	/**
	 * Shaking does anything only while this is true; it turns false after a successful sign-in.
	 */
	private boolean isSignIn = true;
	/**
	 * Server's answer on whether today is already signed; when true, a shake shows a reminder
	 * dialog instead of signing.
	 */
	public boolean sign = false;
	private Dialog toastDialog;

	private ShakeListener shakeListener = null;

	/**
	 * 0 means a plain reload, 1 a pending previous-month request and 2 a pending next-month
	 * request. The month loader reads it to decide whether to turn the page or roll the month
	 * back, then resets it to 0.
	 */
	int onclikState = 0;
	List<AttendanceModel> aLists = new ArrayList<>();
	private AttendanceModelDto dto;
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	/**
	 * Set while a sign-in request is in flight, so a tap and a shake cannot send two requests.
	 */
	private boolean isload;

	@Override
	public void onPressBackButton() {
		SignInActivity.this.finish();
	}

	@Override
	public void onPressRightButton() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		mCurrYear = calendar.get(Calendar.YEAR);
		mCurrMonth = calendar.get(Calendar.MONTH);
		mCurrDay = calendar.get(Calendar.DATE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShake(onShake);
		sifuModel = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo", SifuModel.class);
		// The request is asynchronous, so its callback runs after this method has set up the
		// layout, the views and the 1-based month below.
		checkSignIsTrueNetWork(sifuModel.getMasterId().toString());
		setContentView(R.layout.activity_sign_in);
		initView();
		// Calendar.MONTH counts from 0, so this makes mCurrMonth 1 to 12; January's 0 becomes 1.
		mCurrMonth++;
		tv_Month = (TextView) findViewById(R.id.tv_today);
		setOnlistener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initToolBar("签到");
		bt_sign_in = (ImageView) findViewById(R.id.bt_sign_in);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_continuous_days = (TextView) findViewById(R.id.tv_continuous_days);
		tv_beat_muchSifu = (TextView) findViewById(R.id.tv_beat_muchSifu);
		iv_serch_ranking = (ImageView) findViewById(R.id.iv_serch_ranking);
	}

	// 震动
	public void startVibrator() {
		// Durations are in milliseconds.
		long[] pattern = { 500, 300, 500, 300 }; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, -1); // 不重复
	}

	// 摇一摇的监听器
	private ShakeListener.OnShakeListener onShake = new ShakeListener.OnShakeListener() {
		public void onShake() {
			if (isSignIn) {
				if (!sign) {
					startVibrator();
					// Listening is stopped before the request is sent, so shakes made while it
					// runs do not trigger it again.
					shakeListener.stop();
					signInDateNetWorkExecute(sifuModel.getMasterId().toString());
				} else {
					// Any earlier reminder is dismissed first, so repeated shakes show one dialog
					// instead of stacking them.
					if (toastDialog != null && toastDialog.isShowing()) {
						toastDialog.dismiss();
					}
					toastDialog = LsfDialog.getSingerDialog(SignInActivity.this.getContext(), "今天您已经签到过了", new DialogListener() {
						@Override
						public void onOk() {
						}

						@Override
						public void onCancle() {
							toastDialog.dismiss();
						}
					});
					toastDialog.show();
				}
			}
		}
	};

	/**
	 * 摇一摇关闭监听器
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (shakeListener != null)
			shakeListener.stop();
	}

	// 检查今天是否签到(用于修改图案和控件等)
	private void checkSignIsTrueNetWork(String masterId) {
		HttpManager.checkSignIsTrueNetWork(masterId + "", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				isSignIn = true;
				// The body is read as text: only "true", in any letter case, yields true, and an
				// empty or null body counts as not signed.
				sign = responseBody != null && Boolean.parseBoolean(new String(responseBody));

				LogUtils.e("是否签到：" + sign);
				if (sign) {
					bt_sign_in.setVisibility(View.GONE);
				}

				// Single-digit months are padded, so month 3 gives the year plus "-03" and month
				// 11 gives "-11".
				if (mCurrMonth < 10)
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + "0" + mCurrMonth);
				else {
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + mCurrMonth);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastManager.show(SignInActivity.this, "网络错误");
			}

		});

	}

	// 签到
	private void signInDateNetWorkExecute(String masterId) {
		if (this.isload) {
			return;
		}
		this.isload = true;
		HttpManager.signInDateNetWorkExecute(masterId, new AsynHttpListener(getContext(), "签到中") {

			@Override
			public void onSuccessState(String json) {
				// Message 1 makes SignHandler reload the shown month so today's new mark appears.
				signHandler.sendEmptyMessage(1);
				bt_sign_in.setVisibility(View.GONE);
				isSignIn = false;
				// Both the success and the failure path clear isload, so a later attempt can go
				// through.
				isload = false;
				toastDialog = LsfDialog.getSingerDialog(SignInActivity.this.getContext(), "签到成功啦!!!", new DialogListener() {
					@Override
					public void onOk() {
					}

					public void onCancle() {
						toastDialog.dismiss();
					}
				});
				toastDialog.show();
			}

			@Override
			public void OnErrorFailure(String errorMsg) {
				isload = false;
			}
		});

	}

	// 获取用户月度签到情况
	private void signInNetworkExecute(String userId, String month) {
		HttpManager.signInNetworkExecute(userId, month, new AsynHttpListener(SignInActivity.this, "获取中..") {
			@Override
			public void onSuccessState(String json) {
				LogUtils.e("已经签到++++++++" + json);
				dto = gson.fromJson(json, AttendanceModelDto.class);
				aLists.clear();
				// The parsed list replaces the previous one as the source of marked days.
				aLists = dto.getResultText().getAttendanceList();
				DecimalFormat df = new DecimalFormat("0.0");
				tv_continuous_days.setText("已经连续签到了" + dto.getResultText().getContinuousAttendanceDays() + "天拉^^");
				// The rate is printed with one decimal; for example, 87.46 becomes "87.5".
				tv_beat_muchSifu.setText("击败" + df.format(dto.getResultText().getBeatUserRate()) + "%师傅");
				List<Integer> sg = new ArrayList<>();
				for (AttendanceModel a : aLists) {
					// Each attendance date is reduced to its day of month: a date on the 5th gives
					// "05" and then 5, the form the calendar view marks.
					sg.add(Integer.parseInt(new SimpleDateFormat("dd").format(a.getAttendanceDate())));
				}
				monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
				monthDateView.setTextView(tv_Month);
				monthDateView.setDaysHasThingList(sg);
				// The page turns only after the requested month's data has arrived, and the arrow
				// disabled by the click is re-enabled here.
				if (onclikState == 1) {
					monthDateView.onLeftClick();
					iv_left.setClickable(true);
				}
				if (onclikState == 2) {
					monthDateView.onRightClick();
					iv_right.setClickable(true);
				}
				onclikState = 0;
			}

			@Override
			public void OnErrorFailure(String errorMsg) {
				ToastManager.show(SignInActivity.this.getContext(), "失败：" + errorMsg);
				// The month shift made by the click is undone so the fields still match the page
				// shown. For example, a left click from January moved to 12 of the previous year,
				// and this rolls 13 over to 1 of the next year.
				if (onclikState == 1) {
					mCurrMonth++;
					if (mCurrMonth > 12) {
						mCurrYear++;
						mCurrMonth = 1;
					}
					iv_left.setClickable(true);
				}
				if (onclikState == 2) {
					mCurrMonth--;
					if (mCurrMonth < 1) {
						mCurrYear--;
						mCurrMonth = 12;
					}
					iv_right.setClickable(true);
				}
				onclikState = 0;
			}
		});
	}

	/**
	 * 按钮的监听器
	 */
	private void setOnlistener() {
		// 监听上一个月，下一个月
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button stays unclickable until the month request answers, so only one
				// navigation per arrow is pending.
				iv_left.setClickable(false);
				mCurrMonth--;// 左侧按钮点击，把当前月减1
				// Stepping back from month 1 wraps to 12 of the previous year.
				if (mCurrMonth < 1) {
					mCurrYear--;
					mCurrMonth = 12;
				}
				onclikState = 1;

				if (mCurrMonth < 10)
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + "0" + mCurrMonth);
				else {
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + mCurrMonth);
				}

			}
		});
		// 监听上一个月，下一个月
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_right.setClickable(false);
				mCurrMonth++;// 右侧按钮被点击，相应的当前月份加
				// Stepping past 12 wraps to 1 of the next year.
				if (mCurrMonth > 12) {
					mCurrYear++;
					mCurrMonth = 1;
				}
				onclikState = 2;
				if (mCurrMonth < 10)
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + "0" + mCurrMonth);
				else {
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + mCurrMonth);
				}
			}
		});
		// 监听签到按钮
		bt_sign_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				signInDateNetWorkExecute(sifuModel.getMasterId().toString());

			}

		});
		// 月度签到统计排行榜
		iv_serch_ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignInActivity.this, SignInBillboradActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Message 1 reloads the attendance for the month held in mCurrYear and mCurrMonth; any other
	 * code is ignored.
	 */
	class SignHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mCurrMonth < 10)
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + "0" + mCurrMonth);
				else {
					signInNetworkExecute(sifuModel.getMasterId() + "", mCurrYear + "-" + mCurrMonth);
				}
				break;

			default:
				break;
			}
		}
	}
}

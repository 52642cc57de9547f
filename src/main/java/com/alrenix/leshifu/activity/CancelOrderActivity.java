/*
 * Lets a worker cancel an order, either by picking a preset reason from the cancleOrder string
 * array or by typing free text. The order comes from the "data" intent extra and the worker
 * profile from the "sifoInfo" entry in SPUtils. The cancel button checks that a reason or some
 * text exists, then sends both to HttpManager.cancleOrder. On success it updates the order's
 * status fields in memory, posts the order to the app's main handler as message 104 and closes
 * with RESULT_OK.
 */
package com.alrenix.leshifu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseSingerListActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 取消订单
 *
 */
public class CancelOrderActivity extends BaseSingerListActivity {
	/**
	 * Worker profile read in initData and passed with the order on each submit.
	 */
	private SifuModel mSifuModel;
	private SifuOrderListVo data;
	/**
	 * Text of the checked preset reason, or null when none is checked; cleared at the start of
	 * every submit.
	 */
	private String cancleWhy;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// checkindex comes from the base list class, and -1 means no preset is checked; the
			// submit is blocked only when there is neither a preset nor typed text, so either one
			// alone is enough.
			if (checkindex == -1 && TextUtils.isEmpty(getResultText())) {
				ToastManager.show(getContext(), "请输入内容");
			} else {
				cancleOrder();
			}
		}
	};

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
		setContentView(R.layout.activity_cancel_order);
		initView();
		initData();
	}

	private void cancleOrder() {
		// Reset first so a reason from an earlier attempt is not resent once the selection has
		// been cleared.
		cancleWhy = null;
		if (checkindex != -1) {
			// checkindex indexes the same string array initData used to build the list, so a
			// checked position maps straight to its text.
			cancleWhy = Arrays.asList(getResources().getStringArray(R.array.cancleOrder)).get(checkindex);
		}
		HttpManager.cancleOrder(data, mSifuModel, getResultText(), cancleWhy, new AsynHttpListener(getContext(), "提交中") {
			public void onSuccessState(String t) {
				LogUtils.e("取消订单:" + t);
				// Writes new status codes into the order object itself, so whoever receives
				// message 104 gets the changed order without fetching it again.
				data.getOrderModel().setStatus(1009);
				data.getOrderModel().setStatusDetail(10090);
				Message mMessage = new Message();
				mMessage.what = 104;
				mMessage.obj = data;
				getApplications().getMainHandle().sendMessage(mMessage);
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void OnErrorFailure(String result) {
				// On failure the screen stays open with the input kept, so the worker can retry.
				ToastManager.show(getContext(), "提交失败:" + result);
			}
		});
	}

	private void initView() {
		initTitle();
		setTitle("取消订单");
	}

	private void initData() {
		// The field is set here, before the local list below shadows the name; from then to the
		// end of the method, data means the reason list.
		data = (SifuOrderListVo) getIntent().getSerializableExtra("data");
		List<String> data = Arrays.asList(getResources().getStringArray(R.array.cancleOrder));
		initSingerList(data);
		findViewById(R.id.btn_cancel).setOnClickListener(mOnClickListener);
		mSifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);

		// 监听输入框
		getEditText().addTextChangedListener(new TextWatcher() {
			// Typing any text unchecks the preset and resets checkindex to -1, so the typed text
			// takes its place; emptying the box does not bring the preset back.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					if (checkindex != -1) {
						rg_cancelorder_reason.clearCheck();
						checkindex = -1;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}
}

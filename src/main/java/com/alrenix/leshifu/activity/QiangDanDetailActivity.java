/*
 * Detail screen for an open order with a single grab button. initView reads the order from the
 * "data" extra and the worker profile from SPUtils, and initData then labels the button by receive
 * type and fills the info view and address section. A tap passes the worker's master id, the app's
 * main handler and the order to OrderUntils.startQiangdan.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.util.OrderUntils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.order.OrderTypeInfoView;

public class QiangDanDetailActivity extends BaseOrderDetailActivity {
	private ScrambleOrderModel data;
	private SifuModel user;
	private Button bt_qiangdandetail_qiang;
	private OrderTypeInfoView mInfoView;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_qiangdandetail_qiang:
				// The handler is passed along so the result can reach the rest of the app once the
				// request returns.
				OrderUntils.startQiangdan(getContext(), user.getMasterId(), getApplications().getMainHandle(),data);
				break;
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
		setContentView(R.layout.activity_qiangdandetail);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		setTitle("抢单详情");
		bt_qiangdandetail_qiang = (Button) findViewById(R.id.bt_qiangdandetail_qiang);
		bt_qiangdandetail_qiang.setOnClickListener(mOnClickListener);
		mInfoView = (OrderTypeInfoView) findViewById(R.id.view_ordertype);
		// initData reads both of these, so initView must run before it, as onCreate does.
		data = (ScrambleOrderModel) getIntent().getSerializableExtra("data");
		user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		initOrderadress();

	}

	private void initData() {
		// Receive type 2 gets the "accept now" label and every other type gets "grab now"; only
		// the text differs, and the click goes to the same call either way.
		if(data.getOrderModel().getReceiveType()==2){
			bt_qiangdandetail_qiang.setText("立即接单");
		}else{
			bt_qiangdandetail_qiang.setText("立即抢单");
		}
		// Base-class flag set to false before the address is loaded, so loadOrderAdress sees the
		// new value.
		isshowNumber=false;			
		mInfoView.setData(data);
		loadOrderAdress(data);
	}
}

/*
 * Drives grabbing one order from its detail screen. attachView reads the order from the intent
 * extra "data" and the cached master, then shows the maximum number of masters. checkOrderState
 * stores the requested head count, asks the server whether the order can still be grabbed and,
 * only on success, calls startQiangDan, which sends the grab with that count and on success closes
 * the detail activity and broadcasts the order id.
 */
package com.alrenix.leshifu.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alrenix.leshifu.activity.roborder.JobworkOrderGetDetailActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mview.QiangDanOptView;
import com.alrenix.leshifu.util.SPUtils;

/**
 * 抢单页面操作
 * 
 */
public class QiangDanOptPresenter implements BasePresenter<QiangDanOptView> {

	private QiangDanOptView mView;

	private ScrambleOrderModel data;
	private SifuModel user;
	// 需求人数
	private int peopleCount=-1;

	@Override
	public void attachView(QiangDanOptView v) {
		mView = v;
		// 数据
		data = (ScrambleOrderModel) mView.getIntent().getSerializableExtra(
				"data");
		// 师傅信息
		user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
		// 设置数量
		setSifuNum();

	}

	/**
	 * 广播修改
	 */
	public void sendBroadcast() {
		Intent intents = new Intent();
		intents.putExtra("key", 101);
		intents.putExtra("data", data.getOrderId());
		intents.setAction(Constant.ACITON_ORDER);
		mView.getContext().sendBroadcast(intents);
	}

	/**
	 * 时工 设置抢单数量
	 * 
	 * @param peopleCount
	 */
	public void setSifuNum(int peopleCount) {
		// Only displays the value; the parameter shadows the field, which keeps whatever
		// checkOrderState last stored.
		mView.setSifuNum(String.valueOf(peopleCount));
	}
	
	public void setSifuNum(){
		// isAppointSifu 1 shows the jobwork order's people count and 2 its count; other values
		// leave the view unchanged.
		if(data.getIsAppointSifu()==1){
			mView.setMaxSifuNum(String.valueOf(data.getJobworkOrder().getPeopleCount()));
		}else if(data.getIsAppointSifu()==2){
			mView.setMaxSifuNum(String.valueOf(data.getJobworkOrder().getCount()));
		}
	}

	/**
	 * 抢单请求
	 */
	public void startQiangDan() {
		HttpManager.requestHourlyEmployee(data, user,String.valueOf(peopleCount),new AsynHttpListener() {

			@Override
			public void onSuccessState(String result) {
				ActivityManager.getInstance()
						.popActivity(JobworkOrderGetDetailActivity.class);
				sendBroadcast();
				mView.stopRequest();
				mView.QiangSuccess();
			}

			@Override
			public void OnErrorFailure(String text) {
				mView.stopRequest();
				mView.QiangError(text);
			}

		});
	}

	/**
	 * 检查当前订单是否还在等待抢单
	 */
	public void checkOrderState(String num) {
		// 未填写人数时为-1
		if(TextUtils.isEmpty(num)){
			// -1 is sent when no number was entered; non-numeric text makes parseInt throw before
			// any request.
			peopleCount=-1;
		}else{
			peopleCount=Integer.parseInt(num);
		}
		// The loading state started here is ended by whichever reply finishes the chain: the
		// status failure or either reply of startQiangDan.
		mView.startRequest(null);

		HttpManager.GetScrambleOrderStatus(String.valueOf(user.getMasterId()),
				data.getOrderId(), new AsynHttpListener() {
					@Override
					public void onSuccessState(String result) {
						mView.CheckOrderStateSuccess();
						startQiangDan();
					}

					@Override
					public void OnErrorFailure(String text) {
						mView.stopRequest();
						mView.CheckOrderStateFaile(text);
					}
				});
	}

	@Override
	public void detachView() {

	}

}

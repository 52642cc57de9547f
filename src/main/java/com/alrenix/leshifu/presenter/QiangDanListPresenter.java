/*
 * Loads the grab-order list in pages of PageCount and toggles the master's work status on the
 * server. checkSifuAuditStatus loads the cached master into user, so it must run before
 * checkSifuWorkStatus, updateSifuWorkStatus or any list request, all of which read user.
 * workStatus is a local copy of the master's status that is flipped before the update request and
 * resynced from user after either reply.
 */
package com.alrenix.leshifu.presenter;

import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mview.QiangDanListView;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QiangDanListPresenter implements BasePresenter<QiangDanListView> {

	private QiangDanListView mQiangDanView;

	/**
	 * Row offset, not page number: it starts at 0 and grows by PageCount after each successful
	 * load, so 0, 10, 20.
	 */
	private int startCount = 0;

	private List<ScrambleOrderModel> mdata;

	private SifuModel user;
	private int workStatus;
	private final int PageCount = 10;
	
	@Override
	public void attachView(QiangDanListView v) {
		mQiangDanView = v;

		mdata = new ArrayList<ScrambleOrderModel>();
	}

	/**
	 * 判断师傅状态
	 */
	public void checkSifuAuditStatus() {
		user = SPUtils.getObj(mQiangDanView.getContext(), "sifoInfo",
				SifuModel.class);

		// Only account status 3 makes isSifu true; every other value gives false.
		if (user.getAccountStatus() != 3) {
			mQiangDanView.isSifu(false);
		} else {
			mQiangDanView.isSifu(true);
		}
	}

	public void checkSifuWorkStatus() {
		workStatus = user.getWorkStatus();
		if (workStatus == 1) {
			mQiangDanView.UpdateSifuWorkStatus(true);
		} else {
			mQiangDanView.UpdateSifuWorkStatus(false);
		}
	}

	public void changeSifuWorkStatus() {
		// Any value other than 1, not just 0, becomes 1.
		if (workStatus == 1) {
			workStatus = 0;
		} else {
			workStatus = 1;
		}
	}

	/**
	 * 更新师傅状态
	 */
	public void updateSifuWorkStatus() {
		// The flip happens before the call; on failure checkSifuWorkStatus rereads the unchanged
		// status in user, which undoes it.
		changeSifuWorkStatus();
		HttpManager.updateSifuWorkStatus(String.valueOf(user.getMasterId()),
				String.valueOf(workStatus), new AsynHttpListener(mQiangDanView.getContext(),"正在切换") {
					@Override
					public void onSuccessState(String result) {
						LogUtils.e(result);
						user.setWorkStatus(workStatus);
						SPUtils.setObj(mQiangDanView.getContext(),"sifoInfo", user);
						ToastManager.show(mQiangDanView.getContext(), "更新状态成功");
						checkSifuWorkStatus();
					}

					@Override
					public void OnErrorFailure(String text) {
						ToastManager.show(mQiangDanView.getContext(), "切换失败：" + text);
						checkSifuWorkStatus();
					}
				});
	}

	/**
	 * 初始化抢单列表
	 */
	public void getQiangDanData() {
		// 请求获取
		getData();
	}

	/**
	 * Resets list and offset so the next reply is treated as the first page.
	 */
	public void upDataQiangDanData() {
		// 初始化抢单数据
		 mdata = new ArrayList<ScrambleOrderModel>();
		 startCount = 0;
		// 请求刷新
		getData();
	}

	/**
	 * 请求数据
	 */
	private void getData() {
		mQiangDanView.startRequest(null);
		HttpManager.GetRobOrder(user.getMasterId() + "", startCount,PageCount,new AsynHttpListener() {
			@Override
			public void onSuccessState(String result) {
				// A reply that comes after detachView has no view to go to.
				if (mQiangDanView == null) return;
				LogUtils.e(result);
				List<ScrambleOrderModel>  data=new Gson().fromJson(ParseJson.getParseResult(result),new TypeToken<List<ScrambleOrderModel>>(){}.getType());
				mdata.addAll(data);
				// Offset 0 marks a fresh list, so the view replaces its data; later pages go
				// through the add call, which also receives the whole accumulated list.
				if(startCount==0){
					mQiangDanView.setQiangDanListData(mdata);
				}else{
					mQiangDanView.setAddQiangDanListData(mdata);
				}
				
				startCount=startCount+PageCount;
				mQiangDanView.stopRequest();
			}

			@Override
			public void OnErrorFailure(String text) {
				if (mQiangDanView == null) return;
				mQiangDanView.QiangDanListError(text);
				mQiangDanView.stopRequest();
			}

		});
	}

	
	@Override
	public void detachView() {
		mQiangDanView = null;
	}

	public SifuModel getUser() {
		return user;
	}
	
	

}

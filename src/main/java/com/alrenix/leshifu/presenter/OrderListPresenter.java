/*
 * Keeps a paged, growing list of the logged-in master's orders and pushes it to the bound view.
 * attachView must run first: it loads the cached master from preferences, builds the search dto
 * with that master id and creates the empty list. getOrderList requests the page in startCount,
 * upDataOrderList empties the list and restarts at page 1, and the shared listener appends each
 * reply, refreshes the view and moves the page on. upDateOrderList swaps one edited order in place
 * without a request.
 */
package com.alrenix.leshifu.presenter;

import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.mview.OrderListView;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements BasePresenter<OrderListView>{
	
	private SifuModel user; // 缓存的师傅
	
	private OrderListView mView; // 视图层接口
	
	/**
	 * Reused for every request; its start page is overwritten from startCount before each call,
	 * and setOrderSearchDto swaps in other filters.
	 */
	private OrderSearchDto mOrderSearchDto = null; //  查询条件
	
	/**
	 *  开始页码
	 */
	private int startCount = 1;
	
	@Override
	public void attachView(OrderListView v) {
		this.mView = v;
		
		this.user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
		mOrderSearchDto = new OrderSearchDto();
		mOrderSearchDto.setMasterId(String.valueOf(user.getMasterId()));
		
		// 初始化订单数据
		data = new ArrayList<SifuOrderListVo>();
		
	}
	
	
	/**
	 * 是否显示修改信息布局
	 */
	public void checkSifuAuditState() {
		mView.SetSifuAuditLayout(user.getAccountStatus());
	}
	
	
	/**
	 * 获取订单
	 */
	public void getOrderList() {
		getOrderListData();
	}
	
	/**
	 * 刷新数据
	 */
	public void upDataOrderList() {
		if(mView!=null){
			data = new ArrayList<SifuOrderListVo>();
			startCount = 1;
			getOrderListData();
		}
	}
	
	
	/**
	 * 更新操作单个订单
	 * @param listVo
	 */
	public void upDateOrderList(SifuOrderListVo listVo){
		if(listVo == null || data == null){
			return;
		}
		
		// Stays -1 when no loaded order has the same id, in which case the list is left as is but
		// the view is still refreshed.
		int index = -1;
		
		String orderid = listVo.getOrderId();
		
		for(int i=0;i<data.size();i++){
			if(data.get(i).getOrderId().equals(orderid)){
				index = i;
				break;
			}
		}
		
		if(index != -1){
			data.set(index, listVo);
		}
		mView.setOrderList(data);
	}
	
	public OrderSearchDto getOrderSearchDto() {
		return mOrderSearchDto;
	}
	
	public void setOrderSearchDto(OrderSearchDto orderSearchDto) {
		mOrderSearchDto = orderSearchDto;
	}

	
	/**
	 * 	订单列表
	 */
	List<SifuOrderListVo> data = null;
	
	
	
	private AsynHttpListener mAsynHttpListener = new AsynHttpListener() {
		
		@Override
		public void onSuccessState(String result) {
			// A reply that comes after detachView has no view to go to.
			if (mView == null) return;
			// 解析数据
			List<SifuOrderListVo> mdata = null;
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String temp = ParseJson.getParseResult(result);
			mdata = gson.fromJson(temp, new TypeToken<List<SifuOrderListVo>>() {}.getType());
			
			// Replies are appended, so data holds every page loaded since the last refresh.
			data.addAll(mdata);
			
			mView.setOrderList(data);
			
			// 设置无数据
			if(mdata.size()==0){
				mView.setOrderListNoData();
			}
			
			// 页码后移 无数据时保持不变
			nextPage(mdata);
			
			mView.stopRequest();
		}
		
		@Override
		public void OnErrorFailure(String text) {
			if (mView == null) return;
			// 请求停止
			mView.stopRequest();
			// 如果网络请求失败 丢一个错误碎片
			mView.setOrderListError(text);
		};
		
	};
	
	
	/**
	 * 下一页码（网络请求成功）
	 */
	private void nextPage(List<SifuOrderListVo> mdata) {
		// Example: at page 2 a reply of 10 orders leaves startCount at 3; an empty reply at 3 goes
		// to 4 and back to 3, so the next call asks for page 3 again.
		startCount++;
		if(mdata.size()==0&&startCount>1){
			startCount--;
		}
	}
	
	@Override
	public void detachView() {
		mView = null;
	}
	
	/**
	 * 请求数据
	 */
	private void getOrderListData() {
		// The request uses the current startCount. Only success moves it forward.
		mOrderSearchDto.setStartPage(startCount);
		mView.startRequest("");
		HttpManager.getOrderInfo(mOrderSearchDto, mAsynHttpListener);
	}

	
}

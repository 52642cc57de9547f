/*
 * Edits the order search filters held in mOrderSearchDto and mirrors them to the search view as
 * per-position checkbox states and a date range. Checkbox positions are matched to codes by index
 * in the arrays order_service_type_code and order_service_state_code. setOrderSearchDto must be
 * called before the setters or getters that touch mOrderSearchDto, since it starts null.
 * getOrderSearchDto replaces empty selection lists with null before handing the dto out.
 */
package com.alrenix.leshifu.presenter;

import android.text.TextUtils;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.mview.SearchOrderView;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderPresenter implements BasePresenter<SearchOrderView> {
	
	private SifuModel user;
	
	private OrderSearchDto mOrderSearchDto = null;;
	
	@Override
	public void attachView(SearchOrderView v) {
		this.mView = v;
		
		user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
	}
	
	/**
	 * 设置产品类型
	 */
	public void getProductTypeName(){
		String[] productData = mView.getContext().getResources().getStringArray(R.array.product_type);
		String proName;
		for(int i=0;i<productData.length;i++){
			proName = productData[i];
			// Picks the first entry equal to the master's product type name; with no match the
			// view is not told anything.
			if(proName.equals(user.getProductTypeName())){
				mView.setProductType(i);
				break;
			}
		}
	}
	
	public void cleanSerachCheck(){
		// Builds a fresh dto carrying only the master id and passes it to the view rather than
		// storing it here.
		OrderSearchDto dto = new OrderSearchDto();
		dto.setMasterId(String.valueOf(user.getMasterId()));
		mView.setOrderSearchDto(dto);
	}
	
	/**
	 * 设置订单服务状态
	 * @param is 集合
	 */
	public void setCheckServiceState( List<Boolean> is){
		List<Integer> ids = new ArrayList<Integer>();
		int[] serviceStates = mView.getContext().getResources().getIntArray(R.array.order_service_state_code); // 对应的编码
		// is is read by position against the code array, so it may not be longer than that array;
		// for flags [true, false, true] over codes [a, b, c] the status list becomes [a, c],
		// replacing any earlier list.
		for(int i=0;i<is.size();i++){
			if(is.get(i)){
				ids.add(serviceStates[i]);
			}
		}
		mOrderSearchDto.setOrderStatus(ids);
	}
	
	/**
	 * 设置服务类型
	 */
	public void setCheckServiceType(boolean ischeck,int position){
		int[] serviceTypes = mView.getContext().getResources().getIntArray(R.array.order_service_type_code);
		int serviceId = serviceTypes[position];
		
		// getServiceTypes() never returns null (the dto makes an empty list). The list is edited in
		// place.
		List<Integer> temps = mOrderSearchDto.getServiceTypes();
		int index = -1;
		for(int i=0;i<temps.size();i++){
			int x = temps.get(i);
			if(x==serviceId){
				index=i;
				break;
			}
		}
		
		// Adding only when absent and removing only when present keeps each code at most once.
		if(ischeck){
			// 选中
			if(index==-1){
				temps.add(serviceId);
			}
		}else{
			// 撤销
			if(index!=-1){
				// index is an int, so this removes by position, not by the Integer value.
				temps.remove(index);
			}
		}
		
		for(int i:temps){
			LogUtils.e(""+i);
		}
		
		mOrderSearchDto.setServiceTypes(temps);
	}
	
	/**
	 * 获取订单类型相对应的选中
	 */
	private List<Boolean> getCheckServiceType(){
		
		List<Integer> data = mOrderSearchDto.getServiceTypes();
		
		int[] serviceTypes = mView.getContext().getResources().getIntArray(R.array.order_service_type_code);
		
		List<Boolean> ischeck = new ArrayList<Boolean>();
		
		for(int i:serviceTypes){
			boolean is = false;
			for(Integer x:data){
				// x is unboxed here, so codes compare by value.
				if(x==i){
					is = true;
				}
			}
			ischeck.add(is);
		}
		
		return ischeck;
	}
	
	/**
	 * 获取订单状态相对应的选中
	 */
	private List<Boolean> getCheckServiceState(){
		List<Integer> data = mOrderSearchDto.getOrderStatus();
		
		int[] serviceStates = mView.getContext().getResources().getIntArray(R.array.order_service_state_code);
		
		List<Boolean> ischeck = new ArrayList<Boolean>();
		
		List<Integer> tep = data;
		for(int i:serviceStates){
			boolean is = false;
			for(Integer x:tep){
				if(x==i){
					is = true;
				}
			}
			ischeck.add(is);
		}
		
		return ischeck;
	}
	
	
	public void setStartDate(int year,int monthOfYear,int dayOfMonth){
		// Parts are joined without zero padding: year Y, month 3, day 5 gives "Y-3-5".
		mOrderSearchDto.setStartDate(year+"-"+monthOfYear+"-"+dayOfMonth);
	}
	public void setStartDateString(String date){
		mOrderSearchDto.setStartDate(date);
	}
	
	public void setEndDate(int year,int monthOfYear,int dayOfMonth){
		mOrderSearchDto.setEndDate(year+"-"+monthOfYear+"-"+dayOfMonth);
	}
	
	
	
	public OrderSearchDto getOrderSearchDto() {
		if(mOrderSearchDto.getServiceTypes().size()==0){
			mOrderSearchDto.setServiceTypes(null);
		}
		if(mOrderSearchDto.getOrderStatus().size()==0){
			mOrderSearchDto.setOrderStatus(null);
		}
		
		
		return mOrderSearchDto;
	}
	
	/**
	 * 设置订单查询条件
	 * @param orderSearchDto
	 */
	public void setOrderSearchDto(OrderSearchDto orderSearchDto) {
		mOrderSearchDto = orderSearchDto;
		mView.setServiceType(getCheckServiceType());
		mView.setServiceState(getCheckServiceState());
		// 放到时间段
		setOrderSearchTime();
	}
	

	private void setOrderSearchTime(){
		String startTime = mOrderSearchDto.getStartDate();
		String endTime = mOrderSearchDto.getEndDate();
		// Both ends must be set; each is expected as three dash-separated parts, turned into year
		// 年 month 月 day 日 text.
		if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)){
			return;
		}
		String[] start = startTime.split("-");
		String[] end = endTime.split("-");
		mView.setServiceTime(start[0]+"年"+start[1]+"月"+start[2]+"日", end[0]+"年"+end[1]+"月"+end[2]+"日");
	}

	private SearchOrderView mView; // 视图层接口
	
	@Override
	public void detachView() {
		mView = null;
	}

}

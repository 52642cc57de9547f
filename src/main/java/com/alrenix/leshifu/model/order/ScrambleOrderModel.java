/*
 * Holds one order as pushed or listed for a worker to grab or receive by dispatch, and is
 * Serializable so it can be passed whole between components. Four getters (order id,
 * appointed-worker flag, status and status detail) prefer this object's own field and fall back to
 * the nested OrderModel when that field is null, or empty for the id, so orderModel must be set
 * whenever one of those fields is missing. Numeric fields held as primitives are exposed through
 * wrapper-typed accessors, so their setters unbox and reject null.
 */
package com.alrenix.leshifu.model.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ScrambleOrderModel implements Serializable {

	/**
	 * Fixed version id, so instances serialized earlier still deserialize after compatible field
	 * changes; changing it makes those stored or passed forms unreadable. Every non-null nested
	 * object must itself be serializable for serialization to succeed.
	 */
	private static final long serialVersionUID = -8340751004007470416L;

	/**
	 * Starts at -1, which matches neither of the listed values until a setter or deserializer
	 * assigns one.
	 */
	private int receiveType = -1; // 10:抢单，20：派单
	/**
	 * Initialized to 0.0, so getDistance returns a non-null value unless null is set explicitly.
	 */
	private Double distance = 0.0;
	private String imgs;
	private Double quotedPrice = 0.0;
	/**
	 * Left null to mean "not supplied here", which makes getIsAppointSifu read the flag from
	 * orderModel instead.
	 */
	private Integer isAppointSifu;
	private long appointmentTime;
	private String messageText;
	private String messageSound;
	
	// 推送用
    String orderId;                // 订单id

    // 预约对象
    OrderModel orderModel;

    // 起始地址
    OrderRouteModel beginAddress;

    /**
     * Typed OrderRouteVo, unlike beginAddress which is an OrderRouteModel, so the two ends cannot
     * be handled through one type.
     */
    OrderRouteVo endAddress;

    // 订单详情
    List<OrderProductModel> orderProductList;

    // 服务项目
    List<OrderServiceModel> orderServiceList;

    int orderTotalCount;   // 抢单数量
    
    private String address; //搬家\保洁i 约在必送地址

    private Integer productCount;

    private Integer peopleCount;
    
    /**
     * Null means "take it from orderModel"; see getStatusDetail.
     */
    private Integer statusDetail;
    
    /**
     * Null means "take it from orderModel"; see getStatus.
     */
    private Integer status;
    
    /**
     * Starts as an empty string, but the setter accepts null, which is why the getter re-checks.
     */
    private String districtName = "";
    
    private int orderType=1; // 1 是骑手,2 是点工端
    
    private JobworkOrderVo jobworkOrder; // 点工
    
    /**
     * Held as a primitive int, so it reads 0 until set; the Integer getter boxes it and never
     * returns null.
     */
    private int hasElevator;//是否有电梯，取值：0 无 1 有
    
    private int orderRoute;//起点
    
    /**
     * Primitive long, so it reads 0 until set, exposed through Long accessors.
     */
    private long floors;//楼层
    
    private String serviceTypeName;//服务名称
    
    

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Integer getOrderType() {
		return orderType;
	}

	public Integer getHasElevator() {
		return hasElevator;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setHasElevator(Integer hasElevator) {
		this.hasElevator = hasElevator;
	}

	public int getOrderRoute() {
		return orderRoute;
	}

	public void setOrderRoute(int orderRoute) {
		this.orderRoute = orderRoute;
	}

	public String getDistrictName() {
		// Maps both null and "" to "", so callers can concatenate or display the result without a
		// null check.
		if(TextUtils.isEmpty(districtName)){
			return "";
		}
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public Long getFloors() {
		return floors;
	}

	/**
	 * Unboxes the Long, so null throws NullPointerException.
	 */
	public void setFloors(Long floors) {
		this.floors = floors;
	}

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

	/**
	 * Unboxes the Integer, so null throws NullPointerException.
	 */
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public JobworkOrderVo getJobworkOrder() {
		return jobworkOrder;
	}

	public void setJobworkOrder(JobworkOrderVo jobworkOrder) {
		this.jobworkOrder = jobworkOrder;
	}

	public String getOrderId() {
		// A null or empty id falls through to orderModel's id; for example a dispatched order with
		// orderId "" and an orderModel carrying an id returns the nested id.
		if(TextUtils.isEmpty(orderId)){
			return orderModel.getOrderId();
		}
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public OrderModel getOrderModel() {
		return orderModel;
	}

	public void setOrderModel(OrderModel orderModel) {
		this.orderModel = orderModel;
	}

	public OrderRouteModel getBeginAddress() {
		return beginAddress;
	}

	public void setBeginAddress(OrderRouteModel beginAddress) {
		this.beginAddress = beginAddress;
	}

	public OrderRouteVo getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(OrderRouteVo endAddress) {
		this.endAddress = endAddress;
	}

	public List<OrderProductModel> getOrderProductList() {
		return orderProductList;
	}

	public void setOrderProductList(List<OrderProductModel> orderProductList) {
		this.orderProductList = orderProductList;
	}

	public List<OrderServiceModel> getOrderServiceList() {
		return orderServiceList;
	}

	public void setOrderServiceList(List<OrderServiceModel> orderServiceList) {
		this.orderServiceList = orderServiceList;
	}

	public int getOrderTotalCount() {
		return orderTotalCount;
	}

	public void setOrderTotalCount(int orderTotalCount) {
		this.orderTotalCount = orderTotalCount;
	}

	public Integer getProductCount() {
		return productCount;
	}

	public void setProductCount(Integer productCount) {
		this.productCount = productCount;
	}

	public String getMessageSound() {
		return messageSound;
	}

	public void setMessageSound(String messageSound) {
		this.messageSound = messageSound;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public Integer getIsAppointSifu() {
		// Falls back to orderModel only when this field is null; a set value of 0 is returned
		// as-is.
		if(null == isAppointSifu){
			return orderModel.getIsAppointSifu();
		}
		return isAppointSifu;
	}

	public void setIsAppointSifu(Integer isAppointSifu) {
		this.isAppointSifu = isAppointSifu;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(Integer peopleCount) {
		this.peopleCount = peopleCount;
	}

	public Integer getStatusDetail() {
		// Falls back to orderModel only when null, so an explicitly set status detail overrides
		// the nested one.
		if(statusDetail == null){
			return orderModel.getStatusDetail();
		}
		return statusDetail;
	}

	public void setStatusDetail(Integer statusDetail) {
		this.statusDetail = statusDetail;
	}

	public Integer getStatus() {
		// Same null-only fallback as getStatusDetail, applied to the main status.
		if(status == null){
			return orderModel.getStatus();
		}
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	public int getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}
	
	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getQuotedPrice() {
		return quotedPrice;
	}

	public void setQuotedPrice(Double quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	/**
	 * Primitive long, so an unset appointment time reads as 0.
	 */
	public long getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(long appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	
}

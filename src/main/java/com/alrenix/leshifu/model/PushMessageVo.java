/*
 * Plain data object for a pushed order message, carrying one order's id, product and service
 * details, floors and elevator flag, distance, times and status codes. It is filled either through
 * the all-fields constructor or through the no-argument constructor and setters. Nothing is
 * checked or defaulted, so getters return exactly what was stored, with null for unset references
 * and 0 for unset numbers.
 */
package com.alrenix.leshifu.model;

import java.util.Date;
import java.util.List;

/**
 * 消息推送
 *
 */
public class PushMessageVo {

	/**
	 * order_distribute 订单分发推送
	 */
	private String orderId; 
	private String productTypeName; // 产品类型名称
	private int receiveType; // 预约类型
	private String img; // 头像
	/**
	 * Held as an int rather than a boolean, so its values are whatever the code that fills this
	 * object chooses to put in.
	 */
	private int hasElevator; // 是否有电梯
	private int floors; // 楼层
	private int productCount; // 物品数量
	/**
	 * The constructor and setter keep the given list itself rather than a copy, so later changes
	 * to that list show through getOrderService.
	 */
	private List<String> orderService; // 所需服务
	private String beginDistrictName; // 开始地址区
	private double distance; // 距离
	/**
	 * java.util.Date is mutable and is stored by reference here and in postTime, so changing the
	 * passed Date also changes this object.
	 */
	private Date appointmentTime; //  预约送达时间
	private int endAdressCount; // 到达地址数量
	private int status; // 订单状态.
	private int statusDetail; // 订单状态细节
	private Date postTime; // 发布时间
	
	/**
	 * Leaves every field at its Java default until the setters run.
	 */
	public PushMessageVo(){
		super();
	}
	
	/**
	 * Argument order must match the field list exactly: several adjacent int parameters, such as
	 * receiveType, hasElevator, floors and productCount, compile even when swapped, so a
	 * misordered call fails silently.
	 */
	public PushMessageVo(String orderId, String productTypeName,
			int receiveType, String img, int hasElevator, int floors,
			int productCount, List<String> orderService,
			String beginDistrictName, double distance,
			Date appointmentTime, int endAdressCount, int status,
			int statusDetail, Date postTime) {
		super();
		this.orderId = orderId;
		this.productTypeName = productTypeName;
		this.receiveType = receiveType;
		this.img = img;
		this.hasElevator = hasElevator;
		this.floors = floors;
		this.productCount = productCount;
		this.orderService = orderService;
		this.beginDistrictName = beginDistrictName;
		this.distance = distance;
		this.appointmentTime = appointmentTime;
		this.endAdressCount = endAdressCount;
		this.status = status;
		this.statusDetail = statusDetail;
		this.postTime = postTime;
	}

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getProductTypeName() {
		return productTypeName;
	}
	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}
	public int getReceiveType() {
		return receiveType;
	}
	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getHasElevator() {
		return hasElevator;
	}
	public void setHasElevator(int hasElevator) {
		this.hasElevator = hasElevator;
	}
	public int getFloors() {
		return floors;
	}
	public void setFloors(int floors) {
		this.floors = floors;
	}
	public int getProductCount() {
		return productCount;
	}
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
	/**
	 * Returns the stored list itself, so a caller that adds or removes services changes this
	 * message too.
	 */
	public List<String> getOrderService() {
		return orderService;
	}
	public void setOrderService(List<String> orderService) {
		this.orderService = orderService;
	}
	public String getBeginDistrictName() {
		return beginDistrictName;
	}
	public void setBeginDistrictName(String beginDistrictName) {
		this.beginDistrictName = beginDistrictName;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public Date getAppointmentTime() {
		return appointmentTime;
	}
	public void setAppointmentTime(Date appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public int getEndAdressCount() {
		return endAdressCount;
	}
	public void setEndAdressCount(int endAdressCount) {
		this.endAdressCount = endAdressCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatusDetail() {
		return statusDetail;
	}
	public void setStatusDetail(int statusDetail) {
		this.statusDetail = statusDetail;
	}
	public Date getPostTime() {
		return postTime;
	}
	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	} 
	
	
}

/*
 * Carries one entry of a worker's order list: the order, its route ends, service and product
 * lines, the customer, service images and impression. It is Serializable for passing between
 * components. Unlike ScrambleOrderModel, its getters return their own fields directly with no
 * fallback to orderModel, so getOrderId may return null. Only getUser substitutes a value: it
 * creates and keeps an empty user on first access when none was set, so callers never receive null
 * there.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.List;

public class SifuOrderListVo implements Serializable {

    /**
     * Fixed version id so previously serialized instances stay readable; nested objects must also
     * be serializable for serialization to succeed.
     */
    private static final long serialVersionUID = -4785911303516104810L;

    String orderId;                // 订单id

    // 预约对象
    OrderModel orderModel;

    // 起始地址
    OrderRouteModel beginAddress;

    OrderRouteVo endAddress;

    // 服务项目
    List<OrderServiceModel> orderServiceList;

    // 订单详情
    List<OrderProductModel> orderProductList;

    // 用户
    UserModel user;

    // 订单图片信息
    List<OrderServerImgModel> orderServerImgList;

    OrderImpressionModel orderImpression; // 订单印象

    /**
     * Primitive int starting at 1; the Integer accessors box and unbox it, so setOrderType(null)
     * throws NullPointerException.
     */
    int orderType=1; // 1 是骑手,2 是点工端
    
    JobworkOrderVo jobworkOrder; // 点工

    public Integer getOrderType() {
		return orderType;
	}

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

    public List<OrderServiceModel> getOrderServiceList() {
        return orderServiceList;
    }

    public void setOrderServiceList(List<OrderServiceModel> orderServiceList) {
        this.orderServiceList = orderServiceList;
    }

    public List<OrderProductModel> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(List<OrderProductModel> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public UserModel getUser() {
    	// Creates and stores a blank UserModel on first call with no user, so later calls return
    	// that same instance and changes made to it persist on this object.
    	if(user == null){
    		user = new UserModel();
    	}
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<OrderServerImgModel> getOrderServerImgList() {
        return orderServerImgList;
    }

    public void setOrderServerImgList(List<OrderServerImgModel> orderServerImgList) {
        this.orderServerImgList = orderServerImgList;
    }

    public OrderImpressionModel getOrderImpression() {
        return orderImpression;
    }

    public void setOrderImpression(OrderImpressionModel orderImpression) {
        this.orderImpression = orderImpression;
    }
}

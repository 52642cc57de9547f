/*
 * Bundles one order's parts into a serializable holder: a numeric order id, an
 * OrderCompetingModel, begin and end route objects, and lists of services and products. The only
 * constructor takes every field at once, and each field has a getter and setter that read or
 * replace the stored reference.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.List;

public class MyOrderModel implements Serializable {

    /**
     * Deserialization compares this id with the one in the stream, so changing it makes instances
     * serialized earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2534783249637380043L;
    /**
     * The fields are package-private, so code in the same package can read and write them without
     * the accessors.
     */
    long orderId;
    OrderCompetingModel orderModel;
    OrderRouteModel beginAddress;
    /**
     * The end is an OrderRouteVo while the begin is an OrderRouteModel, so code that handles both
     * ends cannot treat them as one type.
     */
    OrderRouteVo endAddress;
    List<OrderServiceModel> orderServiceList;
    List<OrderProductModel> orderProductList;

    /**
     * Each argument is stored as given, with no null checks. The lists are not copied, so later
     * changes to a passed list show through this object.
     */
    public MyOrderModel(long orderId, OrderCompetingModel orderModel, OrderRouteModel beginAddress, OrderRouteVo endAddress, List<OrderServiceModel> orderServiceList, List<OrderProductModel> orderProductList) {
        this.orderId = orderId;
        this.orderModel = orderModel;
        this.beginAddress = beginAddress;
        this.endAddress = endAddress;
        this.orderServiceList = orderServiceList;
        this.orderProductList = orderProductList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public OrderCompetingModel getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(OrderCompetingModel orderModel) {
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
}

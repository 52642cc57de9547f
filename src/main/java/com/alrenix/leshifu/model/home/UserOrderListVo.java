/*
 * Serializable view of one user order, bundling the order id, the OrderModel, begin and end
 * addresses, lists of services, products and service images, the assigned sifu, feedback detail
 * and an order impression. Three getters, getOrderModel, getOrderServiceList and
 * getOrderServerImgList, create and store an empty value when their field is null, so callers can
 * read or add to them without null checks. The other getters return null when unset.
 */
package com.alrenix.leshifu.model.home;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderImpressionModel;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderRouteVo;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人订单列表
 */

public class UserOrderListVo implements Serializable {

    /**
     * Fields have package access, so code in the same package that reads them directly gets null
     * where the getters would supply a lazy default.
     */
    String orderId;

    OrderModel orderModel;

    /**
     * The begin and end addresses use different types (OrderRouteModel and OrderRouteVo), so one
     * cannot be assigned to the other.
     */
    OrderRouteModel beginAddress;

    OrderRouteVo endAddress;

    //服务内容
    List<OrderServiceModel> orderServiceList;

    //商品列表
    List<OrderProductModel> orderProductList;

    //师傅
    SifuModel sifu;

    //评价详情
    OrderFreedbackDetilModel freedback;

    //图片内容
    List<OrderServerImgModel> orderServerImgList;

    //印象
    OrderImpressionModel orderImpression;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The created OrderModel is stored, so every later call returns that same instance until
     * setOrderModel replaces it.
     */
    public OrderModel getOrderModel() {
        if (orderModel == null) {
            orderModel = new OrderModel();
        }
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

    /**
     * Returns the stored list itself, so items a caller adds stay in this object and are
     * serialized with it.
     */
    public List<OrderServiceModel> getOrderServiceList() {
        if (orderServiceList == null) {
            orderServiceList = new ArrayList<>();
        }
        return orderServiceList;
    }

    public void setOrderServiceList(List<OrderServiceModel> orderServiceList) {
        this.orderServiceList = orderServiceList;
    }

    /**
     * Returns null when unset, unlike the service and image lists, which default to empty.
     */
    public List<OrderProductModel> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(List<OrderProductModel> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public SifuModel getSifu() {
        return sifu;
    }

    public void setSifu(SifuModel sifu) {
        this.sifu = sifu;
    }

    public OrderFreedbackDetilModel getFreedback() {
        return freedback;
    }

    public void setFreedback(OrderFreedbackDetilModel freedback) {
        this.freedback = freedback;
    }

    /**
     * Lazy empty list as with the service list. Calling setOrderServerImgList(null) makes the next
     * call create a new empty list.
     */
    public List<OrderServerImgModel> getOrderServerImgList() {
        if (orderServerImgList == null) {
            orderServerImgList = new ArrayList<>();
        }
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

/*
 * Wraps a count and a list of OrderRouteModel entries for an order's track. The constructor and
 * setters store both as given, so the list is shared with the caller. Nothing checks the list for
 * null or keeps count equal to its size.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述: 订单轨迹 </p>
 */
public class OrderRouteVo implements Serializable {
    private static final long serialVersionUID = 3524524206804528241L;
    private int count;
    private List<OrderRouteModel> orderRouteModelList;


    public OrderRouteVo() {
    }

    public OrderRouteVo(int count, List<OrderRouteModel> orderRouteModelList) {
        this.count = count;
        this.orderRouteModelList = orderRouteModelList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderRouteModel> getOrderRouteModelList() {
        return orderRouteModelList;
    }

    public void setOrderRouteModelList(List<OrderRouteModel> orderRouteModelList) {
        this.orderRouteModelList = orderRouteModelList;
    }
}

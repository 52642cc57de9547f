/*
 * Wraps a list of UserOrderListVo entries; the getter returns null until a list is set, since no
 * default is created.
 */
package com.alrenix.leshifu.model.home;

import java.util.List;

public class ServiceListVo {

    List<UserOrderListVo> orderServiceImgList;

    public List<UserOrderListVo> getOrderServiceImgList() {
        return orderServiceImgList;
    }

    public void setOrderServiceImgList(List<UserOrderListVo> orderServiceImgList) {
        this.orderServiceImgList = orderServiceImgList;
    }
}

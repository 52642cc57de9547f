/*
 * Contract for an order list. The presenter keeps an order type, loads or refreshes the list, and
 * can update a single order. The view shows the list, an empty state or an error.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

import java.util.List;

public interface OrderListContract {
    interface View extends BaseView<Presenter> {
        void setOrderList(List<SifuOrderListVo> orderList);
        void setOrderListNoData();
        void setOrderListError(String msg);
    }

    interface Presenter extends BasePresenter {
        void setOrderType(int orderType);
        void getOrderList();
        void upDataOrderList();
        void upDateOrderList(SifuOrderListVo order);
    }
}

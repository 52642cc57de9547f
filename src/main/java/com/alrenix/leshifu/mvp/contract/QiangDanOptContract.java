/*
 * Contract for acting on one order by id. The presenter checks its state and fills the SifuNum and
 * max SifuNum values. The view gets state, result and count callbacks.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

public interface QiangDanOptContract {
    interface View extends BaseView<Presenter> {
        void CheckOrderStateSuccess();
        void CheckOrderStateFaile(String msg);
        void QiangSuccess();
        void QiangError(String msg);
        void setSifuNum(String data);
        void setMaxSifuNum(String data);
    }

    interface Presenter extends BasePresenter {
        void checkOrderState(String orderId);
        void setSifuNum();
    }
}

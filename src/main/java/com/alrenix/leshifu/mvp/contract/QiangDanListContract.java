/*
 * Contract for the QiangDan list screen. The presenter loads and refreshes data, exposes the
 * current SifuModel user, and checks or toggles audit and work status. The view switches between
 * operation, drive and default images, replaces or appends ScrambleOrderModel lists, and shows
 * no-more or error states.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

import java.util.List;

public interface QiangDanListContract extends BaseView {
    interface View extends BaseView<Presenter> {
        void showOperationAuthImg();
        void showDriveAuthImg();
        void showDefaultImg();
        void QiangDanListNoMore();
        void QiangDanListError(String msg);
        void setQiangDanListData(List<ScrambleOrderModel> list);
        void setAddQiangDanListData(List<ScrambleOrderModel> list);
        void UpdateSifuWorkStatus(boolean status);
        void isSifu(boolean isSifu);
    }
    interface Presenter extends BasePresenter {
        void getQiangDanData();
        void upDataQiangDanData();
        SifuModel getUser();
        void updateSifuWorkStatus();
        void checkSifuAuditStatus();
        void checkSifuWorkStatus();
    }
}

/*
 * Extends MvpView with two methods that each take a ScrambleOrderModel list, one that takes an
 * error string, and two that take a boolean.
 */
package com.alrenix.leshifu.mview;

import com.alrenix.leshifu.model.order.ScrambleOrderModel;

import java.util.List;

public interface QiangDanListView extends MvpView {

    public void UpdateSifuWorkStatus(boolean b);


    public void setQiangDanListData(List<ScrambleOrderModel> list);

    public void setAddQiangDanListData(List<ScrambleOrderModel> list);

    public void QiangDanListError(String result);

    public void isSifu(boolean b);
}

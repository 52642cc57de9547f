/*
 * Extends MvpView with callbacks for a list of SifuOrderListVo results, an empty result, an error
 * message, and an int passed to SetSifuAuditLayout.
 */
package com.alrenix.leshifu.mview;

import com.alrenix.leshifu.model.order.SifuOrderListVo;

import java.util.List;

public interface OrderListView extends MvpView {

    public void setOrderList(List<SifuOrderListVo> sifuOrderListVoList);

    public void setOrderListNoData();

    public void setOrderListError(String e);

    public  void SetSifuAuditLayout(int response);
}

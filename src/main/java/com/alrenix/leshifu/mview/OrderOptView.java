/*
 * Extends MvpView with success and failure callback pairs for three operations; each success
 * receives a SifuOrderListVo and each failure a message string.
 */
package com.alrenix.leshifu.mview;

import com.alrenix.leshifu.model.order.SifuOrderListVo;

public interface OrderOptView extends MvpView {

    public void startServiceSuccess(SifuOrderListVo data);

    public void StartServiceFail(String e);


    public void startAnainServiceSuccess(SifuOrderListVo data);

    public void startAgainServiceFail(String e);

    public void endServiceSuccess(SifuOrderListVo data);

    public void endServiceFail(String e);
}

/*
 * Adds six callbacks to MvpView: two string setters and two success callbacks, each success paired
 * with a failure that takes a message.
 */
package com.alrenix.leshifu.mview;

public interface QiangDanOptView extends MvpView {
    void setSifuNum(String sifuToken);

    void setMaxSifuNum(String msg);

    void QiangSuccess();

    void QiangError(String msg);

    void CheckOrderStateSuccess();

    void CheckOrderStateFaile(String msg);
}

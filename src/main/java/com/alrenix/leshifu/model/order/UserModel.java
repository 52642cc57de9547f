/*
 * Serializable bean for an order's customer, holding a nickname, an avatar and a mobile number,
 * each read and written unchanged.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * The customer of an order.
 */
@SuppressWarnings("serial")
public class UserModel implements Serializable {
    private String nickName;
    private String headImg;
    /**
     * The mobile number is held as text, so leading zeros or a plus sign are kept; nothing here
     * checks its format.
     */
    private String mobile;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

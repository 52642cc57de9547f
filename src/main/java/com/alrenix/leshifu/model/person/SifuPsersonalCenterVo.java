/*
 * Plain data holder for personal center details: nickname, usable credit, master id, work status
 * and usable money, read and written only through getters and setters with no validation.
 */
package com.alrenix.leshifu.model.person;

/**
 * 个人中心信息
 */

public class SifuPsersonalCenterVo {

    private String nickName;
    /**
     * Credit is a whole number while the usable money amount is a double, so money may carry
     * fractions.
     */
    private long creditUsable;
    private long masterId;
    private int workStatus;
    private double amountUseableMoney;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreditUsable() {
        return creditUsable;
    }

    public void setCreditUsable(long creditUsable) {
        this.creditUsable = creditUsable;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public double getAmountUseableMoney() {
        return amountUseableMoney;
    }

    public void setAmountUseableMoney(double amountUseableMoney) {
        this.amountUseableMoney = amountUseableMoney;
    }
}

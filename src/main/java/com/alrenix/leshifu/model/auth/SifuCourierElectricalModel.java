/*
 * Plain bean whose private fields each have a getter and a setter that store and return the value
 * unchanged, with no checks or defaults beyond Java's own.
 */
package com.alrenix.leshifu.model.auth;

import java.io.Serializable;

/**
 * E-bike courier certificate (sent as JSON "sifuCourierElectricalModel"); status 3 = rejected.
 */
@SuppressWarnings("serial")
public class SifuCourierElectricalModel implements Serializable {
    /**
     * Boxed Long, so an unset master id stays null rather than 0.
     */
    private Long masterId;
    private String paperNum;
    /**
     * Primitive int, so an unset status reads 0, which is not the rejected value 3.
     */
    private int status;
    private String verifyDesc;
    /**
     * paperImgAbove and paperImgBack are two independent strings; setting one leaves the other as
     * it was, and neither is checked for being empty.
     */
    private String paperImgAbove;
    private String paperImgBack;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerifyDesc() {
        return verifyDesc;
    }

    public void setVerifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    public String getPaperImgAbove() {
        return paperImgAbove;
    }

    public void setPaperImgAbove(String paperImgAbove) {
        this.paperImgAbove = paperImgAbove;
    }

    public String getPaperImgBack() {
        return paperImgBack;
    }

    public void setPaperImgBack(String paperImgBack) {
        this.paperImgBack = paperImgBack;
    }
}

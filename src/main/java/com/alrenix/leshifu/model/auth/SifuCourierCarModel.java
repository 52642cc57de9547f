/*
 * A serializable vehicle certificate record: the owner id, vehicle type and number, its dimensions
 * and carry amount, a review status with a reason, and five image paths.
 */
package com.alrenix.leshifu.model.auth;

import java.io.Serializable;

/**
 * Vehicle courier certificate (sent as JSON "sifuCourierCarModel"); status 3 = rejected, images are relative paths.
 */
@SuppressWarnings("serial")
public class SifuCourierCarModel implements Serializable {
    private Long masterId;
    private String carType;
    private String carNum;
    /**
     * The size and carry fields are boxed Doubles, so a missing value stays null instead of
     * reading as 0.0.
     */
    private Double carLong;
    private Double carWidth;
    private Double carHeight;
    private Double carryNum;
    /**
     * The int defaults to 0 when it is not set, and the class comment names only 3, for rejected.
     */
    private int status;
    /**
     * The text that goes with the review status.
     */
    private String verifyDesc;
    /**
     * The five image fields hold relative paths, per the class comment, not full URLs.
     */
    private String driveLicenceImg;
    private String carImg;
    private String vehicleLicenceImgAbove;
    private String vehicleLicenceImgBack;
    private String businessLicenceImg;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public Double getCarLong() {
        return carLong;
    }

    public void setCarLong(Double carLong) {
        this.carLong = carLong;
    }

    public Double getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(Double carWidth) {
        this.carWidth = carWidth;
    }

    public Double getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(Double carHeight) {
        this.carHeight = carHeight;
    }

    public Double getCarryNum() {
        return carryNum;
    }

    public void setCarryNum(Double carryNum) {
        this.carryNum = carryNum;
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

    public String getDriveLicenceImg() {
        return driveLicenceImg;
    }

    public void setDriveLicenceImg(String driveLicenceImg) {
        this.driveLicenceImg = driveLicenceImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getVehicleLicenceImgAbove() {
        return vehicleLicenceImgAbove;
    }

    public void setVehicleLicenceImgAbove(String vehicleLicenceImgAbove) {
        this.vehicleLicenceImgAbove = vehicleLicenceImgAbove;
    }

    public String getVehicleLicenceImgBack() {
        return vehicleLicenceImgBack;
    }

    public void setVehicleLicenceImgBack(String vehicleLicenceImgBack) {
        this.vehicleLicenceImgBack = vehicleLicenceImgBack;
    }

    public String getBusinessLicenceImg() {
        return businessLicenceImg;
    }

    public void setBusinessLicenceImg(String businessLicenceImg) {
        this.businessLicenceImg = businessLicenceImg;
    }
}

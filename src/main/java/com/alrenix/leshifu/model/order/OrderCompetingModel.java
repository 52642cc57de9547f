/*
 * Serializable holder for a competing order's details: ids, prices and payment parts, status
 * codes, times, product info and message text. Most boxed number fields start at -1, and their
 * getters return that until a setter replaces it. The dates, strings and orderType start as null.
 * Every method reads or stores one field unchanged, with no validation or conversion.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.Date;

public class OrderCompetingModel implements Serializable {

    /**
     * The -1 starting values mark a field as not yet set. A test such as getSifuId() == -1 unboxes
     * the Long and compares numbers, but after setSifuId(null) the same test throws
     * NullPointerException.
     */
    private Long sifuId = -1L;
    private Long userId = -1L;
    private Long companyId = -1L;
    /**
     * Prices and payment amounts are Double, so arithmetic on them follows double rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double quotedPrice = -1D;
    /**
     * The dates have no -1 marker and start null, so check for null before formatting or comparing
     * them.
     */
    private Date appointmentTime;
    private Date postTime;
    /**
     * The order id is a String here but a long in MyOrderModel, so moving an id between the two
     * needs a conversion.
     */
    private String orderId;
    private String messageText;
    private String messageSound;
    private Integer payCredit = -1;
    private Double payCreditMoney = -1D;
    private Double payConpon = -1D;
    private Double payBonus = -1D;
    private Double payCash = -1D;
    /**
     * status, competingStatus and statusDetail are plain Integer codes; the class gives their
     * values no meaning and accepts any number, or null.
     */
    private Integer status = -1;
    private Long productType = -1L;
    private String productTypeName;
    private String productTypeImg;
    private Integer receiveType = -1;

    private Integer competingStatus = -1;
    private Integer statusDetail = -1;

    private Double bargainPrice = -1D;
    private Double distance = -1D;

    private Integer productCount = -1;
    private Date createTime;
    private String baiduChannelId;
    private String baiduUserId;
    private Integer vouchingResult = -1;
    /**
     * orderType has no starting value, so a new instance returns null rather than -1, and unboxing
     * it to int throws NullPointerException.
     */
    private Integer orderType;
    private String vouchingDescription;
    private Double realPrice = -1D;
    /**
     * isAppointSifu is an Integer code, not a boolean, so the class does not limit it to two
     * values.
     */
    private Integer isAppointSifu = -1;


    public Integer getOrderType() {
        return orderType;
    }

    /**
     * Accepts null, which leaves getOrderType() returning null, just as on a new instance.
     */
    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getSifuId() {
        return sifuId;
    }

    public void setSifuId(Long sifuId) {
        this.sifuId = sifuId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Double getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(Double quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public Date getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(Date appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageSound() {
        return messageSound;
    }

    public void setMessageSound(String messageSound) {
        this.messageSound = messageSound;
    }

    public Integer getPayCredit() {
        return payCredit;
    }

    public void setPayCredit(Integer payCredit) {
        this.payCredit = payCredit;
    }

    public Double getPayCreditMoney() {
        return payCreditMoney;
    }

    public void setPayCreditMoney(Double payCreditMoney) {
        this.payCreditMoney = payCreditMoney;
    }

    public Double getPayConpon() {
        return payConpon;
    }

    public void setPayConpon(Double payConpon) {
        this.payConpon = payConpon;
    }

    public Double getPayBonus() {
        return payBonus;
    }

    public void setPayBonus(Double payBonus) {
        this.payBonus = payBonus;
    }

    public Double getPayCash() {
        return payCash;
    }

    public void setPayCash(Double payCash) {
        this.payCash = payCash;
    }

    /**
     * Getters return the stored boxed object itself. Comparing two returned values with ==
     * compares references, so two Integer values of 1000 can test unequal; use equals or unbox
     * first.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getProductType() {
        return productType;
    }

    public void setProductType(Long productType) {
        this.productType = productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getProductTypeImg() {
        return productTypeImg;
    }

    public void setProductTypeImg(String productTypeImg) {
        this.productTypeImg = productTypeImg;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCompetingStatus() {
        return competingStatus;
    }

    public void setCompetingStatus(Integer competingStatus) {
        this.competingStatus = competingStatus;
    }

    public Integer getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(Integer statusDetail) {
        this.statusDetail = statusDetail;
    }

    public Double getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(Double bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * A new instance reports -1 products. Summing counts without skipping the marker turns two
     * real orders of 3 plus one unset order into 5.
     */
    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getBaiduChannelId() {
        return baiduChannelId;
    }

    public void setBaiduChannelId(String baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    public String getBaiduUserId() {
        return baiduUserId;
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

    public Integer getVouchingResult() {
        return vouchingResult;
    }

    public void setVouchingResult(Integer vouchingResult) {
        this.vouchingResult = vouchingResult;
    }

    public String getVouchingDescription() {
        return vouchingDescription;
    }

    public void setVouchingDescription(String vouchingDescription) {
        this.vouchingDescription = vouchingDescription;
    }

    /**
     * realPrice, quotedPrice and bargainPrice are stored separately; setting one never updates the
     * others.
     */
    public Double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(Double realPrice) {
        this.realPrice = realPrice;
    }

    public Integer getIsAppointSifu() {
        return isAppointSifu;
    }

    public void setIsAppointSifu(Integer isAppointSifu) {
        this.isAppointSifu = isAppointSifu;
    }
}

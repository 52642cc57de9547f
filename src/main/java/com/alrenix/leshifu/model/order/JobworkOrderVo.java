/*
 * Serializable bean carrying one hourly-work order as a flat set of mostly boxed fields plus two
 * nested objects, the appeal and the impression. Every getter returns the stored value or
 * reference unchanged and every setter overwrites it without checks, so any field left unset stays
 * null. The nested appeal is held by reference, so changes made to the object a getter returns
 * show up in this order too.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.Date;

/**
 * Hourly-work order details; eachPrice is per person per day, imgPath is comma-separated.
 */
@SuppressWarnings("serial")
public class JobworkOrderVo implements Serializable {
    private Long proTypeId;
    private String productName;
    private String addressDetail;
    private String districtName;
    /**
     * peopleCount, count, seizeCount and dayCount are separate boxed Integers; no relation between
     * them is enforced here, and any of them may be null, so unboxing one without a check can
     * throw.
     */
    private Integer peopleCount;
    private Integer count;
    private Integer seizeCount;
    private Integer dayCount;
    /**
     * No total is derived here: a figure such as eachPrice times peopleCount times dayCount, for
     * example 150.0 × 3 × 2 = 900.0, has to be computed by the caller after null checks.
     */
    private Double eachPrice;
    /**
     * Start and end are independent Dates; nothing checks that the end follows the start, and the
     * getters hand out the stored objects themselves.
     */
    private Date serverStartTime;
    private Date serverEndTime;
    /**
     * Boxed Integer rather than boolean; its codes are not interpreted in this class.
     */
    private Integer lunch;
    private String linkMan;
    private String linkPhone;
    /**
     * One comma-separated string that stays null until set, so check it before splitting.
     */
    private String imgPath;
    private Integer jobworkOrderType;
    /**
     * Boxed Integer flag, null when unset, so compare it with equals or unbox it only after a null
     * check.
     */
    private Integer isComment;
    /**
     * Null until set; the setter stores the given object itself, so it is shared with whoever
     * passed it.
     */
    private JobworkOrderComplaintModel jobworkOrderComplaint;
    private OrderImpressionVo orderImpression;

    public Long getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(Long proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getSeizeCount() {
        return seizeCount;
    }

    public void setSeizeCount(Integer seizeCount) {
        this.seizeCount = seizeCount;
    }

    public Integer getDayCount() {
        return dayCount;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public Double getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(Double eachPrice) {
        this.eachPrice = eachPrice;
    }

    public Date getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(Date serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public Date getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(Date serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public Integer getLunch() {
        return lunch;
    }

    public void setLunch(Integer lunch) {
        this.lunch = lunch;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Integer getJobworkOrderType() {
        return jobworkOrderType;
    }

    public void setJobworkOrderType(Integer jobworkOrderType) {
        this.jobworkOrderType = jobworkOrderType;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public JobworkOrderComplaintModel getJobworkOrderComplaint() {
        return jobworkOrderComplaint;
    }

    public void setJobworkOrderComplaint(JobworkOrderComplaintModel jobworkOrderComplaint) {
        this.jobworkOrderComplaint = jobworkOrderComplaint;
    }

    public OrderImpressionVo getOrderImpression() {
        return orderImpression;
    }

    public void setOrderImpression(OrderImpressionVo orderImpression) {
        this.orderImpression = orderImpression;
    }
}

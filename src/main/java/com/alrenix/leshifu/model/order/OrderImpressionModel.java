/*
 * Holds one stored impression record for an order, with the same score and impression-text fields
 * as EvaluateModel plus a record id and a creation time, as plain get/set pairs. Numeric fields
 * are primitives, so an absent value reads as 0 rather than null, and converting from
 * EvaluateModel's Integer fields needs a null check before unboxing. It implements Serializable
 * with a fixed serialVersionUID.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>描述: 评价model </p>
 */
public class OrderImpressionModel implements Serializable {

    /**
     * Pinned so the serialized form does not depend on an id the runtime computes from the class
     * shape; change it only when old serialized instances must be rejected.
     */
    private static final long serialVersionUID = 8526731984990826489L;
    private long id;
    private long masterId;
    private String orderId;
    private long userId;
    private String impressCodeSet;
    private String impressSet;
    private int synthesizeScores;// 综合评分
    private int serverScoree;// 服务态度
    private int specialityScoree;// 专业度
    /**
     * Unlike EvaluateModel, which starts this at 2, there is no default here, so a new instance
     * holds 0 until it is set.
     */
    private int impressionType;// 印象类型
    private String depiction;// 打包印象的评论
    /**
     * The Date is stored and returned by reference, so a caller that mutates the returned object
     * changes this record too.
     */
    private Date createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImpressCodeSet() {
        return impressCodeSet;
    }

    public void setImpressCodeSet(String impressCodeSet) {
        this.impressCodeSet = impressCodeSet;
    }

    public String getImpressSet() {
        return impressSet;
    }

    public void setImpressSet(String impressSet) {
        this.impressSet = impressSet;
    }

    public int getSynthesizeScores() {
        return synthesizeScores;
    }

    public void setSynthesizeScores(int synthesizeScores) {
        this.synthesizeScores = synthesizeScores;
    }

    public int getServerScoree() {
        return serverScoree;
    }

    public void setServerScoree(int serverScoree) {
        this.serverScoree = serverScoree;
    }

    public int getSpecialityScoree() {
        return specialityScoree;
    }

    public void setSpecialityScoree(int specialityScoree) {
        this.specialityScoree = specialityScoree;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(int impressionType) {
        this.impressionType = impressionType;
    }

}

/*
 * Holds the data of one evaluation of an order as plain mutable fields with a getter and setter
 * each, with no validation or derived values. Most numeric fields are wrapper types, so an unset
 * score, status or id reads as null, and callers that unbox them must check first. Only
 * impressionType is a primitive, and it starts at 2 rather than 0. Two pairs of text fields carry
 * impression data side by side (impressCodeSet with impressSet, and impressionClickIds with
 * impressionNames), and nothing here keeps either pair in step.
 */
package com.alrenix.leshifu.model.order;

/**
 * <p>描述: 评价model </p>
 */
public class EvaluateModel {
    /**
     * Kept as a String, matching OrderModel.orderId, while OrderServiceModel stores its orderId as
     * a long.
     */
    private String orderId;
    private Integer statusFrom;
    private Integer statusDetailFrom;
    private String impressCodeSet;
    private String impressSet;
    private String depiction;
    private Integer operator;
    private Integer operatorType;
    private Integer masterId;
    /**
     * A Long while masterId and operator are Integer, so copying these ids into OrderModel (long
     * userId and masterId) needs a null check before unboxing, and masterId also needs widening.
     */
    private Long userId;
    /**
     * The three scores are stored exactly as given; nothing here checks their range or how they
     * relate to each other.
     */
    private Integer synthesizeScores; //综合评分
    private Integer serverScoree; //服务态度
    private Integer specialityScoree; //专业度
    private Integer applyType;
    //印象的id的集合
    private String impressionClickIds;
    //印象的名字的集合
    private String impressionNames;
    //印象的类型
    private int impressionType = 2;

    public int getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(int impressionType) {
        this.impressionType = impressionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getStatusFrom() {
        return statusFrom;
    }

    public void setStatusFrom(Integer statusFrom) {
        this.statusFrom = statusFrom;
    }

    public Integer getStatusDetailFrom() {
        return statusDetailFrom;
    }

    public void setStatusDetailFrom(Integer statusDetailFrom) {
        this.statusDetailFrom = statusDetailFrom;
    }

    public Integer getOperator() {
        return operator;
    }

    public void setOperator(Integer operator) {
        this.operator = operator;
    }

    public Integer getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(Integer operatorType) {
        this.operatorType = operatorType;
    }

    public Integer getMasterId() {
        return masterId;
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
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

    public Integer getSynthesizeScores() {
        return synthesizeScores;
    }

    public void setSynthesizeScores(Integer synthesizeScores) {
        this.synthesizeScores = synthesizeScores;
    }

    public Integer getServerScoree() {
        return serverScoree;
    }

    public void setServerScoree(Integer serverScoree) {
        this.serverScoree = serverScoree;
    }

    public Integer getSpecialityScoree() {
        return specialityScoree;
    }

    public void setSpecialityScoree(Integer specialityScoree) {
        this.specialityScoree = specialityScoree;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public String getImpressionNames() {
        return impressionNames;
    }

    public void setImpressionNames(String impressionNames) {
        this.impressionNames = impressionNames;
    }

    public String getImpressionClickIds() {
        return impressionClickIds;
    }

    public void setImpressionClickIds(String impressionClickIds) {
        this.impressionClickIds = impressionClickIds;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }
}

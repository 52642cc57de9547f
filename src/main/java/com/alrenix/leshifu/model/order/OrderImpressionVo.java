/*
 * Carries the impression fields of OrderImpressionModel, without the master, order and user ids,
 * in wrapper types, so each value can be null when not supplied. It implements Serializable
 * without declaring a serialVersionUID, so the runtime derives one from the class shape. Adding or
 * removing members therefore changes which serialized copies can be read back.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>描述: 订单师父印象 </p>
 */
public class OrderImpressionVo implements Serializable {

    /**
     * Long rather than the primitive long used in OrderImpressionModel, so copying from this class
     * into that one must handle null before unboxing.
     */
    private Long id;
    private String impressCodeSet;
    private String impressSet;
    private Integer synthesizeScores;// 综合评分
    private Integer serverScoree;// 服务态度
    private Integer specialityScoree;// 专业度
    /**
     * No default is set, so a fresh instance reads null, whereas EvaluateModel starts at 2 and
     * OrderImpressionModel at 0.
     */
    private Integer impressionType;// 印象类型
    private String depiction;// 打包印象的评论
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(Integer impressionType) {
        this.impressionType = impressionType;
    }

}

/*
 * Serializable record of one user's impression statistics: up to three impression labels, each
 * paired with its total count, plus creation and update timestamps. The pairs are kept by position
 * in separate fields (one, two, three), not in a list. Every accessor stores and returns its value
 * unchanged.
 */
package com.alrenix.leshifu.model.home;

import java.io.Serializable;

public class OrderImpressionStatisticsModel implements Serializable {
    /**
     *用户ID
     */
    private long masterId;

    /**
     *印象1名字
     */
    private String impressionOneName;

    /**
     *印象1总数量
     */
    private Integer impressionOneCount;

    /**
     *印象2名字
     */
    private String impressionTwoName;

    /**
     *印象2总数量
     */
    private Integer impressionTwoCount;

    /**
     *印象3名字
     */
    private String impressionThreeName;

    /**
     *印象3总数量
     */
    private Integer impressionThreeCount;

    /**
     *创建时间
     */
    private long createTime;

    /**
     *更新时间
     */
    private long updateTime;

    /**
     * masterId and both timestamps are primitive long, so they read as 0 on a fresh instance
     * rather than null.
     */
    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public String getImpressionOneName() {
        return impressionOneName;
    }

    public void setImpressionOneName(String impressionOneName) {
        this.impressionOneName = impressionOneName;
    }

    /**
     * Counts are boxed Integer, so an unset count reads as null rather than 0, and unboxing it to
     * int without a check throws.
     */
    public Integer getImpressionOneCount() {
        return impressionOneCount;
    }

    public void setImpressionOneCount(Integer impressionOneCount) {
        this.impressionOneCount = impressionOneCount;
    }

    public String getImpressionTwoName() {
        return impressionTwoName;
    }

    public void setImpressionTwoName(String impressionTwoName) {
        this.impressionTwoName = impressionTwoName;
    }

    public Integer getImpressionTwoCount() {
        return impressionTwoCount;
    }

    public void setImpressionTwoCount(Integer impressionTwoCount) {
        this.impressionTwoCount = impressionTwoCount;
    }

    public String getImpressionThreeName() {
        return impressionThreeName;
    }

    public void setImpressionThreeName(String impressionThreeName) {
        this.impressionThreeName = impressionThreeName;
    }

    public Integer getImpressionThreeCount() {
        return impressionThreeCount;
    }

    public void setImpressionThreeCount(Integer impressionThreeCount) {
        this.impressionThreeCount = impressionThreeCount;
    }

    /**
     * Timestamps are plain long values; this class applies no unit or time-zone conversion to
     * them.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

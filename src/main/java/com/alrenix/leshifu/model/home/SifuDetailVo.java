/*
 * Serializable aggregate behind a sifu detail view: the SifuModel, its service type and area
 * lists, an impression summary, one UserOrderListVo with service impressions and photos,
 * impression statistics, an average score, and counts of bad, middle and good comments and of
 * incomplete and completed orders. Two getters, getImpression and getOrderServiceImg, create and
 * store an empty object when their field is null. Every other getter returns the raw field.
 */
package com.alrenix.leshifu.model.home;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;

import java.io.Serializable;
import java.util.List;

public class SifuDetailVo implements Serializable {
    private SifuModel sifu;
    //当前用户
    private List<SifuServiceTypeModel> serviceTypeList;
    //服务车型
    private List<SifuServiceAreaModel> serviceAreaList;
    //服务区域
    private ImpressionVo impression;
    //订单印象 and nice/bad/normal
    private UserOrderListVo orderServiceImg;
    //服务印象和服务照片
    private OrderImpressionStatisticsModel impressionStatistics;
    //服务印象统计
    private int avgScore;
    //综合评分
    private int badCommentCount;
    //差评数量
    private int midCommentCount;
    //中评数量
    private int goodCommentCount;
    //好评数量
    private int noCompleteOrderCount;
    //未完成订单数量
    private int overOrderCount;
    //完成订单数量

    public SifuModel getSifu() {
        return sifu;
    }

    public void setSifu(SifuModel sifu) {
        this.sifu = sifu;
    }

    public List<SifuServiceTypeModel> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setServiceTypeList(List<SifuServiceTypeModel> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    public List<SifuServiceAreaModel> getServiceAreaList() {
        return serviceAreaList;
    }

    public void setServiceAreaList(List<SifuServiceAreaModel> serviceAreaList) {
        this.serviceAreaList = serviceAreaList;
    }

    /**
     * Lazily creates an empty ImpressionVo so callers never get null here. The new instance is
     * stored, so later calls return the same object and serialization includes it.
     */
    public ImpressionVo getImpression() {
        if (impression == null) {
            impression = new ImpressionVo();
        }
        return impression;
    }

    /**
     * Passing null resets the field, and the next getImpression call then creates a fresh empty
     * ImpressionVo.
     */
    public void setImpression(ImpressionVo impression) {
        this.impression = impression;
    }

    /**
     * Same lazy default as getImpression: a missing value becomes an empty UserOrderListVo kept in
     * this object.
     */
    public UserOrderListVo getOrderServiceImg() {
        if (orderServiceImg == null) {
            orderServiceImg = new UserOrderListVo();
        }
        return orderServiceImg;
    }

    public void setOrderServiceImg(UserOrderListVo orderServiceImg) {
        this.orderServiceImg = orderServiceImg;
    }

    /**
     * Unlike impression and orderServiceImg, this getter returns null when no statistics were set.
     */
    public OrderImpressionStatisticsModel getImpressionStatistics() {
        return impressionStatistics;
    }

    public void setImpressionStatistics(OrderImpressionStatisticsModel impressionStatistics) {
        this.impressionStatistics = impressionStatistics;
    }

    /**
     * The score and all counts are primitive int and read as 0 when unset, so a missing value
     * looks the same as a real zero.
     */
    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getBadCommentCount() {
        return badCommentCount;
    }

    public void setBadCommentCount(int badCommentCount) {
        this.badCommentCount = badCommentCount;
    }

    public int getMidCommentCount() {
        return midCommentCount;
    }

    public void setMidCommentCount(int midCommentCount) {
        this.midCommentCount = midCommentCount;
    }

    public int getGoodCommentCount() {
        return goodCommentCount;
    }

    public void setGoodCommentCount(int goodCommentCount) {
        this.goodCommentCount = goodCommentCount;
    }

    public int getNoCompleteOrderCount() {
        return noCompleteOrderCount;
    }

    public void setNoCompleteOrderCount(int noCompleteOrderCount) {
        this.noCompleteOrderCount = noCompleteOrderCount;
    }

    public int getOverOrderCount() {
        return overOrderCount;
    }

    public void setOverOrderCount(int overOrderCount) {
        this.overOrderCount = overOrderCount;
    }
}

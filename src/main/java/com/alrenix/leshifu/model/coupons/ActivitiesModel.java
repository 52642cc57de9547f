/*
 * Serializable model of a promotional activity: schedule dates, state and type codes, audience and
 * reward settings, display text, image paths and share links. Most accessors store and return
 * values unchanged, but two compute their result. getActivitiesImg drops a single leading slash
 * and writes the trimmed value back into the field, so later reads and serialization see the
 * stripped path. getShareUrl(String) builds a share link by appending a referencesCode query
 * parameter to the stored base URL, while the no-argument getShareUrl returns the base as is.
 */
package com.alrenix.leshifu.model.coupons;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class ActivitiesModel implements Serializable {


    /**
     * 关联banner 返回参数
     */
    private String detilUrl;
    /**
     * Base share link. Only setShareUrl assigns it, and both getShareUrl overloads read it.
     */
    private String shareUrl;
    private String introductionShareUrl;

    /**
     * 是否主页显示(1:是,0:否)
     */
    private Integer isHomePageShow;
    /**
     * 活动开始时间
     */
    private Date beginTime;
    //发布时间
    private Date releaseDate;
    /**
     * 活动ID
     */
    private Long activitiesId;
    /**
     * 活动状态（1，待发布 2,进行中，3已结束）
     */
    private Integer activitiesState;
    /**
     * 活动类型（a1抵扣  b1满减）生成规则,+优惠券类型id,
     */
    private String activitiesType;

    /**
     * 活动用户类型  1汽车 2房车 3同时拥有汽车和房车
     */
    private Integer userType;

    /**
     * 活动名称
     */
    private String name;
    /**
     * 活动介绍
     */
    private String introduction;

    /**
     * 活动图片
     */
    private String activitiesImg;
    /**
     * 活动内容
     */
    private String content;
    /**
     * 活动结束时间
     */
    private Date endTime;

    /**
     * 奖励类型（0全站所有人 1新用户）
     */
    private Integer rewardsType;
    /**
     * 奖励发放总额
     */
    private Double rewardsTotalAmount;
    /**
     * 奖励发放类型（0仅一次 1每日）
     */
    private Integer rewardsIssueType;
    /**
     * 是否自动发放(1:是,0:否)
     */
    private Integer isAutoRelease;

    /**
     * Pop-up image path, returned exactly as stored, without the slash trimming that activitiesImg
     * gets.
     */
    private String popImage;

    /**
     * Returns the bare base URL; use the overload taking a referencesCode to get the link with the
     * query attached.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public String getIntroductionShareUrl() {
        return introductionShareUrl;
    }

    public void setIntroductionShareUrl(String introductionShareUrl) {
        this.introductionShareUrl = introductionShareUrl;
    }

    public Long getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(Long activitiesId) {
        this.activitiesId = activitiesId;
    }

    public String getActivitiesType() {
        return activitiesType;
    }

    public void setActivitiesType(String activitiesType) {
        this.activitiesType = activitiesType;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPopImage() {
        return popImage;
    }

    public void setPopImage(String image) {
        this.popImage = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * For "/img/a.png" the first call returns and stores "img/a.png", and later calls see no slash
     * and return it unchanged. Only one slash goes per call: "//x" becomes "/x", then "x" on the
     * next call.
     */
    public String getActivitiesImg() {
        // 去掉开头的 '/'
        if (!TextUtils.isEmpty(activitiesImg) && activitiesImg.charAt(0) == '/') {
            String imgUrl = activitiesImg.substring(1, activitiesImg.length());
            // Writing the result back means this getter changes the model when read, not just when
            // set.
            activitiesImg = imgUrl;
        }
        return activitiesImg;
    }

    /**
     * Stores the raw value with any leading slash; trimming happens only on the next
     * getActivitiesImg call.
     */
    public void setActivitiesImg(String activitiesImg) {
        this.activitiesImg = activitiesImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this model.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getRewardsType() {
        return rewardsType;
    }

    public void setRewardsType(Integer rewardsType) {
        this.rewardsType = rewardsType;
    }

    public Double getRewardsTotalAmount() {
        return rewardsTotalAmount;
    }

    public void setRewardsTotalAmount(Double rewardsTotalAmount) {
        this.rewardsTotalAmount = rewardsTotalAmount;
    }

    public Integer getRewardsIssueType() {
        return rewardsIssueType;
    }

    public void setRewardsIssueType(Integer rewardsIssueType) {
        this.rewardsIssueType = rewardsIssueType;
    }

    public Integer getIsAutoRelease() {
        return isAutoRelease;
    }

    public void setIsAutoRelease(Integer isAutoRelease) {
        this.isAutoRelease = isAutoRelease;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Integer getActivitiesState() {
        return activitiesState;
    }

    public void setActivitiesState(Integer activitiesState) {
        this.activitiesState = activitiesState;
    }

    /**
     * Boxed Integer fields such as this flag stay null when never set, so a caller unboxing them
     * to int must check for null first.
     */
    public Integer getIsHomePageShow() {
        return isHomePageShow;
    }

    public void setIsHomePageShow(Integer isHomePageShow) {
        this.isHomePageShow = isHomePageShow;
    }

    public String getDetilUrl() {
        return detilUrl;
    }

    public void setDetilUrl(String detilUrl) {
        this.detilUrl = detilUrl;
    }

    /**
     * Plain string concatenation: base "/share" and code "A1" give "/share?referencesCode=A1". The
     * code is appended as is, without encoding, and a null base or code appears as the text
     * "null".
     */
    public String getShareUrl(String referencesCode) {
        return shareUrl +"?referencesCode="+referencesCode;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

/*
 * Serializable bean for one review, holding the reviewer's nickname and avatar, the impress_set
 * text, a score, a description and a creation time, each stored and returned as set.
 */
package com.alrenix.leshifu.model.home;

import java.io.Serializable;
import java.util.Date;

/**
 * A customer review of the sifu; the snake_case names are the JSON keys.
 */
@SuppressWarnings("serial")
public class ImpressionVo implements Serializable {
    private String nickName;
    private String headImg;
    private String impress_set;
    /**
     * Boxed Integer, so a review with no score stays null instead of 0; callers that unbox it must
     * check for null first.
     */
    private Integer synthesize_scores;
    private String depiction;
    /**
     * The getter returns the stored Date object itself, not a copy, so a caller that changes it
     * also changes this review's time.
     */
    private Date create_time;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImpress_set() {
        return impress_set;
    }

    public void setImpress_set(String impress_set) {
        this.impress_set = impress_set;
    }

    public Integer getSynthesize_scores() {
        return synthesize_scores;
    }

    public void setSynthesize_scores(Integer synthesize_scores) {
        this.synthesize_scores = synthesize_scores;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }
}

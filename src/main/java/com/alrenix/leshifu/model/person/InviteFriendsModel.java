/*
 * Serializable bean for one invitee, holding phone, avatar, creation time and order count, each
 * stored as set.
 */
package com.alrenix.leshifu.model.person;

import java.io.Serializable;
import java.util.Date;

/**
 * A person invited by the sifu.
 */
@SuppressWarnings("serial")
public class InviteFriendsModel implements Serializable {
    /**
     * The phone number is kept exactly as given; no masking is applied here.
     */
    private String inviteesPhone;
    private String avatar;
    private Date createTime;
    /**
     * Primitive int, so an invitee with no count given reads 0.
     */
    private int orderCount;

    public String getInviteesPhone() {
        return inviteesPhone;
    }

    public void setInviteesPhone(String inviteesPhone) {
        this.inviteesPhone = inviteesPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}

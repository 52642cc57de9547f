package com.alrenix.leshifu.model.person;

import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import java.util.List;

/**
 * Invitation page: the activity's share fields (name, introduction, activitiesImg, shareUrl) plus own code, summary and invitees.
 */
public class InviteFriendsVo extends ActivitiesModel {
    private String qrcode;
    private String message;
    private List<InviteFriendsModel> list;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InviteFriendsModel> getList() {
        return list;
    }

    public void setList(List<InviteFriendsModel> list) {
        this.list = list;
    }
}

package com.alrenix.leshifu.constant;

import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;

/**
 * In-memory values and the keys of the JSON cache (db/CacheDataDbHelper). A key is the MD5 of the
 * request path followed by the logged-in master's id (SPUtils "sifoInfo"), so each master has
 * his own entries; PersonCenterFragment builds the same key for "/sifu/masterDetailById".
 */
public class ConstantCache {
    /** Phone number just registered, shown again on the login screen. */
    public static String PHONENUMBER;

    public static String getTag_MasterDetailById() {
        return tag("/sifu/masterDetailById");
    }

    public static String getTag_InviteFriendsList() {
        return tag("/activities/getInviteFriendsList");
    }

    public static String getTag_InviteUserInfoByHostId() {
        return tag("/activities/getInviteUserInfoByHostId");
    }

    public static String getTag_SifuAccount() {
        return tag("/sifu/getSifuAccount");
    }

    public static String getTag_SifuMonthIncomeList() {
        return tag("/sifu/getSifuMonthIncomeList");
    }

    /** MD5(path) + masterId; without a stored master (or before the application started) just MD5(path). */
    private static String tag(String path) {
        LsfApplication app = LsfApplication.getInstance();
        SifuModel user = app == null ? null : SPUtils.getObj(app, "sifoInfo", SifuModel.class);
        return MD5Utils.encode(path) + (user == null ? "" : String.valueOf(user.getMasterId()));
    }
}

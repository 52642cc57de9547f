package com.alrenix.leshifu.activity.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the settle-in and certification tests. */
abstract class AuthTestCase extends LsfTestCase {
    static final String ID = "11010519491231002X";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the latest dialog. */
    static void inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks from the photo dialog the latest tap opened: "相册" (the gallery stand-in's picture). */
    static void pickGalleryPhoto() {
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf((ListView) d.findViewById(com.alrenix.leshifu.R.id.lv_list)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A logged-in master who settled in (as 王师傅, the product type and the service ids given) the
     * way the settle-in screen does, with the login stored again as the app stores it.
     */
    Store.Master settled(String phone, long productTypeId, long... services) throws Exception {
        Store.Master m = loggedIn(phone, false);
        StringBuilder types = new StringBuilder();
        for (long s : services) {
            types.append(types.length() == 0 ? "" : ",").append("{productTypeId:").append(productTypeId).append(",serviceTypeId:").append(s).append('}');
        }
        post("/sifu/settled", "settledJson", "{sifu:{masterId:" + m.masterId + ",realName:'王师傅'},sifuServiceArea:[{areaName:'东城区'}],sifuServiceType:[" + types + "]}");
        relogin(phone);
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "key_ruzhu", 0L);
        return m;
    }

    /** Stores a fresh login of the master, as LoginActivity does. */
    void relogin(String phone) throws Exception {
        SPUtils.setString(RuntimeEnvironment.getApplication(), "sifoInfo",
                post("/sifu/login", "phoneNumber", phone, "password", TextUtils.getMD5Str("abc123"))
                        .getAsJsonObject("resultText").get("sifu").toString());
    }

    /** Starts the app and logs in through its form, as a master who is not approved yet must. */
    static void logIn(String phone) {
        LoginActivity login = launcher();
        type(login, com.alrenix.leshifu.R.id.et_login_phone, phone);
        type(login, com.alrenix.leshifu.R.id.et_login_password, "abc123");
        click(login, com.alrenix.leshifu.R.id.bt_login);
        waitUntil(login::isFinishing);
    }

    /** A settled master whose ID papers await review (as the certification request leaves them), logged in again. */
    Store.Master inReview(String phone, long productTypeId, long... services) throws Exception {
        Store.Master m = settled(phone, productTypeId, services);
        m.certificateNumber = ID;
        m.certificateAImg = m.certificateBImg = m.certificateHandImg = Store.SAMPLE_PIC;
        m.accountStatus = 2;
        m.realnameAuth = 0;
        relogin(phone);
        return m;
    }

    /** An approved master (as 王师傅 with the ID below), logged in again. */
    Store.Master approved(String phone, long productTypeId, long... services) throws Exception {
        Store.Master m = inReview(phone, productTypeId, services);
        server.backOffice().approveMaster(m.masterId);
        relogin(phone);
        return m;
    }

    /** Runs the activity the screen started for a result (a stand-in that answers at once) and hands its answer back. */
    static void answerNextForResult(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity other;
        try {
            other = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Seeds one invited customer with two orders and one master registered with the host's code, then
 * opens the share screen from the person tab. On each page it checks the invite counts, the code
 * and the hidden empty view. It shares to WeChat from the customers' page and to QQ from the
 * masters' page, checking ShareAction.lastShare each time. "详情" must finish the share screen and
 * switch the main pager.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.util.TextUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting customers and masters, and sharing the invite link. */
public class ShareActivityTest extends LsfTestCase {

    @Test
    public void inviteAndShare() throws Exception {
        Store.Master m = loggedIn("13800000087", true);
        // The 2 is the customer's order count, shown below as "累计下单2次".
        server.backOffice().addInvitedUser(m.masterId, "13900000001", 2);
        // Registering a second master with m's code gives the masters' page its single invite.
        post("/captcha/sms/request", "phoneNumber", "13800000088", "userType", "2", "operatingType", "1");
        post("/sifu/register", "phoneNumber", "13800000088", "password", TextUtils.getMD5Str("abc123"),
                "captcha", server.store().smsCode("13800000088"), "registerType", "1", "referencesCode", m.qrcodeCreate);
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        click(main, R.id.tv_fxap);
        ShareActivity share = next(ShareActivity.class);

        // Customers' page.
        assertEquals("邀请用户", text(share, R.id.tv_share_title_1));
        assertEquals("邀请师傅", text(share, R.id.tv_share_title_2));
        waitUntil(() -> text(share, R.id.tv_share_user_num).equals("成功邀请1位用户\n累计下单2次"));
        assertEquals(m.qrcodeCreate, text(share, R.id.tv_share_user_code));
        assertEquals(View.GONE, share.findViewById(R.id.tv_user_nodata).getVisibility());
        click(share, R.id.btn_share_user);
        shareTo(R.id.tv_wechat);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.getPlatform());
        // The shared link is the server URL plus /share/invite with m's code as referencesCode.
        assertEquals(server.getUrl() + "/share/invite?referencesCode=" + m.qrcodeCreate, ShareAction.lastShare.getWeb().toUrl());

        // Masters' page.
        click(share, R.id.tv_share_title_2);
        // Tapping the second title moves the pager to page 1.
        assertEquals(1, ((ViewPager) share.findViewById(R.id.vp_share)).getCurrentItem());
        waitUntil(() -> text(share, R.id.tv_invite_num).equals("成功邀请1位师傅\n累计完成订单0单"));
        assertEquals(View.GONE, share.findViewById(R.id.tv_nodata).getVisibility());
        click(share, R.id.btn_share);
        shareTo(R.id.tv_qq);
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.getPlatform());

        // "详情" leaves for the activities tab.
        click(share, R.id.tv_detail);
        assertTrue(share.isFinishing());
        // Item 3 of the main pager is the activities tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    private static void shareTo(int platform) {
        // The share dialog opened by the preceding click must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clearing the last share and old toasts first means a share or toast left from an earlier
        // call cannot satisfy this call's checks.
        ShareAction.lastShare = null;
        org.robolectric.shadows.ShadowToast.reset();
        assertTrue(dialog.findViewById(platform).performClick());
        waitToast("分享成功!");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

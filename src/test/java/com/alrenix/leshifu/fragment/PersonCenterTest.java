/*
 * Checks the me tab of MainActivity. personTab logs a master in, brings up MainActivity, drains
 * the intents other screens fire on start, then selects the me tab and returns the view of the
 * pager's item 4. tap clicks an entry and returns the next started intent, so each test compares
 * that intent's target class, or expects null when the tab shows a dialog instead.
 */
package com.alrenix.leshifu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.FeedBackActivity;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.MessageActivity;
import com.alrenix.leshifu.activity.StudyActivity;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.activity.auth.AuthInfoActivity;
import com.alrenix.leshifu.activity.grzx.MyAccountActivity;
import com.alrenix.leshifu.activity.grzx.MyIncomeActivity;
import com.alrenix.leshifu.activity.grzx.MyIntegrationActivity;
import com.alrenix.leshifu.activity.grzx.SettingActivity;
import com.alrenix.leshifu.activity.grzx.ShareActivity;
import com.alrenix.leshifu.activity.grzx.SignInActivity;
import com.alrenix.leshifu.adapter.MyFragmentPagerAdapter;
import com.alrenix.leshifu.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The me tab shows the master and opens each of its entries. */
public class PersonCenterTest extends LsfTestCase {

    private View personTab(boolean approved) throws Exception {
        loggedIn("13800000071", approved);
        // An approved master comes in from the launcher; one under audit through 认证中's 进入主界面.
        MainActivity main = approved ? null : launch(MainActivity.class);
        if (approved) {
            launcher();
            main = next(MainActivity.class);
        }
        // Emptying the started-intent queue here makes the intent taken after each tap the one
        // that tap started.
        while (nextIntent() != null) {
            // screens the other tabs open on their own are not this test's concern
        }
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        return ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
    }

    private static Intent tap(View tab, int id) {
        assertTrue(tab.findViewById(id).performClick());
        return nextIntent();
    }

    @Test
    public void meTabOpensItsEntries() throws Exception {
        View tab = personTab(true);
        // This master has no nickname set, so the placeholder 暂无昵称 shows.
        assertEquals("暂无昵称", ((TextView) tab.findViewById(R.id.tv_sifu_name)).getText().toString());
        // Each pair is an entry's view id and the activity it must start; WebActivity serves more
        // than one entry.
        Object[][] entries = {{R.id.tv_setting, SettingActivity.class}, {R.id.tv_signin, SignInActivity.class},
                {R.id.tv_mypersonage, MyAccountActivity.class}, {R.id.tv_personage_integral, MyIntegrationActivity.class},
                {R.id.img_msg, MessageActivity.class}, {R.id.tv_rzxx, AuthInfoActivity.class},
                {R.id.tv_xszn, WebActivity.class}, {R.id.tv_gywm, WebActivity.class}, {R.id.tv_yhxy, StudyActivity.class},
                {R.id.tv_yszc, WebViewActivity.class}, {R.id.tv_yjfk, FeedBackActivity.class}, {R.id.tv_fxap, ShareActivity.class}};
        for (Object[] e : entries) {
            assertEquals(((Class<?>) e[1]).getName(), tap(tab, (Integer) e[0]).getComponent().getClassName());
        }
        // The income entry also passes today's date in yyyy-MM-dd format and sign=1.
        Intent income = tap(tab, R.id.tv_personage_event);
        assertEquals(MyIncomeActivity.class.getName(), income.getComponent().getClassName());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), income.getStringExtra("date"));
        assertEquals(1, income.getIntExtra("sign", 0));
    }

    @Test
    public void unapprovedMasterIsKeptOutOfMoneyScreens() throws Exception {
        View tab = personTab(false);
        // For a master under audit, each of these three entries starts nothing and shows a notice
        // dialog, which its agree button closes.
        for (int id : new int[]{R.id.tv_mypersonage, R.id.tv_personage_event, R.id.tv_personage_integral}) {
            assertNull(tap(tab, id));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("只有审核完成的师傅才能查看哦!", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
            d.findViewById(R.id.bt_dialog_agree).performClick();
            assertTrue(!d.isShowing());
        }
        // Entries outside this group, such as settings, still open their screens.
        assertEquals(SettingActivity.class.getName(), tap(tab, R.id.tv_setting).getComponent().getClassName());
    }
}

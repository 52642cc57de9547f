/*
 * Covers the points history and exchanging points for balance. In the first test, one sign-in and
 * one invite give 15 points, and all 15 are then exchanged. exchangeChecks covers the screen's
 * checks and the server's refusal of too many points. pointsNeedApproval shows that an unapproved
 * master is stopped at the entry point. fromPersonCenter reaches the points screen through the
 * person tab, invite registers a second master with the host's code, and texts flattens a view
 * tree to a string.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.util.TextUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points history, and exchanging points for balance. */
public class MyIntegrationActivityTest extends LsfTestCase {

    @Test
    public void pointsHistoryThenExchange() throws Exception {
        Store.Master m = loggedIn("13800000083", true);
        // The history below credits the invite with +10 and the sign-in with +5.
        invite(m, "13800000084");
        post("/sifu/sifuAtendance", "masterId", "" + m.masterId);
        MyIntegrationActivity points = fromPersonCenter();
        waitUntil(() -> text(points, R.id.tv_sy_points).equals("15"));
        // Flattening the whole list into one "|"-separated string lets the check find each row's
        // texts however the list nests them.
        String shown = texts(points.findViewById(R.id.el_list));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The flattened text is the failure message, so a failing run prints what was on screen.
        assertTrue(shown, shown.contains("收入：15|支出：0|") && shown.contains("|" + day + "日|签到|+5|")
                && shown.contains("|" + day + "日|邀请好友|+10|"));

        click(points, R.id.tv_integration_do);
        ExchangeIntegrationActivity exchange = next(ExchangeIntegrationActivity.class);
        // The hint shows the available points once they load; waiting for "15" ensures the balance
        // is known before the amount is typed.
        waitUntil(() -> "可用积分15".equals(String.valueOf(((TextView) exchange.findViewById(R.id.et_exchange_integration)).getHint())));
        type(exchange, R.id.et_exchange_integration, "15");
        click(exchange, R.id.bt_exchange_next);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_search_account) != null);
        assertEquals(0L, (long) m.creditUsable);
        // All 15 points become 0.15 of balance and leave 0 points usable.
        assertEquals(0.15, m.amountUsableMoney, 0.001);
        Dialog done = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(done.findViewById(R.id.bt_dialog_search_account).performClick());
        next(MyAccountActivity.class);
    }

    @Test
    public void exchangeChecks() throws Exception {
        Store.Master m = loggedIn("13800000085", true);
        post("/sifu/sifuAtendance", "masterId", "" + m.masterId);
        ExchangeIntegrationActivity exchange = launch(ExchangeIntegrationActivity.class);
        waitUntil(() -> "可用积分5".equals(String.valueOf(((TextView) exchange.findViewById(R.id.et_exchange_integration)).getHint())));
        click(exchange, R.id.bt_exchange_next);
        // An empty field is refused first, then a typed 0.
        assertEquals("请输入兑换的积分", toast());
        type(exchange, R.id.et_exchange_integration, "0");
        click(exchange, R.id.bt_exchange_next);
        assertEquals("请输入大于0的积分", toast());
        // More than available: refused on screen (clamped to the cap) and by the server.
        type(exchange, R.id.et_exchange_integration, "99");
        assertEquals("积分不足", toast());
        // Typing 99 with 5 available brings the toast, and the field is reset to the cap of 5.
        assertEquals("5", text(exchange, R.id.et_exchange_integration));
        // Asking the server directly for 6 points against 5 available is refused, and the balance
        // stays 5.
        assertEquals("可用积分不足", post("/sifu/exchangeSifuPoints", "masterId", "" + m.masterId, "points", "6")
                .get("resultText").getAsString());
        assertEquals(5L, (long) m.creditUsable);
    }

    @Test
    public void pointsNeedApproval() throws Exception {
        // The false flag gives a master not past audit, so the points entry shows a message dialog
        // instead of opening the history.
        loggedIn("13800000086", false);
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        click(main, R.id.tv_personage_integral);
        assertEquals("只有审核完成的师傅才能查看哦!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
    }

    private MyIntegrationActivity fromPersonCenter() {
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        click(main, R.id.tv_personage_integral);
        return next(MyIntegrationActivity.class);
    }

    /** A master registered with the host's invite code. */
    private void invite(Store.Master host, String phone) throws Exception {
        // An SMS code must be requested first so the store has a captcha to read for the
        // registration.
        post("/captcha/sms/request", "phoneNumber", phone, "userType", "2", "operatingType", "1");
        post("/sifu/register", "phoneNumber", phone, "password", TextUtils.getMD5Str("abc123"),
                "captcha", server.store().smsCode(phone), "registerType", "1", "referencesCode", host.qrcodeCreate);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, each followed by "|". */
    private static String texts(View v) {
        // A TextView ends the recursion; buttons and edit fields are TextViews too, so their texts
        // are included.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the string follows the layout's
            // order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}

package com.alrenix.leshifu.activity.order;

import android.content.Intent;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** A logged-in, approved master and the customers' side that brings his orders to each state. */
public abstract class OrderTestCase extends LsfTestCase {
    protected Store.Master master;

    @Before
    public void master() throws Exception {
        master = loggedIn("13900000501", true);
    }

    protected static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A regular order the customer gave the master directly, waiting for payment (1004/10040). */
    protected String acceptedOrder(String... kv) throws Exception {
        Map<String, String> p = map("receiveType", "2", "quotedPrice", "120", "masterId", "" + master.masterId,
                "userName", "王先生", "productName", "衣柜");
        p.putAll(map(kv));
        String id = server.backOffice().placeOrder(p);
        post("/order/assignmentOrder", "masterId", "" + master.masterId, "orderId", id);
        return id;
    }

    /** The same, paid by the customer: waiting for service (1004/10041). */
    protected String paidOrder() throws Exception {
        String id = acceptedOrder();
        server.backOffice().customerPay(id);
        return id;
    }

    /** A jobwork order a customer posted for the given head count (its voice note, when given). */
    protected String jobworkOrder(int people, boolean designated, byte[] voice) {
        Map<String, String> p = map("orderType", "2", "peopleCount", "" + people, "eachPrice", "200",
                "userName", "李女士", "productName", "地板安装", "messageText", "周末两天");
        if (designated) p.put("masterId", "" + master.masterId);
        if (voice != null) {
            backend.Http.Upload u = new backend.Http.Upload();
            u.filename = "note.amr";
            u.data = voice;
            p.put("messageSound", server.store().savePic("sound", u));
        }
        return server.backOffice().placeOrder(p);
    }

    /** Another approved master (not the one logged in on the phone) who takes workers of the order. */
    protected void otherMasterJoins(String orderId, String phone, int people) throws Exception {
        post("/captcha/sms/request", "phoneNumber", phone, "userType", "2", "operatingType", "1");
        post("/sifu/register", "phoneNumber", phone, "password", "x", "captcha", server.store().smsCode(phone), "registerType", "1");
        long id = server.store().byPhone(phone).masterId;
        server.backOffice().approveMaster(id);
        post("/order/partTime_scrambleOrder", "masterId", "" + id, "orderId", orderId, "peopleCount", "" + people);
    }

    /** Pulls the scroll view down past its header and lets go, as a finger does. */
    protected static void pullDown(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 101; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 101 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, action, 50, 5 + Math.min(i, 100) * 10, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The order as the grab list hands it to the screens it opens. */
    protected com.alrenix.leshifu.model.order.ScrambleOrderModel offered(String orderId) throws Exception {
        for (com.google.gson.JsonElement e : post("/sifu/getScrambleOrderList", "masterId", "" + master.masterId,
                "startPage", "0", "pageCount", "10").getAsJsonArray("resultText")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId))
                return new com.google.gson.Gson().fromJson(e, com.alrenix.leshifu.model.order.ScrambleOrderModel.class);
        }
        throw new AssertionError("not offered: " + orderId);
    }

    /** The order as the app's list and detail screens receive it. */
    protected SifuOrderListVo vo(String orderId) throws Exception {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(
                post("/order/getSifuOrderByOrderId", "masterId", "" + master.masterId, "orderId", orderId)
                        .get("resultText"), SifuOrderListVo.class);
    }

    /** The paid order after the master started the service (1005/1005). */
    protected String servingOrder() throws Exception {
        String id = paidOrder();
        post("/order/beginServer", "orderId", id, "operator", "" + master.masterId);
        return id;
    }

    /** The detail screen as a row of the order list opens it, once its own refresh has arrived. */
    protected OrderDetailActivity detail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("data", vo(orderId));
        final OrderDetailActivity a = launch(OrderDetailActivity.class, intent);
        waitUntil(() -> !a.mscrollview.isRefreshing());
        return a;
    }

    /** Answers the app's two-button dialog showing the message: OK or cancel. */
    protected static void answer(String message, boolean ok) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals(message, ((TextView) d.findViewById(com.alrenix.leshifu.R.id.tv_msg)).getText().toString());
        d.findViewById(ok ? com.alrenix.leshifu.R.id.bt_dialog_agree : com.alrenix.leshifu.R.id.bt_dialog_cancel).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a check box or radio button (they take no click listener). */
    protected static void tick(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected Store.Order stored(String orderId) {
        return server.store().order(orderId);
    }

    protected static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

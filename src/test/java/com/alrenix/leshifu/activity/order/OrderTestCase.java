package com.alrenix.leshifu.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Http;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

    /** The master's own step on the order through the server (as done on another phone). */
    protected void step(String path, String orderId) throws Exception {
        post(path, "orderId", orderId, "operator", "" + master.masterId);
    }

    /** The paid order after the master started the service (1005/1005). */
    protected String servingOrder() throws Exception {
        String id = paidOrder();
        step("/order/beginServer", id);
        return id;
    }

    /** The same, served and confirmed by the customer (1007/10074). */
    protected String finishedOrder() throws Exception {
        String id = servingOrder();
        step("/order/serviceComplete", id);
        server.backOffice().confirmOrder(id);
        return id;
    }

    /** The master signs up the number of workers for the jobwork order. */
    protected void join(String orderId, int people) throws Exception {
        post("/order/partTime_scrambleOrder", "masterId", "" + master.masterId, "orderId", orderId, "peopleCount", "" + people);
    }

    /** A jobwork order a customer posted for the given head count (its voice note, when given). */
    protected String jobworkOrder(int people, boolean designated, byte[] voice) {
        Map<String, String> p = map("orderType", "2", "peopleCount", "" + people, "eachPrice", "200",
                "userName", "李女士", "productName", "地板安装", "messageText", "周末两天");
        if (designated) p.put("masterId", "" + master.masterId);
        if (voice != null) {
            Http.Upload u = new Http.Upload();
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

    /** The order as the grab list hands it to the screens it opens. */
    protected ScrambleOrderModel offered(String orderId) throws Exception {
        for (JsonElement e : post("/sifu/getScrambleOrderList", "masterId", "" + master.masterId,
                "startPage", "0", "pageCount", "10").getAsJsonArray("resultText")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId))
                return new Gson().fromJson(e, ScrambleOrderModel.class);
        }
        throw new AssertionError("not offered: " + orderId);
    }

    /** The order as the app's list and detail screens receive it. */
    protected SifuOrderListVo vo(String orderId) throws Exception {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(
                post("/order/getSifuOrderByOrderId", "masterId", "" + master.masterId, "orderId", orderId)
                        .get("resultText"), SifuOrderListVo.class);
    }

    /** A screen launched with the order as the list (or detail screen) hands it on under "data". */
    protected <T extends Activity> T open(Class<T> cls, String orderId) throws Exception {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", vo(orderId)));
    }

    /** The detail screen as a row of the order list opens it, once its own refresh has arrived. */
    protected OrderDetailActivity detail(String orderId) throws Exception {
        final OrderDetailActivity a = open(OrderDetailActivity.class, orderId);
        waitUntil(() -> !a.mscrollview.isRefreshing());
        return a;
    }

    protected Store.Order stored(String orderId) {
        return server.store().order(orderId);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the finished child screen's result back to the screen that started it. */
    protected static void returned(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(new Intent(caller, child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says OK to the app's two-button dialog showing the message. */
    protected static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        d.findViewById(R.id.bt_dialog_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a check box or radio button (they take no click listener). */
    protected static void tick(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tag at the position of the rating screen's tag grid, once the tags have arrived. */
    protected static void tag(CommentActivity a, int position) {
        final GridView grid = (GridView) a.findViewById(R.id.gv_comment_impression);
        waitUntil(() -> grid.getAdapter().getCount() > 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 3000);
        grid.getChildAt(position).findViewById(R.id.cb_item_workplace).performClick();
    }

    /** Pulls the scroll view down past its header and lets go, as a finger does. */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 101; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 101 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 50, 5 + Math.min(i, 100) * 10, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

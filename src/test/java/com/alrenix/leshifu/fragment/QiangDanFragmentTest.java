/*
 * Checks the grab tab of MainActivity against the test server. grabTab clicks the tab's bottom
 * button and takes the fragment at index 1 of the support fragment manager, and adapter unwraps
 * the QiangDanAdapter from the header wrapper of the tab's pull-to-refresh list. Orders are placed
 * through the back office with order(). settle re-posts the master's settlement and saves the
 * fresh login profile under sifoInfo, so the app sees the new service type. The tests cover the
 * audit placeholder, the work-status switch and order pushes, paging through open orders, the
 * identity and face checks before a grab, and an order taken by someone else.
 */
package com.alrenix.leshifu.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.auth.AuthDriveActivity;
import com.alrenix.leshifu.activity.auth.IdScanActivity;
import com.alrenix.leshifu.adapter.QiangDanAdapter;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grab tab or its audit placeholder, the work-status switch and the grab list. */
public class QiangDanFragmentTest extends LsfTestCase {

    /** Opens MainActivity on the grab tab and returns the tab's view. */
    public static View grabTab(MainActivity main) {
        // Idling after the click lets the tab switch commit before the fragment list is read.
        main.findViewById(R.id.rb_main_qiangdan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    public static QiangDanFragment fragment(View tab) {
        // The cast relies on the grab fragment being the second fragment in the manager.
        return (QiangDanFragment) ((MainActivity) tab.getContext()).getSupportFragmentManager().getFragments().get(1);
    }

    public static QiangDanAdapter adapter(View tab) {
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.listview_qdan)).getRefreshableView();
        return (QiangDanAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** A customer places an order through the back office; returns its id. */
    public static String order(BackendServer server, String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        // kv alternates keys and values, so its length must be even. With no arguments, the back
        // office gets an empty map.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return server.backOffice().placeOrder(p);
    }

    /** The master settles as serving one product type with one service, then logs in again. */
    private void settle(Store.Master m, long product, long service) throws Exception {
        // Only masterId, one service type and a city code are posted.
        post("/sifu/settled", "settledJson", "{\"sifu\":{\"masterId\":" + m.masterId + "},\"sifuServiceType\":[{\"productTypeId\":"
                + product + ",\"serviceTypeId\":" + service + "}],\"sifuServiceArea\":[{\"cityCode\":\"310100\"}]}");
        // Logging in again returns the profile with the new settlement. Saving it under sifoInfo
        // keeps the app's stored profile in step with the store.
        String info = post("/sifu/login", "phoneNumber", m.phoneNumber, "password", TextUtils.getMD5Str("abc123"))
                .getAsJsonObject("resultText").get("sifu").toString();
        SPUtils.setString(RuntimeEnvironment.getApplication(), "sifoInfo", info);
    }

    @Test
    public void unapprovedMasterSeesAuditPlaceholderThatLeadsToDriverAuth() throws Exception {
        settle(loggedIn("13800000401", false), 10000, 1);
        View tab = grabTab(launch(MainActivity.class));

        // Without approval the grab list is missing, and the auth button in its place leads to
        // driver authentication.
        assertEquals(null, tab.findViewById(R.id.listview_qdan));
        TextView button = (TextView) tab.findViewById(R.id.img_order_auth_type);
        assertEquals(1, button.getTag());
        assertTrue(button.performClick());
        assertEquals(AuthDriveActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Once the audit passes, the tab shows the grab list and loads it.
        SifuModel user = SPUtils.getObj(RuntimeEnvironment.getApplication(), "sifoInfo", SifuModel.class);
        // Raising the saved profile's account status and calling checkOtherAuth swaps the
        // placeholder for the grab list. That list then loads and, with no open orders, shows the
        // empty view.
        user.setAccountStatus(3);
        SPUtils.setObj(RuntimeEnvironment.getApplication(), "sifoInfo", user);
        QiangDanFragment grab = fragment(tab);
        grab.checkOtherAuth();
        shadowOf(Looper.getMainLooper()).idle();
        View list = grab.getView();
        waitUntil(() -> list.findViewById(R.id.empty_img) != null && list.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void workStatusSwitchesOnAndOff() throws Exception {
        Store.Master m = loggedIn("13800000402", true);
        View tab = grabTab(launch(MainActivity.class));
        CheckBox state = (CheckBox) tab.findViewById(R.id.cb_qiangdan_state);
        assertFalse(state.isChecked());

        // The switch starts off. Each click posts the new status: while it is on (1) a new order
        // is pushed to the master, and while it is off (0) none is.
        state.performClick();
        waitToast("更新状态成功");
        assertEquals(1, m.workStatus);
        assertTrue(state.isChecked());
        assertEquals(1, SPUtils.getObj(RuntimeEnvironment.getApplication(), "sifoInfo", SifuModel.class).getWorkStatus());
        String pushed = order(server);
        assertEquals(pushed, server.store().pushesFor(m.masterId).get(0).orderId);

        // Resetting the toasts makes the next waitToast wait for the second update rather than
        // match the first.
        ShadowToast.reset();
        state.performClick();
        waitToast("更新状态成功");
        assertEquals(0, m.workStatus);
        assertFalse(state.isChecked());
        order(server);
        assertEquals(1, server.store().pushesFor(m.masterId).size());
    }

    @Test
    public void approvedMasterBrowsesOpenOrdersOfHisProductTypePageByPage() throws Exception {
        Store.Master m = loggedIn("13800000403", true);
        settle(m, 10000, 2);
        // An order of product type 10002 does not match the settled 10000, so the list starts out
        // empty.
        order(server, "productType", "10002");
        View tab = grabTab(launch(MainActivity.class));
        waitUntil(() -> tab.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);
        assertEquals("无抢单数据\n下拉试试", ((TextView) tab.findViewById(R.id.empty_img)).getText().toString());

        // Eleven matching orders against pages of 10: the first load shows 10 rows with the newest
        // order, last, on top. One pull-up then adds the eleventh, and a second finds nothing
        // more.
        for (int i = 0; i < 10; i++) order(server, "productType", "10000");
        String last = order(server, "productType", "10000", "receiveType", "2", "quotedPrice", "260", "districtName", "徐汇区", "services", "1,3");
        PullToRefreshListView ptr = (PullToRefreshListView) tab.findViewById(R.id.listview_qdan);
        // The refresh callbacks are called directly instead of dragging the list.
        fragment(tab).onPullDownToRefresh(ptr);
        QiangDanAdapter adapter = adapter(tab);
        waitUntil(() -> adapter.getCount() == 10);
        View row = adapter.getView(0, null, ptr.getRefreshableView());
        assertEquals(last, adapter.getData().get(0).getOrderId());
        // The row text comes from the last order's fields: district 徐汇区, quoted price 260 shown as
        // 260.0, and services 1,3 shown as two service views.
        assertEquals("徐汇区，1个目的地", text(row, R.id.tv_area));
        assertEquals("无电梯 1楼 1件商品", text(row, R.id.tv_product));
        assertEquals("用户报价\n\n¥:260.0", text(row, R.id.tv_price).trim());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.layout_service)).getChildCount());

        fragment(tab).onPullUpToRefresh(ptr);
        waitUntil(() -> adapter.getCount() == 11);
        fragment(tab).onPullUpToRefresh(ptr);
        waitToast("没有更多数据了");
        assertEquals(11, adapter.getCount());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void grabGateAsksForRealNameThenForTheFace() throws Exception {
        Store.Master m = loggedIn("13800000404", true);
        // With neither auth flag set, the grab button first sends the master to IdScanActivity.
        order(server, "receiveType", "2");
        grabFirstRow(launch(MainActivity.class), 1);
        assertEquals(IdScanActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Once real-name auth is done and the permissions are granted, the next grab starts the
        // liveness check for a result, and no competition is recorded yet.
        m.authStatus = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = launch(MainActivity.class);
        grabFirstRow(main, 1);
        ShadowActivity.IntentForResult face = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), face.intent.getComponent().getClassName());
        assertTrue(server.store().orders.values().iterator().next().competitions.isEmpty());

        // Building the liveness screen and passing its result back to MainActivity saves the face
        // check. After that, a grab adds the master to the order's competitions.
        Activity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, face.intent).setup().get();
        shadowOf(main).receiveResult(face.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        waitToast("请求成功");
        assertTrue(m.liveFaceStatus);
        grabFirstRow(main, 1);
        waitUntil(() -> server.store().orders.values().iterator().next().competitions.containsKey(m.masterId));
    }

    @Test
    public void anOrderTakenMeanwhileLeavesTheListWithTheRefusal() throws Exception {
        Store.Master other = loggedIn("13800000405", true);
        Store.Master m = loggedIn("13800000406", true);
        m.authStatus = m.liveFaceStatus = true;
        String id = order(server, "receiveType", "2");
        View tab = grabTab(launch(MainActivity.class));
        waitUntil(() -> adapter(tab).getCount() == 1);
        // Another master is assigned the order after the list has loaded, so this grab is refused
        // and the row is dropped from the list.
        post("/order/assignmentOrder", "masterId", "" + other.masterId, "orderId", id);

        assertTrue(adapter(tab).getView(0, null, null).findViewById(R.id.btn_start).performClick());
        waitToast("异常:订单已被抢");
        waitUntil(() -> adapter(tab).getCount() == 0);
        assertEquals("无抢单数据\n下拉试试", text(tab, R.id.empty_img));
    }

    /** Opens the grab tab, waits for its rows and clicks the first row's button. */
    public static QiangDanAdapter grabFirstRow(MainActivity main, int rows) {
        QiangDanAdapter adapter = adapter(grabTab(main));
        waitUntil(() -> adapter.getCount() == rows);
        // The row is built fresh from the adapter with no parent, so the list does not have to be
        // laid out before its button is clicked.
        assertTrue(adapter.getView(0, null, null).findViewById(R.id.btn_start).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }
}

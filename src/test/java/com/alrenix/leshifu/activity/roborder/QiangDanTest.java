/*
 * Runs the grab flows of the main screen's grab tab end to end against the test server. A verified
 * master logs in and orders are created with order(server, ...). Orders with receiveType "1" go
 * through the quote dialog, and those with "2" are accepted directly. Screens opened after a
 * server reply are caught with started, and those opened by a click with next. The push tests feed
 * the server's stored push JSON through the push SDK and then run LsfService by hand on the
 * service intent it starts, once in the foreground and once in the background. Results are checked
 * in the UI and in server.store(), and backOffice calls play the customer's or the operator's
 * part.
 */
package com.alrenix.leshifu.activity.roborder;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.map.ShowPathActivity;
import com.alrenix.leshifu.activity.push.PushDialogActivity;
import com.alrenix.leshifu.adapter.QiangDanAdapter;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.service.LsfService;
import com.baidu.android.pushservice.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import backend.Store;

import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.adapter;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.grabFirstRow;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.grabTab;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.order;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grabbing by a quote, accepting, the grab order's details and the grab history. */
public class QiangDanTest extends LsfTestCase {

    /** An approved master whose real name and face are verified (the grab gate). */
    private Store.Master verified(String phone) throws Exception {
        // loggedIn(phone, true) gives the logged-in master, and the two verification flags are
        // then set on that returned record.
        Store.Master m = loggedIn(phone, true);
        m.authStatus = true;
        m.liveFaceStatus = true;
        return m;
    }

    /** Waits for the next screen the app starts (after a background reply) and launches it. */
    static <T extends android.app.Activity> T started(Class<T> cls) {
        // peekNextStartedActivity leaves the intent in place, so next(cls) can still take it. The
        // wait is needed because the start happens only once the reply arrives.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(cls);
    }

    @Test
    public void grabByQuoteLeavesTheListAndBecomesMineWhenTheCustomerChoosesMe() throws Exception {
        Store.Master m = verified("13800000411");
        String id = order(server, "receiveType", "1");
        // A receiveType "1" order makes the row's grab open the quote dialog, which started picks
        // up below.
        QiangDanAdapter adapter = grabFirstRow(launch(MainActivity.class), 1);

        QiangDanDialogActivity dialog = started(QiangDanDialogActivity.class);
        type(dialog, R.id.et_dialog_price_num, "120");
        // Clicking bt_dialog_price_cancel submits the quote of 120.
        click(dialog, R.id.bt_dialog_price_cancel);
        waitToast("抢单成功.系统正在派单");
        assertTrue(dialog.isFinishing());
        // On success the dialog finishes, MainActivity is started, and the grabbed order leaves
        // the list.
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(0, adapter.getCount());
        Store.Order o = server.store().orders.get(id);
        // The quote is stored in the order's competitions map under this master's id.
        assertEquals(120.0, o.competitions.get(m.masterId).price, 0);

        // chooseMaster plays the customer's choice. After it, stageOf returns the order itself for
        // this master and statusDetail reads 10040.
        server.backOffice().chooseMaster(id, m.masterId);
        assertEquals(o, server.store().stageOf(o, m.masterId));
        assertEquals(10040, o.statusDetail);
    }

    @Test
    public void quoteNeedsAPriceOfFiftyOrMoreAndReportsARefusal() throws Exception {
        Store.Master m = verified("13800000417");
        String id = order(server, "receiveType", "1");
        QiangDanAdapter adapter = grabFirstRow(launch(MainActivity.class), 1);
        QiangDanDialogActivity dialog = started(QiangDanDialogActivity.class);

        // An empty price, "0" and 49 are each refused with a toast right after the click, and the
        // empty competitions map below confirms that nothing reached the server.
        click(dialog, R.id.bt_dialog_price_cancel);
        assertEquals("价格不能为空", toast());
        type(dialog, R.id.et_dialog_price_num, "0");
        click(dialog, R.id.bt_dialog_price_cancel);
        assertEquals("价格不能为0", toast());
        type(dialog, R.id.et_dialog_price_num, "49");
        click(dialog, R.id.bt_dialog_price_cancel);
        assertEquals("价格不能低于50元", toast());
        // Leading zeros are stripped while typing, so "0080" shows as "80".
        type(dialog, R.id.et_dialog_price_num, "0080");
        assertEquals("80", shown(dialog, R.id.et_dialog_price_num));
        assertTrue(server.store().orders.get(id).competitions.isEmpty());

        // The order is cancelled in the back office before the valid quote is submitted. The
        // server refuses it, and the list refreshes to empty with no quote recorded.
        server.backOffice().cancelOrder(id, "不需要了");
        click(dialog, R.id.bt_dialog_price_cancel);
        waitToast("抢单失败订单已取消");
        waitUntil(() -> adapter.getCount() == 0);
        assertTrue(server.store().orders.get(id).competitions.isEmpty());
    }

    @Test
    public void acceptAnAssignedOrderFromTheList() throws Exception {
        Store.Master m = verified("13800000412");
        // A receiveType "2" order with quotedPrice 180 is accepted straight from the row with no
        // dialog. The order then carries this master and that price as quotedPriceSifu.
        String id = order(server, "receiveType", "2", "quotedPrice", "180");
        QiangDanAdapter adapter = grabFirstRow(launch(MainActivity.class), 1);

        waitToast("接单成功");
        waitUntil(() -> adapter.getCount() == 0);
        Store.Order o = server.store().orders.get(id);
        assertEquals(m.masterId.longValue(), o.masterId);
        assertEquals(180.0, o.quotedPriceSifu, 0);
    }

    @Test
    public void detailsShowStopsAndRouteThenAcceptFromThere() throws Exception {
        Store.Master m = verified("13800000413");
        // The floors and hasElevator fields are checked later on the destination screen as the
        // floor and lift texts. The contact phone is expected to show empty there.
        String id = order(server, "receiveType", "2", "address", "上海市浦东新区世纪大道100号", "linkMan", "张先生",
                "linkPhone", "13900000001", "floors", "6", "hasElevator", "1");
        View tab = grabTab(launch(MainActivity.class));
        QiangDanAdapter adapter = adapter(tab);
        waitUntil(() -> adapter.getCount() == 1);
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.listview_qdan)).getRefreshableView();
        // Position 1 addresses the first order because the list's leading header takes position 0.
        list.performItemClick(adapter.getView(0, null, list), 1, 1);

        QiangDanDetailActivity detail = next(QiangDanDetailActivity.class);
        Button button = (Button) detail.findViewById(R.id.btn_rob_ok);
        // The button appears only after the details load, and for a receiveType "2" order it
        // carries the accept label.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("立即接单", button.getText().toString());
        assertEquals("服务地址", shown(detail, R.id.serverStatechange));
        assertEquals("共1件", shown(detail, R.id.tv_qiangdandetail_productlength));
        ListView stops = (ListView) detail.findViewById(R.id.lv_qiangdandetail_lxxq);
        View stop = stops.getAdapter().getView(0, null, stops);
        assertEquals("上海市浦东新区世纪大道100号", text(stop, R.id.tv_item_routedetail_location));

        // Tapping the stop's end address opens the destination screen for that stop, whose product
        // list fills only after its own load.
        stop.findViewById(R.id.layout_end_adress).performClick();
        DistinationActivity end = next(DistinationActivity.class);
        assertEquals("张先生", shown(end, R.id.tv_distination_name));
        assertEquals("", shown(end, R.id.tv_distination_phonenum));
        assertEquals("有电梯", shown(end, R.id.tv_distination_lift));
        assertEquals("6楼", shown(end, R.id.tv_distination_floor));
        ListView products = (ListView) end.findViewById(R.id.chiditem_order);
        waitUntil(() -> products.getAdapter().getCount() == 1);

        // The distance checkbox opens the route map. Its pager has two pages and two child views,
        // and the first page's leading text is the master's-position label.
        click(detail, R.id.cb_qiangdandetail_distance);
        ShowPathActivity path = next(ShowPathActivity.class);
        ViewPager pages = (ViewPager) path.findViewById(R.id.jazzy_pager);
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, pages.getChildCount());
        assertEquals("师傅当前位置", ((TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, path.findViewById(R.id.img_linkPhone).getVisibility());

        click(detail, R.id.btn_rob_ok);
        waitToast("接单成功");
        assertTrue(detail.isFinishing());
        assertEquals(m.masterId.longValue(), server.store().orders.get(id).masterId);
    }

    /** Hands the master's latest push to the app as the push SDK does, and runs LsfService on it. */
    private void deliverLatestPush(Store.Master m, String orderId) {
        // The server keeps pushes per master. The last one must be for the order just created,
        // which is also what gets delivered.
        List<Store.Push> pushes = server.store().pushesFor(m.masterId);
        assertEquals(orderId, pushes.get(pushes.size() - 1).orderId);
        // startWork registers with the SDK before deliver hands it the stored JSON. Idling the
        // main looper lets the receiver run and start LsfService. The started-service intent is
        // then fed to a service built and started by hand, so LsfService's onStartCommand handles
        // the push.
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
        assertTrue(PushManager.deliver(RuntimeEnvironment.getApplication(), pushes.get(pushes.size() - 1).json));
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LsfService.class, command).create().startCommand(0, 1);
    }

    @Test
    public void pushedOrderOpensDetailsWhoseButtonGrabs() throws Exception {
        Store.Master m = verified("13800000414");
        m.workStatus = 1;
        String id = order(server, "receiveType", "1");
        deliverLatestPush(m, id);

        // In the foreground the push opens PushDialogActivity, and its OK leads to details showing
        // the grab label for a receiveType "1" order.
        PushDialogActivity pushed = started(PushDialogActivity.class);
        click(pushed, R.id.btn_ok);
        QiangDanDetailActivity detail = next(QiangDanDetailActivity.class);
        assertEquals("立即抢单", shown(detail, R.id.btn_rob_ok));
        click(detail, R.id.btn_rob_ok);
        QiangDanDialogActivity dialog = started(QiangDanDialogActivity.class);
        type(dialog, R.id.et_dialog_price_num, "90");
        click(dialog, R.id.bt_dialog_price_cancel);
        waitToast("抢单成功.系统正在派单");
        // A successful quote made from the details also finishes the details screen underneath.
        assertTrue(detail.isFinishing());
        assertEquals(90.0, server.store().orders.get(id).competitions.get(m.masterId).price, 0);
    }

    @Test
    public void pushInTheBackgroundNotifiesWithDetailsWhoseButtonAccepts() throws Exception {
        Store.Master m = verified("13800000418");
        m.workStatus = 1;
        // With the app's only process reported at background importance, this push surfaces as a
        // notification and no push dialog is expected.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
        String id = order(server, "receiveType", "2");
        deliverLatestPush(m, id);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).size() == 1);
        // The notification's PendingIntent holds the intent a tap would send, so launching the
        // details with it reproduces the tap.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        QiangDanDetailActivity detail = launch(QiangDanDetailActivity.class, tapped);
        assertEquals("立即接单", shown(detail, R.id.btn_rob_ok));
        click(detail, R.id.btn_rob_ok);
        waitToast("接单成功");
        assertEquals(m.masterId.longValue(), server.store().orders.get(id).masterId);
    }

    @Test
    public void grabHistoryByResult() throws Exception {
        // The other master outbids on lost at 80. won and lost are then decided by chooseMaster,
        // waiting stays undecided, and job is a jobwork order grabbed for one worker.
        Store.Master other = loggedIn("13800000416", true);
        Store.Master m = verified("13800000415");
        String won = order(server), lost = order(server), waiting = order(server);
        String job = order(server, "orderType", "2", "peopleCount", "1", "messageText", "搬书柜");
        // These go straight to the server's endpoints, so only the history screen is exercised
        // through the UI.
        for (String id : new String[]{won, lost, waiting})
            post("/order/quotedPrice", "masterId", "" + m.masterId, "orderId", id, "quotedPrice", "100");
        post("/order/quotedPrice", "masterId", "" + other.masterId, "orderId", lost, "quotedPrice", "80");
        post("/order/partTime_scrambleOrder", "masterId", "" + m.masterId, "orderId", job, "peopleCount", "1");
        server.backOffice().chooseMaster(won, m.masterId);
        server.backOffice().chooseMaster(lost, other.masterId);
        for (Store.Product p : server.store().orders.get(waiting).products) p.imgs = "";

        View tab = grabTab(launch(MainActivity.class));
        assertTrue(tab.findViewById(R.id.img_yqdd).performClick());
        QiangDanListActivity history = next(QiangDanListActivity.class);
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.listview_qdl)).getRefreshableView();
        // Four orders are listed. The extra 2 in every count are rows the list holds besides the
        // orders.
        waitUntil(() -> rows.getAdapter().getCount() == 4 + 2);

        // Pop-up entry 2 filters to failed grabs: only lost remains, and the toolbar's right text
        // takes that label.
        pick(history, 2);
        waitUntil(() -> rows.getAdapter().getCount() == 1 + 2);
        assertEquals("抢单失败", shown(history, R.id.tv_base_right));
        assertEquals("抢单失败", text(rows.getAdapter().getView(1, null, rows), R.id.tv_state));
        rows.performItemClick(null, 1, 1);
        HistoryQiangDanDetailActivity failed = next(HistoryQiangDanDetailActivity.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.qiandanshibai_show).getVisibility());

        pick(history, 1);
        waitUntil(() -> rows.getAdapter().getCount() == 2 + 2);
        // Entry 1 leaves two orders, one of them the jobwork order, in no fixed order. The row
        // whose model has orderType 2 is clicked and must open the jobwork history screen.
        int jobRow = ((ScrambleOrderModel) rows.getAdapter().getItem(1)).getOrderType() == 2 ? 1 : 2;
        rows.performItemClick(null, jobRow, jobRow);
        HistoryJobworkOrderActivity jobwork = next(HistoryJobworkOrderActivity.class);
        assertEquals(job, shown(jobwork, R.id.tv_order_number));
        assertEquals("搬书柜", shown(jobwork, R.id.tv_describe));
    }

    /** Picks an entry of the toolbar's "抢单状态" pop-up. */
    private static void pick(QiangDanListActivity history, int position) {
        // The pop-up is the latest PopupWindow shown. Clicking an entry starts a reload, and
        // idling the main looper runs the posted work before the caller waits on the row count.
        click(history, R.id.tv_base_right);
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_listview);
        entries.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shown(android.app.Activity a, int id) {
        // Searching from the window's decor view finds views anywhere in the activity's window,
        // toolbar included.
        return text(a.getWindow().getDecorView(), id);
    }
}

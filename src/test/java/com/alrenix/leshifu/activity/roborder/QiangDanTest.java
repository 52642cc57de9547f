package com.alrenix.leshifu.activity.roborder;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.map.ShowPathActivity;
import com.alrenix.leshifu.activity.push.PushDialogActivity;
import com.alrenix.leshifu.adapter.QiangDanAdapter;
import com.alrenix.leshifu.service.LsfService;
import com.baidu.android.pushservice.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.adapter;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.grabTab;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.order;
import static com.alrenix.leshifu.fragment.QiangDanFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4 to C7: grabbing by a quote, accepting, the grab order's details and the grab history. */
public class QiangDanTest extends LsfTestCase {

    /** An approved master whose real name and face are verified (the grab gate). */
    private Store.Master verified(String phone) throws Exception {
        Store.Master m = loggedIn(phone, true);
        m.authStatus = true;
        m.liveFaceStatus = true;
        return m;
    }

    /** Waits for the next screen the app starts (after a background reply) and launches it. */
    static <T extends android.app.Activity> T started(Class<T> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(cls);
    }

    /** The grab tab with its list loaded (count rows), and the row button of the first row clicked. */
    static QiangDanAdapter grabFirst(MainActivity main, int count) {
        View tab = grabTab(main);
        QiangDanAdapter adapter = adapter(tab);
        waitUntil(() -> adapter.getCount() == count);
        assertTrue(adapter.getView(0, null, null).findViewById(R.id.btn_start).performClick());
        return adapter;
    }

    @Test
    public void grabByQuoteLeavesTheListAndBecomesMineWhenTheCustomerChoosesMe() throws Exception {
        Store.Master m = verified("13800000411");
        String id = order(server, "receiveType", "1");
        QiangDanAdapter adapter = grabFirst(launch(MainActivity.class), 1);

        QiangDanDialogActivity dialog = started(QiangDanDialogActivity.class);
        type(dialog, R.id.et_dialog_price_num, "120");
        click(dialog, R.id.bt_dialog_price_cancel);
        waitToast("抢单成功.系统正在派单");
        assertTrue(dialog.isFinishing());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(0, adapter.getCount());
        Store.Order o = server.store().orders.get(id);
        assertEquals(120.0, o.competitions.get(m.masterId).price, 0);

        server.backOffice().chooseMaster(id, m.masterId);
        assertEquals(o, server.store().stageOf(o, m.masterId));
        assertEquals(10040, o.statusDetail);
    }

    @Test
    public void acceptAnAssignedOrderFromTheList() throws Exception {
        Store.Master m = verified("13800000412");
        String id = order(server, "receiveType", "2", "quotedPrice", "180");
        QiangDanAdapter adapter = grabFirst(launch(MainActivity.class), 1);

        waitToast("接单成功");
        waitUntil(() -> adapter.getCount() == 0);
        Store.Order o = server.store().orders.get(id);
        assertEquals(m.masterId.longValue(), o.masterId);
        assertEquals(180.0, o.quotedPriceSifu, 0);
    }

    @Test
    public void detailsShowStopsAndRouteThenAcceptFromThere() throws Exception {
        Store.Master m = verified("13800000413");
        String id = order(server, "receiveType", "2", "beginAddress", "上海市黄浦区人民大道200号", "beginLat", "31.2304", "beginLng", "121.4737",
                "address", "上海市浦东新区世纪大道100号", "linkMan", "张先生", "linkPhone", "13900000001", "floors", "6", "hasElevator", "1");
        View tab = grabTab(launch(MainActivity.class));
        QiangDanAdapter adapter = adapter(tab);
        waitUntil(() -> adapter.getCount() == 1);
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.listview_qdan)).getRefreshableView();
        list.performItemClick(adapter.getView(0, null, list), 1, 1);

        QiangDanDetailActivity detail = next(QiangDanDetailActivity.class);
        Button button = (Button) detail.findViewById(R.id.btn_rob_ok);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("立即接单", button.getText().toString());
        assertEquals("上海市黄浦区人民大道200号", shown(detail, R.id.cb_qiangdandetail_startaddress));
        assertEquals("", shown(detail, R.id.tv_begin_phone));
        assertEquals("共1件", shown(detail, R.id.tv_qiangdandetail_productlength));
        ListView stops = (ListView) detail.findViewById(R.id.lv_qiangdandetail_lxxq);
        View stop = stops.getAdapter().getView(0, null, stops);
        assertEquals("终", text(stop, R.id.tv_item_routedetail_num));
        assertEquals("上海市浦东新区世纪大道100号", text(stop, R.id.tv_item_routedetail_location));

        stop.findViewById(R.id.layout_end_adress).performClick();
        DistinationActivity end = next(DistinationActivity.class);
        assertEquals("张先生", shown(end, R.id.tv_distination_name));
        assertEquals("", shown(end, R.id.tv_distination_phonenum));
        assertEquals("有电梯", shown(end, R.id.tv_distination_lift));
        assertEquals("6楼", shown(end, R.id.tv_distination_floor));
        ListView products = (ListView) end.findViewById(R.id.chiditem_order);
        waitUntil(() -> products.getAdapter().getCount() == 1);

        click(detail, R.id.cb_qiangdandetail_distance);
        ShowPathActivity path = next(ShowPathActivity.class);
        ViewPager pages = (ViewPager) path.findViewById(R.id.jazzy_pager);
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, path.findViewById(R.id.img_linkPhone).getVisibility());

        click(detail, R.id.btn_rob_ok);
        waitToast("接单成功");
        assertTrue(detail.isFinishing());
        assertEquals(m.masterId.longValue(), server.store().orders.get(id).masterId);
    }

    @Test
    public void pushedOrderOpensDetailsWhoseButtonGrabs() throws Exception {
        Store.Master m = verified("13800000414");
        m.workStatus = 1;
        String id = order(server, "receiveType", "1");
        Store.Push push = server.store().pushesFor(m.masterId).get(server.store().pushesFor(m.masterId).size() - 1);
        assertEquals(id, push.orderId);
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
        assertTrue(PushManager.deliver(RuntimeEnvironment.getApplication(), push.json));
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LsfService.class, command).create().startCommand(0, 1);

        PushDialogActivity pushed = started(PushDialogActivity.class);
        click(pushed, R.id.btn_ok);
        QiangDanDetailActivity detail = next(QiangDanDetailActivity.class);
        assertEquals("立即抢单", shown(detail, R.id.btn_rob_ok));
        click(detail, R.id.btn_rob_ok);
        QiangDanDialogActivity dialog = started(QiangDanDialogActivity.class);
        type(dialog, R.id.et_dialog_price_num, "90");
        click(dialog, R.id.bt_dialog_price_cancel);
        waitToast("抢单成功.系统正在派单");
        assertTrue(detail.isFinishing());
        assertEquals(90.0, server.store().orders.get(id).competitions.get(m.masterId).price, 0);
    }

    static String shown(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}

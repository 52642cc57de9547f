/*
 * Drives the home tab of MainActivity against the in-process test server: each test settles a
 * master through settled(), opens the tab with openHome(), then taps an entry, works the dialog or
 * screen it opens, and waits until the tab's text and the stored Store.Master agree. The dialog
 * helpers here build on the base class's tap and row. Each helper idles the main looper after it
 * acts, so posted work and dialog callbacks run before the next assertion. The tests cover what
 * the page shows, the edits it saves and the input it turns away with a toast.
 */
package com.alrenix.leshifu.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.SelectAreaActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: my public page, loaded from the server, and the edits made right on it. */
public class HomeFragmentTest extends HomeTestCase {

    /**
     * ShadowDialog only tracks the most recent dialog, so this must run right after the tap,
     * before anything else shows a dialog.
     */
    static Dialog dialog(MainActivity main, int entry) {
        tap(main, entry);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the cell of the dialog's grid showing that text (its check box or its picture). */
    static void check(Dialog dialog, int grid, int target, String text) {
        // row() only searches the cells the grid currently shows, so a cell scrolled out of view
        // raises an AssertionError. The click goes to the target child inside the matched cell,
        // not to the cell itself.
        row((AdapterView<?>) dialog.findViewById(grid), text).findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker wheel by that many rows (positive: on to later values) and lets it settle. */
    static void drag(View wheel, int rows) {
        // One row's height is taken as a fifth of the wheel, as if five rows show. Before layout
        // the height is 0, so 36dp is used instead, for example 108px at density 3.
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 36 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // Moving the finger up by rows*row scrolls the wheel on to later values, and a negative
        // count moves it back. For example, rows=-2 with row=36 ends the move at y 572.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500 - rows * row, 0));
        // The 300 ms of clock lets the wheel's settle animation finish and report its value before
        // the confirm button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void viewMyHomePage() throws Exception {
        // These fields are set straight on the stored master after settling, so the page picks
        // them up when openHome loads it.
        Store.Master m = settled("13800000091");
        m.simpleIntroduction = "十年安装经验";
        m.serviceDate = "1,2,3,4,5";
        m.serviceTimeBegin = "09:00";
        m.serviceTimeEnd = "17:30";
        // One rated order is what gives the counts 1单 and 1条评价 and the rating 5.
        ratedOrder(m, 5, "准时,专业");
        MainActivity main = openHome();
        assertEquals("老王", text(main, R.id.tv_nick_name));
        assertEquals("十年安装经验", text(main, R.id.tv_sign));
        assertEquals("1单", text(main, R.id.tv_order_num));
        assertEquals("1条评价", text(main, R.id.tv_comment_num));
        assertEquals(5f, ((RatingBar) view(main, R.id.rat_comment)).getRating(), 0);
        assertEquals("民用家具", text(main, R.id.tv_service_type_name));
        assertEquals(1, ((LinearLayout) view(main, R.id.layout_service_type)).getChildCount());
        // The location text ends each of city and district with a comma, while the area text uses
        // " , " after each area. Both come from the values settled() posts.
        assertEquals("上海市,浦东新区,", text(main, R.id.tv_loction));
        assertEquals("浦东新区 , ", text(main, R.id.tv_area));
        // A serviceDate of 1 through 5 in a row is shown as the range 周一至周五.
        assertEquals("周一至周五", text(main, R.id.tv_data));
        assertEquals("09:00-17:30", text(main, R.id.tv_time));
    }

    @Test
    public void setUsualLocation() throws Exception {
        Store.Master m = settled("13800000094");
        MainActivity main = openHome();
        // edit() asserts that the tap started SelectAreaActivity for a result, and then launches
        // that screen with the same intent.
        SelectAreaActivity select = edit(main, R.id.layout_adress, SelectAreaActivity.class);
        ListView districts = (ListView) select.findViewById(R.id.lv_selectlocation_district);
        // Idling lets the district list fill before its rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View xuhui = row(districts, "徐汇区");
        districts.performItemClick(xuhui, districts.getPositionForView(xuhui), 0);
        // back() waits for the picker to finish and hands its result to MainActivity, which then
        // saves the chosen district.
        back(main, select);
        waitUntil(() -> "上海市,徐汇区,".equals(text(main, R.id.tv_loction)));
        // The stored area changes from the 310115 that settled() posted to 310104 for 徐汇区.
        assertEquals("310104", m.serverAreaCode);
        assertEquals("徐汇区", m.serverAreaName);
    }

    @Test
    public void editServiceTypes() throws Exception {
        Store.Master m = settled("13800000095");
        MainActivity main = openHome();
        Dialog types = dialog(main, R.id.layout_servie_type);
        // Ticking 配送 adds it to the 安装 type that settled() gave, so two types are saved, both
        // under product type 10000.
        check(types, R.id.gv_service, R.id.iv_item_service, "配送");
        confirm(types, R.id.bt_type_queren);
        waitUntil(() -> ((LinearLayout) view(main, R.id.layout_service_type)).getChildCount() == 2);
        assertEquals(2, m.serviceTypes.size());
        assertEquals(10000L, (long) m.serviceTypes.get(0).productTypeId);
        assertEquals(true, m.serviceTypeName.contains("配送") && m.serviceTypeName.contains("安装"));
    }

    @Test
    public void editServiceAreas() throws Exception {
        Store.Master m = settled("13800000096");
        MainActivity main = openHome();
        Dialog areas = dialog(main, R.id.layout_service_area);
        check(areas, R.id.gv_selectcity, R.id.cb_item_workplace, "徐汇区");
        confirm(areas, R.id.btn_selectcity_ok);
        // 徐汇区 is listed ahead of 浦东新区, and the first stored area carries district 310104 under
        // city 310100.
        waitUntil(() -> "徐汇区,浦东新区,".equals(text(main, R.id.tv_area)));
        assertEquals(2, m.serviceAreas.size());
        assertEquals("310104", m.serviceAreas.get(0).areaCode);
        assertEquals("310100", m.serviceAreas.get(0).cityCode);
    }

    @Test
    public void editServiceDays() throws Exception {
        Store.Master m = settled("13800000097");
        MainActivity main = openHome();
        // A freshly settled master has all seven days, which the page shows as 周一至周日.
        assertEquals("周一至周日", text(main, R.id.tv_data));
        Dialog days = dialog(main, R.id.layout_service_data);
        // Unticking 周三 and 周日 leaves 1,2,4,5,6. These no longer form one run, so the days are
        // listed one by one.
        check(days, R.id.gv_selectcity, R.id.cb_item_workplace, "周三");
        check(days, R.id.gv_selectcity, R.id.cb_item_workplace, "周日");
        confirm(days, R.id.btn_selectcity_ok);
        waitUntil(() -> "周一周二周四周五周六".equals(text(main, R.id.tv_data)));
        assertEquals("1,2,4,5,6", m.serviceDate);
    }

    @Test
    public void editServiceHours() throws Exception {
        Store.Master m = settled("13800000098");
        MainActivity main = openHome();
        // Settling leaves the default hours at 08:00-18:00.
        assertEquals("08:00-18:00", text(main, R.id.tv_time));
        Dialog hours = dialog(main, R.id.layout_service_time);
        // Begin hour one row on (08 to 09), begin minute two rows on (00 to 30, so the minute
        // wheel steps by 15), and end hour two rows back (18 to 16) give 09:30-16:00.
        drag(hours.findViewById(R.id.begin_hour), 1);
        drag(hours.findViewById(R.id.begin_minute), 2);
        drag(hours.findViewById(R.id.end_hour), -2);
        confirm(hours, R.id.bt_time_queren);
        waitUntil(() -> "09:30-16:00".equals(text(main, R.id.tv_time)));
        assertEquals("09:30", m.serviceTimeBegin);
        assertEquals("16:00", m.serviceTimeEnd);
    }

    @Test
    public void pageNotLoadedUntilPulledDown() throws Exception {
        Store.Master m = settled("13800000105");
        // With the master gone from the store, the launch-time load of the home page fails and the
        // page stays empty.
        server.store().masters.remove(m.masterId);
        MainActivity main = launch(MainActivity.class);
        // The 600 ms let that first load run and fail before the test checks that the refresh
        // spinner has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> !((PullToRefreshBase<?>) view(main, R.id.pull_scroll)).isRefreshing());
        // Tapping the head before any data has arrived only shows a toast asking for a pull-down.
        tap(main, R.id.img_head);
        assertEquals("主页数据未加载!下拉试试", toast());
        // Putting the master back lets the pull-down reload fill in the page.
        server.store().masters.put(m.masterId, m);
        pullDown(view(main, R.id.pull_scroll));
        waitUntil(() -> "老王".equals(text(main, R.id.tv_nick_name)));
    }

    @Test
    public void serviceTypeChecks() throws Exception {
        Store.Master m = settled("13800000106");
        List<Store.ServiceTypeSel> types = m.serviceTypes;
        // With an empty type list, the loaded page holds no types, so confirming the types dialog
        // asks for a pull-down instead of saving.
        m.serviceTypes = new ArrayList<Store.ServiceTypeSel>();
        MainActivity main = openHome();
        confirm(dialog(main, R.id.layout_servie_type), R.id.bt_type_queren);
        assertEquals("请下拉获取数据", toast());
        m.serviceTypes = types;
        pullDown(view(main, R.id.pull_scroll));
        waitUntil(() -> ((LinearLayout) view(main, R.id.layout_service_type)).getChildCount() == 1);
        Dialog dialog = dialog(main, R.id.layout_servie_type);
        // Unticking 安装, the only type, leaves none, so the dialog refuses to save and the store
        // still holds one type.
        check(dialog, R.id.gv_service, R.id.iv_item_service, "安装");
        confirm(dialog, R.id.bt_type_queren);
        assertEquals("请必须选择一个类型", toast());
        assertEquals(1, m.serviceTypes.size());
    }

    @Test
    public void areaAndDayChecks() throws Exception {
        Store.Master m = settled("13800000107");
        MainActivity main = openHome();
        Dialog areas = dialog(main, R.id.layout_service_area);
        // Unticking 浦东新区 leaves no area, so the dialog stays open with a toast. The test dismisses
        // it by hand before opening the days dialog.
        check(areas, R.id.gv_selectcity, R.id.cb_item_workplace, "浦东新区");
        confirm(areas, R.id.btn_selectcity_ok);
        assertEquals("请必须选择一个以上的服务区域", toast());
        assertEquals(true, areas.isShowing());
        areas.dismiss();
        Dialog days = dialog(main, R.id.layout_service_data);
        // Tapping 全部 twice ticks and then unticks every day, which leaves none selected.
        check(days, R.id.gv_selectcity, R.id.cb_item_workplace, "全部");
        check(days, R.id.gv_selectcity, R.id.cb_item_workplace, "全部");
        confirm(days, R.id.btn_selectcity_ok);
        assertEquals("请必须选择一段服务周期", toast());
        assertEquals(1, m.serviceAreas.size());
        assertEquals("1,2,3,4,5,6,7", m.serviceDate);
    }

    @Test
    public void serviceHoursMustEndAfterTheyBegin() throws Exception {
        Store.Master m = settled("13800000108");
        MainActivity main = openHome();
        Dialog hours = dialog(main, R.id.layout_service_time);
        // Twelve rows back takes the end hour from 18 to 06, before the 08:00 start, so the save
        // is refused and both the page and the store keep 18:00.
        drag(hours.findViewById(R.id.end_hour), -12);
        confirm(hours, R.id.bt_time_queren);
        waitToast("失败：结束时间须晚于开始时间");
        assertEquals("08:00-18:00", text(main, R.id.tv_time));
        assertEquals("18:00", m.serviceTimeEnd);
    }
}

/*
 * Exercises the settle-in form: its location fix, the service-area dialog, the service grid, the
 * field checks, and the area and city pickers it opens. located() waits for both the location text
 * and the five service cells before a test touches the form, because both arrive after launch. A
 * successful submission is checked in the master record, the sifoInfo preference and key_ruzhu,
 * while the refusals test reads accountStatus to show nothing was saved. The no-city case sets the
 * lsf.location.city system property and clears it in finally, so later tests get the usual fix.
 */
package com.alrenix.leshifu.activity.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.SelectAreaActivity;
import com.alrenix.leshifu.activity.SelectCityActivity;
import com.alrenix.leshifu.activity.StudyActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to settle in, and picking the city, district and street. */
public class SettleInTest extends AuthTestCase {

    /** Launches the screen for a freshly registered master and waits for the fix and the grids. */
    private RuZhuActivity located() throws Exception {
        final RuZhuActivity ruzhu = launch(RuZhuActivity.class);
        final GridView services = (GridView) ruzhu.findViewById(R.id.gv_rzsq_fwlb);
        // Both conditions sit in one predicate because either can arrive last. Before the fix, the
        // area row only toasts 正在为您定位中, as fixWithoutCityAsksForManualChoice shows.
        waitUntil(() -> services.getChildCount() == 5 && text(ruzhu, R.id.tv_rzsq_location).equals("北京市,东城区,东长安街"));
        return ruzhu;
    }

    private static void tapService(RuZhuActivity ruzhu, int index) {
        GridView services = (GridView) ruzhu.findViewById(R.id.gv_rzsq_fwlb);
        // Clicks the image inside the cell rather than the cell itself. Tapping cells 0 and 1
        // yields a service type name that contains both 配送, and 安装,.
        services.getChildAt(index).findViewById(R.id.iv_item_service).performClick();
    }

    @Test
    public void settleInWithAreasAndServices() throws Exception {
        Store.Master m = loggedIn("13800000021", false);
        RuZhuActivity ruzhu = located();
        type(ruzhu, R.id.et_rzsq_nickname, "老王");
        type(ruzhu, R.id.et_rzsq_name, "王师傅");
        click(ruzhu, R.id.layout_serviceadree);
        Dialog areas = ShadowDialog.getLatestDialog();
        // The area dialog opens with cell 1 already ticked, and cell 2 is 西城区.
        assertTrue(areas.isShowing());
        ViewGroup grid = (ViewGroup) areas.findViewById(R.id.gv_selectcity);
        CheckBox west = (CheckBox) grid.getChildAt(2).findViewById(R.id.cb_item_workplace);
        assertEquals("西城区", west.getText().toString());
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_item_workplace)).isChecked());
        west.performClick();
        inDialog(R.id.btn_selectcity_ok);
        // Each selected district is followed by a comma, the last one included.
        assertEquals("东城区,西城区,", text(ruzhu, R.id.tv_rzsq_workplace));
        tapService(ruzhu, 0);
        tapService(ruzhu, 1);
        click(ruzhu, R.id.bt_rzsq_register);
        inDialog(R.id.bt_dialog_agree);

        waitUntil(ruzhu::isFinishing);
        assertEquals("入驻成功", toast());
        next(StudyActivity.class);
        // After settling in, accountStatus is 1. serviceAreas keeps 西城区 second, and serverAreaName
        // stays 东城区.
        assertEquals(1, m.accountStatus);
        assertEquals("王师傅", m.realName);
        assertEquals("民用家具", m.productTypeName);
        assertEquals(2, m.serviceAreas.size());
        assertEquals("西城区", m.serviceAreas.get(1).areaName);
        assertEquals("东城区", m.serverAreaName);
        // The form also caches the master under sifoInfo.
        SifuModel stored = SPUtils.getObj(ruzhu, "sifoInfo", SifuModel.class);
        assertEquals("民用家具", stored.getProductTypeName());
        assertTrue(stored.getServiceTypeName().contains("配送,") && stored.getServiceTypeName().contains("安装,"));
        assertEquals(0L, SPUtils.getLong(ruzhu, "key_ruzhu", -1));
    }

    @Test
    public void pickAnotherCityAndDistrict() throws Exception {
        loggedIn("13800000022", false);
        RuZhuActivity ruzhu = located();
        click(ruzhu, R.id.layout_locadree);
        Intent toArea = shadowOf(ruzhu).getNextStartedActivityForResult().intent;
        // The location row passes the current district on as an extra.
        assertEquals("东城区", toArea.getStringExtra("district"));
        SelectAreaActivity area = launch(SelectAreaActivity.class, toArea);
        // The area screen's header shows the current city and opens the city picker when tapped.
        assertEquals("北京市", text(area, R.id.tv_base_right));
        click(area, R.id.tv_base_right);
        SelectCityActivity city = launch(SelectCityActivity.class, shadowOf(area).getNextStartedActivityForResult().intent);
        type(city, R.id.ed_city, "上海");
        click(city, R.id.tv_search);
        RecyclerView cities = (RecyclerView) city.findViewById(R.id.rv_selectcity);
        // Searching 上海 leaves two entries. Tapping position 1 finishes the city screen with its
        // choice.
        assertEquals(2, cities.getAdapter().getItemCount());
        cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cityname).performClick();
        assertTrue(city.isFinishing());

        // A new intent naming SelectCityActivity is enough here, because Robolectric matches the
        // pending request by intent filter equality, which ignores extras.
        shadowOf(area).receiveResult(new Intent(area, SelectCityActivity.class), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("上海市", text(area, R.id.tv_base_right));
        ListView districts = (ListView) area.findViewById(R.id.lv_selectlocation_district);
        int pudong = -1;
        // Finds the index of 浦东新区 by rendering each adapter row, so the test does not depend on
        // where it sits in the list.
        for (int i = 0; i < districts.getAdapter().getCount(); i++)
            if (((TextView) districts.getAdapter().getView(i, null, districts).findViewById(R.id.tv_item_district)).getText().equals("浦东新区")) pudong = i;
        shadowOf(districts).performItemClick(pudong);
        assertTrue(area.isFinishing());

        shadowOf(ruzhu).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The location takes the new city and district, and the workplace resets to the new
        // district alone.
        assertEquals("上海市,浦东新区,", text(ruzhu, R.id.tv_rzsq_location));
        assertEquals("浦东新区,", text(ruzhu, R.id.tv_rzsq_workplace));
    }

    @Test
    public void formChecksRunInOrderBeforeAnyRequest() throws Exception {
        Store.Master m = loggedIn("13800000023", false);
        RuZhuActivity ruzhu = located();
        // Each row holds a nickname, a real name and the expected toast. The checks fire in this
        // order: empty nickname, empty name, a special character in the nickname, a non-Chinese
        // name, and then no area.
        String[][] steps = {{"", "", "请输入昵称"}, {"老王", "", "请输入真实姓名"}, {"老王!", "王师傅", "昵称不能含有特殊字符"},
                {"老王", "Wang", "真实姓名只能是中文"}, {"老王", "王师傅", "您未选择服务区域"}};
        for (String[] step : steps) {
            type(ruzhu, R.id.et_rzsq_nickname, step[0]);
            type(ruzhu, R.id.et_rzsq_name, step[1]);
            click(ruzhu, R.id.bt_rzsq_register);
            assertEquals(step[2], toast());
        }
        click(ruzhu, R.id.layout_serviceadree);
        // Unticking cell 1, which is ticked when the dialog opens, leaves nothing selected, so the
        // dialog refuses to close.
        Dialog areas = ShadowDialog.getLatestDialog();
        ((ViewGroup) areas.findViewById(R.id.gv_selectcity)).getChildAt(1).findViewById(R.id.cb_item_workplace).performClick();
        inDialog(R.id.btn_selectcity_ok);
        assertEquals("请必须选择一个以上的服务区域", toast());
        ((ViewGroup) areas.findViewById(R.id.gv_selectcity)).getChildAt(0).findViewById(R.id.cb_item_workplace).performClick();
        // After cell 0 is ticked the dialog closes, and the workplace text begins with 东城区,西城区,.
        inDialog(R.id.btn_selectcity_ok);
        assertTrue(text(ruzhu, R.id.tv_rzsq_workplace).startsWith("东城区,西城区,"));
        click(ruzhu, R.id.bt_rzsq_register);
        // With areas set but no service tapped, the last check fires. accountStatus stays 0, so
        // nothing was submitted.
        assertEquals("至少选择一个服务类别", toast());
        assertEquals(0, m.accountStatus);
    }

    @Test
    public void fixWithoutCityAsksForManualChoice() throws Exception {
        // An empty city property makes the fix come back without a city for this test only.
        System.setProperty("lsf.location.city", "");
        try {
            loggedIn("13800000024", false);
            RuZhuActivity ruzhu = launch(RuZhuActivity.class);
            click(ruzhu, R.id.layout_serviceadree);
            assertEquals("正在为您定位中", toast());
            // Advances the main looper's clock by ten seconds so that delayed location work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("请手动选择城市", text(ruzhu, R.id.tv_rzsq_location));
            // The failure prompt need not be the latest dialog, so every shown dialog is searched
            // by its message.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView msg = (TextView) d.findViewById(R.id.tv_msg);
                if (msg != null && msg.getText().toString().equals("定位失败,请手动选择城市!!!")) d.findViewById(R.id.bt_dialog_agree).performClick();
            }
            Intent toArea = shadowOf(ruzhu).getNextStartedActivityForResult().intent;
            SelectAreaActivity area = launch(SelectAreaActivity.class, toArea);
            // With no city known, the area screen starts the city picker straight away.
            assertEquals(SelectCityActivity.class.getName(), shadowOf(area).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            System.clearProperty("lsf.location.city");
        }
    }
}

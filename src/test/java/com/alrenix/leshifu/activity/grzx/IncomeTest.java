/*
 * Checks the income statistics screen against a server seeded with three masters, two rewards and
 * one order earning. After each data change the same ListView is read through its adapter, so
 * every check first waits for the expected row count. The test then applies the type filter by
 * feeding back the result of SelectPicPopupWindow. It opens the monthly history and follows a
 * month row, and finally opens the ranking.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Income statistics with the type filter, the monthly history and the income ranking. */
public class IncomeTest extends LsfTestCase {

    /** The text of view id in row of the list, as the list draws it. */
    static String row(ListView list, int row, int id) {
        // Asking the adapter for a new row view works whether or not the list has laid out its
        // children.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // Returning -1 when there is no adapter keeps "not loaded yet" apart from an empty list,
        // so a wait on a count cannot pass early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void incomeFilterHistoryAndRanking() throws Exception {
        Store.Master top = loggedIn("13800000077", true);
        loggedIn("13800000078", true);
        Store.Master me = loggedIn("13800000079", true);
        // top earns 200, me earns 50 + 80 = 130 and the middle master earns nothing, so me beats
        // one of the two other masters: 50.0%.
        server.backOffice().reward(top.masterId, 200, "开业奖励");
        server.backOffice().reward(me.masterId, 50, "开业奖励");
        server.store().earn(me, 2, "民用家具订单", "100001", 80, 2, "订单收入");
        // The Intent of the me tab's 工单统计.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class);
        intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        intent.putExtra("sign", 1);
        final MyIncomeActivity income = launch(MyIncomeActivity.class, intent);
        final ListView list = (ListView) income.findViewById(R.id.stickyList);
        // Three rows, with the two entries at rows 1 and 2, means row 0 is not an entry.
        waitUntil(() -> rows(list) == 3);
        // Today's and the total figure are both 80 from the order plus 50 from the reward.
        assertEquals("130.0", AccountTest.text(income, R.id.tv_today_income));
        assertEquals("130.0", AccountTest.text(income, R.id.tv_total_income));
        assertEquals("击败了50.0%的师傅", AccountTest.text(income, R.id.tv_defeat));
        assertEquals("订单收入", row(list, 1, R.id.tv_state));
        assertEquals("开业奖励", row(list, 2, R.id.tv_state));

        income.findViewById(R.id.iv_base_right).performClick();
        // The menu is started for a result and is not run on its own, so the test launches it from
        // the captured intent and hands its result code back to the income screen.
        ShadowActivity.IntentForResult pick = shadowOf(income).getNextStartedActivityForResult();
        SelectPicPopupWindow menu = launch(SelectPicPopupWindow.class, pick.intent);
        click(menu, R.id.tv_order_income);
        shadowOf(income).receiveResult(pick.intent, shadowOf(menu).getResultCode(), null);
        // With order income chosen, only the 80 entry is left after row 0.
        waitUntil(() -> rows(list) == 2);
        assertEquals("¥80.0", row(list, 1, R.id.tv_execute_money));

        click(income, R.id.tv_history_click);
        HistoryIncomeActivity history = next(HistoryIncomeActivity.class);
        final ListView months = (ListView) history.findViewById(R.id.history_stickyList);
        waitUntil(() -> rows(months) == 2);
        Calendar now = Calendar.getInstance();
        // Row 1 of the history is the current month, labelled with its unpadded month number, and
        // holds the full 130.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", row(months, 1, R.id.tv_history_month));
        assertEquals("¥130.0", row(months, 1, R.id.tv_historyexecute_money));
        months.performItemClick(null, 1, 0);
        // The date extra is built as year, unpadded month and "-01", the first day of the clicked
        // month.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-01",
                nextIntent().getStringExtra("date"));

        click(income, R.id.tv_defeat);
        final PointBillboardActivity board = next(PointBillboardActivity.class);
        // Totals of 200, 130 and 0 put me second; the third slot is the master with no income.
        waitUntil(() -> AccountTest.text(board, R.id.is_ranking).equals("当前排名：2"));
        assertEquals("130.0", AccountTest.text(board, R.id.tv_income_money));
        assertEquals("¥200.0", AccountTest.text(board, R.id.first_money));
        assertEquals("¥130.0", AccountTest.text(board, R.id.second_money));
        assertEquals("¥0.0", AccountTest.text(board, R.id.third_money));
    }
}

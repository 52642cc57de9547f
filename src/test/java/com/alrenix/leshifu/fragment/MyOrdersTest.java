/*
 * Checks the orders tab of MainActivity against the test server. pageView switches the bottom
 * radio group to the orders tab, reaches that tab's fragment through item 2 of the main pager's
 * adapter, and taps a title to show page 0 (in progress) or page 1 (finished). The other helpers
 * count, lay out and read the rows of that page's pull-to-refresh list. Orders are created through
 * OrderTestCase helpers before MainActivity launches, so the first load already sees them.
 */
package com.alrenix.leshifu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.order.JobworkOrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderTestCase;
import com.alrenix.leshifu.adapter.MyFragmentPagerAdapter;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The orders tab lists the master's orders (regular and jobwork) in progress and finished ones in two pages. */
public class MyOrdersTest extends OrderTestCase {

    /** The page 0 (in progress) or 1 (finished) of the orders tab, shown. */
    static View pageView(MainActivity main, int index) {
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_order);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        View tab = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ViewPager orders = (ViewPager) tab.findViewById(R.id.vp_order);
        // Title 1 shows the in-progress page and title 2 the finished one. The view returned
        // belongs to the inner pager's fragment at that index.
        tab.findViewById(index == 0 ? R.id.tv_order_title_1 : R.id.tv_order_title_2).performClick();
        return ((MyFragmentPagerAdapter) orders.getAdapter()).getItem(index).getView();
    }

    static ListView page(MainActivity main, int index) {
        return ((PullToRefreshListView) pageView(main, index).findViewById(R.id.listview_myorder)).getRefreshableView();
    }

    static int rows(ListView list) {
        // The list's adapter also counts the pull-to-refresh header and any footers, so those are
        // subtracted. For example, 3 items with one header give 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int i) {
        // Rows only exist as children once the list is laid out, so it is measured and laid out at
        // 1080x5000 first. The child index then skips past the header views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(i + list.getHeaderViewsCount());
    }

    @Test
    public void browseMyOrders() throws Exception {
        // The jobwork order, shown as 3位师傅, and the paid order fill the in-progress page, while
        // the finished order goes to the finished page.
        String jobwork = jobworkOrder(3, false, null);
        join(jobwork, 1);
        String open = paidOrder();
        finishedOrder();

        MainActivity main = launch(MainActivity.class);
        final ListView inProgress = page(main, 0);
        // Waits for both in-progress rows. The paid order comes first and the jobwork order
        // second.
        waitUntil(() -> rows(inProgress) > 1);
        View r = row(inProgress, 0);
        assertEquals("用户已付款，等待服务", text(r, R.id.tv_last_state));
        assertEquals("开始服务", text(r, R.id.tv_service));
        assertEquals("王先生", text(r, R.id.tv_name));
        assertEquals("等待师傅接单", text(row(inProgress, 1), R.id.tv_last_state));
        assertEquals("3位师傅", text(row(inProgress, 1), R.id.tv_sifu_num));

        final ListView finished = page(main, 1);
        waitUntil(() -> rows(finished) > 0);
        assertEquals(1, rows(finished));

        // The position passed includes the header, matching how the list reports clicks. A regular
        // order opens OrderDetailActivity and a jobwork order opens JobworkOrderDetailActivity,
        // each carrying the row's SifuOrderListVo as "data".
        inProgress.performItemClick(row(inProgress, 0), inProgress.getHeaderViewsCount(), 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals(open, ((SifuOrderListVo) detail.getIntent().getSerializableExtra("data")).getOrderId());
        inProgress.performItemClick(row(inProgress, 1), inProgress.getHeaderViewsCount() + 1, 1);
        assertEquals(jobwork, ((SifuOrderListVo) next(JobworkOrderDetailActivity.class).getIntent().getSerializableExtra("data")).getOrderId());
    }

    /** Starting the service from the list: the row's button starts the service through MainActivity. */
    @Test
    public void startServiceFromTheRow() throws Exception {
        String id = paidOrder();
        MainActivity main = launch(MainActivity.class);
        final ListView list = page(main, 0);
        waitUntil(() -> rows(list) > 0);
        // The row's own button starts the service, and the same row then updates in place to 服务中
        // with 完成服务 as its next action.
        assertEquals(true, row(list, 0).findViewById(R.id.tv_service).performClick());
        waitUntil(() -> text(row(list, 0), R.id.tv_last_state).equals("服务中"));
        assertEquals("完成服务", text(row(list, 0), R.id.tv_service));
        assertEquals(1005, stored(id).status);
    }

    /** No orders: "没有数据！"; a master not yet approved sees the audit notice instead of the pages. */
    @Test
    public void emptyAndNotApproved() throws Exception {
        // With no orders at all, the empty view turns visible and shows its notice.
        MainActivity main = launch(MainActivity.class);
        final TextView empty = (TextView) pageView(main, 0).findViewById(R.id.empty_img);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有数据！", empty.getText().toString());

        // Logging in again as an unapproved master changes what a new MainActivity shows: the
        // orders tab has no inner pager, and its first child is the audit notice.
        loggedIn("13900000509", false);
        main = launch(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        View tab = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(null, tab.findViewById(R.id.vp_order));
        assertEquals("您的账号正在审核中\n审核通过后即可查看订单", ((TextView) ((android.view.ViewGroup) tab).getChildAt(0)).getText().toString());
    }
}

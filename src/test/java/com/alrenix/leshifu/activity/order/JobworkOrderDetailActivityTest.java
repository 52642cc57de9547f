/*
 * Follows a jobwork order for three workers. The master joins with one and the progress panel
 * shows; once another master takes the other two, a pull-down refresh shows the order awaiting
 * payment and hides the panel. Cancelling goes through the confirm dialog and CancelOrderActivity,
 * and the cancel and its reason land on the master's own stage while the order carries a different
 * state. servedJobwork builds the finished one-worker order that the complaint and rating tests
 * share.
 */
package com.alrenix.leshifu.activity.order;

import android.view.View;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Follow an accepted jobwork order, cancel it, rate the customer of a finished one. */
public class JobworkOrderDetailActivityTest extends OrderTestCase {

    @Test
    public void followAndCancel() throws Exception {
        // Three workers wanted, no designated master, no voice note.
        String id = jobworkOrder(3, false, null);
        join(id, 1);
        final JobworkOrderDetailActivity a = open(JobworkOrderDetailActivity.class, id);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_progress).getVisibility());
        assertEquals("1人", text(a, R.id.tv_progress_num));
        assertEquals("取消订单", text(a, R.id.tv_base_right));

        // Two more workers fill all three places.
        otherMasterJoins(id, "13900000502", 2);
        // The pull-down makes the screen fetch the change made on the server side.
        pullDown(a.findViewById(R.id.hourly_order_detail_scroll));
        waitUntil(() -> text(a, R.id.tv_order_detail_state).equals("等待用户付款"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_progress).getVisibility());

        click(a, R.id.tv_base_right);
        confirm("您确定要取消订单,会对您的信用造成不良影响哦。");
        CancelOrderActivity cancel = next(CancelOrderActivity.class);
        type(cancel, R.id.et_cancelorder_otherreason, "家里有事");
        click(cancel, R.id.btn_cancel);
        waitUntil(cancel::isFinishing);
        // stageOf gives this master's own record of the order, which is where the cancel and its
        // reason are stored.
        assertEquals(10090, server.store().stageOf(stored(id), master.masterId).statusDetail);
        assertEquals("家里有事", server.store().stageOf(stored(id), master.masterId).cancelOrderDistance);
        assertEquals(10020, stored(id).statusDetail);
        // Handing the cancel result back makes the detail screen toast and finish.
        returned(a, cancel);
        assertEquals("已取消该订单!", toast());
        assertEquals(true, a.isFinishing());
    }

    /** A one-worker jobwork order of this master, paid, served and finished (1006). */
    String servedJobwork() throws Exception {
        // One worker, so joining with one fills the order.
        String id = jobworkOrder(1, false, null);
        join(id, 1);
        server.backOffice().customerPay(id);
        step("/order/beginServer", id);
        step("/order/serviceComplete", id);
        return id;
    }

    @Test
    public void showsTheComplaint() throws Exception {
        String id = servedJobwork();
        server.backOffice().complain(id, "少来了一天");
        JobworkOrderDetailActivity a = open(JobworkOrderDetailActivity.class, id);
        // The state line uses the app's complaint string.
        assertEquals(a.getString(R.string.order_Complaint_LoadOk), text(a, R.id.tv_order_detail_state));
        View panel = a.findViewById(R.id.hourly_detail_appeal);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("申诉中", ((android.widget.TextView) panel.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("少来了一天", ((android.widget.TextView) panel.findViewById(R.id.tv_appeal_why)).getText().toString());
    }

    @Test
    public void rateTheCustomer() throws Exception {
        String id = servedJobwork();
        // The customer's confirmation is what opens rating for the master.
        server.backOffice().confirmOrder(id);
        JobworkOrderDetailActivity a = open(JobworkOrderDetailActivity.class, id);
        assertEquals("订单已完成，请评价用户", text(a, R.id.tv_order_detail_state));
        click(a, R.id.bt_hourly_order_pingjia);
        CommentActivity comment = next(CommentActivity.class);
        tag(comment, 1);
        click(comment, R.id.btn_comment);
        waitToast("评价成功");
        // Rating sets isSifuComment on the master's stage to 2.
        assertEquals(Integer.valueOf(2), server.store().stageOf(stored(id), master.masterId).isSifuComment);
        returned(a, comment);
        assertEquals(true, a.isFinishing());
    }
}

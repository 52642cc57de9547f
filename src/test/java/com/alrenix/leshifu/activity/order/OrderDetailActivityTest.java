/*
 * Checks the order detail screen against states that OrderTestCase drives from the server side.
 * The screen refreshes past the state it was handed, and the service button starts service, then
 * starts and finishes it again after an accepted complaint. Cancelling while payment is awaited
 * hands over to CancelOrderActivity. Each action passes confirm, which checks the dialog's exact
 * text, and is then awaited, because the screen updates only after its request returns.
 */
package com.alrenix.leshifu.activity.order;

import android.content.Intent;
import android.view.View;

import com.alrenix.leshifu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order detail screen. */
public class OrderDetailActivityTest extends OrderTestCase {

    /** The screen opens with the order the list had and follows the server's state. */
    @Test
    public void followsTheOrderState() throws Exception {
        String id = acceptedOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // The order is read before payment, so the intent carries the unpaid state.
        intent.putExtra("data", vo(id));
        server.backOffice().customerPay(id);
        final OrderDetailActivity a = launch(OrderDetailActivity.class, intent);
        // Passing shows the screen loaded the paid state from the server rather than keeping the
        // intent's copy.
        waitUntil(() -> text(a, R.id.tv_order_text).equals("用户已付款..."));
        assertEquals("王先生", text(a, R.id.tv_customername));
        assertEquals("开始服务", text(a, R.id.btn_service));
        // Once the order is paid, the cancel action is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_base_right).getVisibility());
    }

    /** Start the service from the detail screen. */
    @Test
    public void startService() throws Exception {
        String id = paidOrder();
        final OrderDetailActivity a = detail(id);
        click(a, R.id.btn_service);
        confirm("您确定开始服务吗?");
        waitUntil(() -> text(a, R.id.tv_order_text).equals("为客户服务中..."));
        assertEquals("完成服务", text(a, R.id.btn_service));
        // 1005 is the serving state named by servingOrder.
        assertEquals(1005, stored(id).statusDetail);
    }

    /** After the complaint is accepted, serve again, then finish again. */
    @Test
    public void serveAgain() throws Exception {
        String id = paidOrder();
        step("/order/beginServer", id);
        step("/order/serviceComplete", id);
        server.backOffice().complain(id, "柜门没装好");
        // A freshly opened screen shows that the complaint is waiting for the customer.
        assertEquals("申诉中，等待用户确认...", text(detail(id), R.id.tv_order_text));
        server.backOffice().acceptComplaint(id);

        // A new screen is opened to read the state after the complaint is accepted.
        final OrderDetailActivity a = detail(id);
        assertEquals("再次开始服务", text(a, R.id.btn_service));
        click(a, R.id.btn_service);
        confirm("您确定再次开始服务吗?");
        waitUntil(() -> text(a, R.id.tv_order_text).equals("再次服务中..."));
        assertEquals(10072, stored(id).statusDetail);
        // The end-time line ends with "再次开始 ", trailing space included.
        assertTrue(text(a, R.id.tv_endtime).endsWith("再次开始 "));

        click(a, R.id.btn_service);
        confirm("您确定再次完成服务吗?");
        // Finishing again goes through the same finish screen, whose bt_dialog_price_cancel button
        // submits.
        OrderSucessActivity done = next(OrderSucessActivity.class);
        click(done, R.id.bt_dialog_price_cancel);
        waitUntil(done::isFinishing);
        assertEquals(10073, stored(id).statusDetail);
        // The finish screen's result goes back to the detail screen before its text is awaited.
        returned(a, done);
        waitUntil(() -> text(a, R.id.tv_order_text).equals("完成再次服务...等待用户确认"));
    }

    /** Cancel an order that waits for payment. */
    @Test
    public void cancelWhileAwaitingPayment() throws Exception {
        String id = acceptedOrder();
        final OrderDetailActivity a = detail(id);
        assertEquals("等待用户付款...", text(a, R.id.tv_order_text));
        click(a, R.id.tv_base_right);
        confirm("您确定要取消订单,会对您的信用造成不良影响哦。");
        CancelOrderActivity cancel = next(CancelOrderActivity.class);
        tick(cancel, R.id.rb_cancelorder_reason2);
        click(cancel, R.id.btn_cancel);
        waitUntil(cancel::isFinishing);
        assertEquals(10090, stored(id).statusDetail);
        // The stored reason is the ticked radio button's own text.
        assertEquals(text(cancel, R.id.rb_cancelorder_reason2), stored(id).cancelOrderDistance);
        returned(a, cancel);
        waitUntil(() -> text(a, R.id.tv_order_text).equals("取消中，等待用户确认"));
    }
}

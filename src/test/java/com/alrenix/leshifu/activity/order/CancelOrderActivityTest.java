/*
 * Checks the cancel rules. A cancel with neither a reason nor text is refused, and typed text wins
 * over a ticked reason, landing in cancelOrderDistance. A second order is then paid by the
 * customer while its screen is open, so the cancel is refused and the order stays at 10041, which
 * OrderTestCase names as paid and waiting for service.
 */
package com.alrenix.leshifu.activity.order;

import com.alrenix.leshifu.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Cancelling an order: a reason is needed, typed text replaces a picked reason, a stale state is refused. */
public class CancelOrderActivityTest extends OrderTestCase {

    @Test
    public void reasonRules() throws Exception {
        String id = acceptedOrder();
        CancelOrderActivity a = open(CancelOrderActivity.class, id);
        click(a, R.id.btn_cancel);
        assertEquals("请输入内容", toast());
        tick(a, R.id.rb_cancelorder_reason1);
        type(a, R.id.et_cancelorder_otherreason, "临时有事");
        click(a, R.id.btn_cancel);
        waitUntil(a::isFinishing);
        assertEquals("临时有事", stored(id).cancelOrderDistance);

        String paid = acceptedOrder();
        a = open(CancelOrderActivity.class, paid);
        server.backOffice().customerPay(paid);
        tick(a, R.id.rb_cancelorder_reason3);
        click(a, R.id.btn_cancel);
        waitToast("提交失败:订单状态已变化,请刷新");
        assertEquals(10041, stored(paid).statusDetail);
    }
}

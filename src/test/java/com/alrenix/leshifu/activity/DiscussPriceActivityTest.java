/*
 * Exercises the price renegotiation of a serving order, from its detail screen through the bargain
 * screen and back. The tests check what the backend store records and what the detail screen then
 * shows. They also cover the checks made before sending, the refusal of a second bargain, and how
 * a leading zero typed into the price field is handled.
 */
package com.alrenix.leshifu.activity;

import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Propose a new price while serving. */
public class DiscussPriceActivityTest extends OrderTestCase {

    @Test
    public void proposeANewPrice() throws Exception {
        String id = servingOrder();
        OrderDetailActivity detail = detail(id);
        assertEquals("申请议价", text(detail, R.id.tv_yijia));
        click(detail, R.id.tv_yijia);
        DiscussPriceActivity a = next(DiscussPriceActivity.class);
        assertEquals("请谨慎选择,每个订单只有一次议价的机会", text(a, R.id.tv_ts_cancel));
        type(a, R.id.et_cancelorder_otherreason, "楼层比说的高");
        type(a, R.id.et_dialog_price_num, "50");
        click(a, R.id.yijia);
        // The store is read only after the bargain screen finishes, so these checks see the
        // completed submit.
        waitUntil(a::isFinishing);
        assertEquals(10050, stored(id).statusDetail);
        assertEquals("1003", stored(id).bargainCode);
        assertEquals("楼层比说的高", stored(id).bargainDis);
        assertEquals(50.0, stored(id).bargainPrice, 0);
        returned(detail, a);
        // The status text of the returned detail screen updates asynchronously, so the test waits
        // for it rather than reading it at once.
        waitUntil(() -> text(detail, R.id.tv_order_text).equals("等待用户确认议价..."));
    }

    /** The checks before sending: a reason, and a price above 0; a second bargain is refused. */
    @Test
    public void bargainChecks() throws Exception {
        String id = servingOrder();
        DiscussPriceActivity a = open(DiscussPriceActivity.class, id);
        type(a, R.id.et_dialog_price_num, "30");
        click(a, R.id.yijia);
        assertEquals("请选择或输入议价原因", toast());
        // Ticking this option alone still draws the reason refusal, while ticking the first option
        // below passes that check.
        tick(a, R.id.rb_cancelorder_reason4);
        click(a, R.id.yijia);
        assertEquals("请选择或输入议价原因", toast());
        tick(a, R.id.rb_cancelorder_reason1);
        type(a, R.id.et_dialog_price_num, "0");
        click(a, R.id.yijia);
        assertEquals("议价价格要大于0", toast());
        // A bargain for the same order is posted straight to the server, so the screen's own
        // submit now meets an order whose state has changed.
        post("/order/orderBargain", "orderId", id, "operator", "" + master.masterId, "bargainCode", "1000", "bargainPrice", "20");
        type(a, R.id.et_dialog_price_num, "30");
        click(a, R.id.yijia);
        waitToast("提交失败:订单状态已变化,请刷新");
        // The stored price stays at the directly posted 20, not the 30 typed, which shows the
        // second bargain was refused.
        assertEquals(20.0, stored(id).bargainPrice, 0);
    }

    /** A leading zero is dropped and the digits typed after it keep their order. */
    @Test
    public void leadingZeroTyped() throws Exception {
        DiscussPriceActivity a = open(DiscussPriceActivity.class, servingOrder());
        EditText price = (EditText) a.findViewById(R.id.et_dialog_price_num);
        // Each key is inserted at the cursor, and Math.max turns a -1 selection (no cursor yet)
        // into 0; typing 0, 5, 0 gives "0", then "5" once the leading zero is dropped, then "50".
        for (String key : new String[]{"0", "5", "0"}) price.getText().insert(Math.max(0, price.getSelectionStart()), key);
        assertEquals("50", price.getText().toString());
    }
}

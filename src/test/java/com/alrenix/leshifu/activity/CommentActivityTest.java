/*
 * Rates the customer of a finished order, using OrderTestCase helpers to reach the order and the
 * comment screen. After each submit it reads the evaluation from the backend store: the joined tag
 * names, the score and the text. It also covers refusals of the tag count and of a second rating.
 */
package com.alrenix.leshifu.activity;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rate the customer of a finished order. */
public class CommentActivityTest extends OrderTestCase {

    @Test
    public void rateTheCustomer() throws Exception {
        String id = finishedOrder();
        OrderDetailActivity detail = detail(id);
        assertEquals("交易完成...", text(detail, R.id.tv_order_text));
        assertEquals("点评用户", text(detail, R.id.btn_service));
        click(detail, R.id.btn_service);
        CommentActivity a = next(CommentActivity.class);
        assertEquals("王先生", text(a, R.id.tv_comment_customername));
        tag(a, 0);
        tag(a, 2);
        tick(a, R.id.rb_comment_manyi);
        type(a, R.id.et_comment_comment, "付款很爽快");
        click(a, R.id.btn_comment);
        waitToast("评价成功");
        backend.Store.Evaluation e = server.store().evaluations.get(0);
        // The tags tapped at positions 0 and 2 are stored as one string, joined by a comma.
        assertEquals("爽快,准时付款", e.impressSet);
        assertEquals(3, e.synthesizeScores);
        assertEquals("付款很爽快", e.depiction);
        assertEquals(Integer.valueOf(2), stored(id).isSifuComment);
        returned(detail, a);
        // Back on the detail screen, the status text is polled until it reads "完成".
        waitUntil(() -> text(detail, R.id.tv_order_text).equals("完成"));
    }

    /** At least one tag, at most three; a second rating is refused. */
    @Test
    public void tagRules() throws Exception {
        String id = finishedOrder();
        CommentActivity a = open(CommentActivity.class, id);
        click(a, R.id.btn_comment);
        assertEquals("请至少选择一个标签!", toast());
        // Tapping a fourth tag is refused with a toast.
        for (int i = 0; i < 4; i++) tag(a, i);
        assertEquals("不能超过三个", toast());
        // A rating posted straight to the backend makes the app's own submit fail there.
        post("/order/addEvaluate", "evaluate", "{\"orderId\":\"" + id + "\",\"masterId\":" + master.masterId + ",\"synthesizeScores\":5}");
        click(a, R.id.btn_comment);
        waitToast("评价失败:您已评价过该订单");
    }

    /** A tag of the master's own, alone, is sent without tag ids. */
    @Test
    public void ownTagAlone() throws Exception {
        CommentActivity a = open(CommentActivity.class, finishedOrder());
        GridView grid = (GridView) a.findViewById(R.id.gv_comment_impression);
        // The tag grid fills from a request, so the test waits for more than one entry before
        // tapping the last one, which opens the add dialog.
        waitUntil(() -> grid.getAdapter().getCount() > 1);
        tag(a, grid.getAdapter().getCount() - 1);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_dialog_comment)).setText("守时");
        add.findViewById(R.id.bt_dialog_comment).performClick();
        click(a, R.id.btn_comment);
        waitToast("评价成功");
        assertEquals("守时", server.store().evaluations.get(0).impressSet);
        // With only the master's own tag, the store records a tag string and no tag ids.
        assertNull(server.store().evaluations.get(0).impressCodeSet);
    }
}

/*
 * Sends feedback from the personal page and checks the record it leaves in the backend store. One
 * test sends text with a screenshot picked from the photo dialog. The other shows that empty text
 * is refused and that feedback without a picture is stored with no image key.
 */
package com.alrenix.leshifu.activity;

import android.os.Looper;
import android.widget.ListView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the personal page, with a screenshot from the gallery. */
public class FeedBackTest extends LsfTestCase {

    @Test
    public void sendFeedbackWithScreenshot() throws Exception {
        Store.Master m = loggedIn("13800000111", true);
        click(launch(MainActivity.class), R.id.tv_yjfk);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        type(feedback, R.id.edit_feedback_text, "抢单列表刷新太慢");
        click(feedback, R.id.image_check);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        // Idling the main looper lets the picked picture be handled before the send button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(feedback, R.id.btn_send);
        waitToast("反馈成功，谢谢您的意见");
        assertTrue(feedback.isFinishing());
        Store.Feedback f = server.store().feedback.get(0);
        assertEquals(m.masterId.longValue(), f.masterId);
        assertEquals("抢单列表刷新太慢", f.content);
        // The feedback's image key finds non-empty bytes among the stored pictures, which shows
        // the screenshot was uploaded.
        assertTrue(server.store().pics.get(f.img).length > 0);
    }

    @Test
    public void textIsRequiredAndScreenshotOptional() throws Exception {
        loggedIn("13800000112", true);
        FeedBackActivity feedback = launch(FeedBackActivity.class);
        // Nothing has been typed yet, so the content check refuses the send.
        click(feedback, R.id.btn_send);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.edit_feedback_text, "好用");
        click(feedback, R.id.btn_send);
        waitToast("反馈成功，谢谢您的意见");
        assertEquals(1, server.store().feedback.size());
        assertEquals(null, server.store().feedback.get(0).img);
    }
}

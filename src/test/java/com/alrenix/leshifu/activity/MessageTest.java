/*
 * Covers the system messages screen reached from the bell on the main screen, using a backend
 * whose store can be edited during a test. The tests open a message and check that it is marked
 * read. They check that a re-created screen lists the messages again, and that paging goes on
 * after a failed page. They also show the empty and failed-load states.
 */
package com.alrenix.leshifu.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.fragment.MessageFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** The bell on the personal page lists the system messages; opening one marks it read. */
public class MessageTest extends LsfTestCase {

    @Test
    public void readSystemMessage() throws Exception {
        Store.Master m = loggedIn("13800000101", true);
        server.backOffice().systemMessage(m.masterId, "春节安排", "春节期间照常接单");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.img_msg);
        MessageActivity messages = next(MessageActivity.class);
        assertEquals("消息", ((TextView) messages.findViewById(R.id.tv_base_title)).getText().toString());
        final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.ptr_msg)).getRefreshableView();
        // The adapter count includes two rows besides the messages, so more than 3 means both
        // messages have been listed.
        waitUntil(() -> list.getAdapter().getCount() > 3);
        // Newest first: the message above, then the audit approval. The list marks the row read
        // right after starting the detail screen, which on a device gets the message as it was sent.
        final Intent[] sent = new Intent[1];
        // The monitor copies each started intent through a Parcel, so the copy keeps the message
        // as sent even after the list marks the row read; returning null lets the start go ahead.
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                sent[0] = Intent.CREATOR.createFromParcel(p);
                p.recycle();
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        // Position 1 is the first message row after the leading extra row, the message added
        // above.
        list.performItemClick(null, 1, 1);
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        MessageDetailActivity detail = launch(MessageDetailActivity.class, sent[0]);
        assertEquals("春节期间照常接单", ((TextView) detail.findViewById(R.id.tv_message_content)).getText().toString());
        // The added message sits at index 1 of the store and is the only one whose status changes.
        waitUntil(() -> server.store().messages.get(1).status == 2);
        assertEquals(1, server.store().messages.get(0).status);

        // Re-created by the system, as after a rotation, the screen lists the messages again.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().recreate().get();
        ListView relisted = ((PullToRefreshListView) again.findViewById(R.id.ptr_msg)).getRefreshableView();
        waitUntil(() -> relisted.getAdapter().getCount() > 3);
    }

    @Test
    public void laterPageAfterAFailedOne() throws Exception {
        Store.Master m = loggedIn("13800000116", true);
        for (int i = 0; i < 24; i++) server.backOffice().systemMessage(m.masterId, "通知" + i, "内容");
        MessageActivity messages = launch(MessageActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) messages.findViewById(R.id.ptr_msg);
        MessageFragment fragment = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        // Pages hold 10 messages each, so 12 rows means the first page plus the two extra rows.
        waitUntil(() -> ptr.getRefreshableView().getAdapter().getCount() == 10 + 2);
        fragment.onPullUpToRefresh(ptr);
        waitUntil(() -> ptr.getRefreshableView().getAdapter().getCount() == 20 + 2);
        // The masters are copied before clearing so they can be restored after the failed page.
        Map<Long, Store.Master> known = new HashMap<Long, Store.Master>(server.store().masters);
        server.store().masters.clear();
        // With no masters known to the server this third page fails.
        fragment.onPullUpToRefresh(ptr);
        waitToast("加载失败,下拉试试");
        server.store().masters.putAll(known);
        fragment.onPullUpToRefresh(ptr);
        // After the failed page, the next pull still loads the rest, and the exact count below
        // rules out repeated rows.
        waitUntil(() -> ptr.getRefreshableView().getAdapter().getCount() >= server.store().messages.size() + 2);
        assertEquals(server.store().messages.size() + 2, ptr.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void noMessagesOrLoadFailure() throws Exception {
        // This master has no messages, so the list shows its empty view.
        loggedIn("13800000115", false);
        ListView list = ((PullToRefreshListView) launch(MessageActivity.class).findViewById(R.id.ptr_msg)).getRefreshableView();
        waitUntil(() -> list.getEmptyView() != null);
        assertEquals("没有消息记录", ((TextView) list.getEmptyView()).getText().toString());
        // The server no longer knows the master.
        server.store().masters.clear();
        ListView failed = ((PullToRefreshListView) launch(MessageActivity.class).findViewById(R.id.ptr_msg)).getRefreshableView();
        waitToast("加载失败,下拉试试");
        // The empty view text differs from the failure toast only by its trailing exclamation
        // mark.
        assertEquals("加载失败,下拉试试!", ((TextView) failed.getEmptyView()).getText().toString());
    }
}

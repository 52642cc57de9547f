/*
 * Places an order with two product pictures and opens the alert dialog with that order's scramble
 * detail, as LsfService would. It then taps the picture to open PhotoGalleryActivity and checks
 * the page counter and the end-of-pictures toast as the pager moves from the first page to the
 * second.
 */
package com.alrenix.leshifu.photo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.push.PushDialogActivity;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** The product pictures of a pushed order, full screen, page by page. */
public class PhotoGalleryTest extends LsfTestCase {

    @Test
    public void viewOrderPicturesFullScreen() throws Exception {
        Store.Master m = loggedIn("13800000114", true);
        Map<String, String> order = new HashMap<String, String>();
        // The two pictures are joined by a comma; the dialog counts them as "2张" and the gallery
        // as "1/2".
        order.put("imgs", Store.SAMPLE_PIC + "," + Store.SAMPLE_PIC);
        String id = server.backOffice().placeOrder(order);
        // The alert dialog as LsfService opens it, with the order it looked up.
        ScrambleOrderModel data = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(
                post("/order/getScrambleDetail", "masterId", String.valueOf(m.masterId), "orderId", id).get("resultText"),
                ScrambleOrderModel.class);
        PushDialogActivity dialog = launch(PushDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class).putExtra("data", data));
        assertEquals("2张", ((TextView) dialog.findViewById(R.id.tv_rob_num)).getText().toString());
        click(dialog, R.id.img_rob);
        PhotoGalleryActivity gallery = next(PhotoGalleryActivity.class);
        TextView counter = (TextView) gallery.findViewById(R.id.tv_picpreview);
        assertEquals("1/2", counter.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.vp_picpreview)).setCurrentItem(1);
        // Moving to index 1, the last of two pages, turns the counter to "2/2" and raises the
        // no-more-pictures toast.
        assertEquals("2/2", counter.getText().toString());
        assertEquals("没有更多图片了！", toast());
    }
}

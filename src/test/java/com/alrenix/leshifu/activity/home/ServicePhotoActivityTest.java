/*
 * Browses the master's service photos grouped by order. photoGrid waits for the first
 * NoScrollGridView inside the list, because the rows arrive asynchronously, and
 * BackgroundImageEditorActivityTest reuses it. The test checks the summary line, then that tapping
 * a photo starts PhotoGalleryActivity with the photo keys as a list under "imgs".
 */
package com.alrenix.leshifu.activity.home;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.view.NoScrollGridView;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** My service photos, by order. */
public class ServicePhotoActivityTest extends HomeTestCase {

    static AdapterView<?> photoGrid(ServicePhotoActivity screen) {
        waitUntil(() -> find(screen.findViewById(R.id.pull_listview), NoScrollGridView.class) != null);
        return find(screen.findViewById(R.id.pull_listview), NoScrollGridView.class);
    }

    @Test
    public void browseServicePhotos() throws Exception {
        Store.Master m = settled("13800000103");
        ratedOrder(m, 5, "准时");
        MainActivity main = openHome();
        tap(main, R.id.layout_order_detail);
        ServicePhotoActivity screen = next(ServicePhotoActivity.class);
        AdapterView<?> grid = photoGrid(screen);
        // One rated order gives one photo and one order in the summary.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_ptoto_num)).getText().toString().equals("服务照片1张，服务订单1单"));
        // Only the end of the service text is checked.
        assertEquals(true, ((TextView) screen.findViewById(R.id.tv_service_text)).getText().toString().endsWith("做民用家具服务"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The gallery is only started, not launched; its intent is read back.
        Intent gallery = nextIntent();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("[" + Store.SAMPLE_PIC + "]", gallery.getStringArrayListExtra("imgs").toString());
    }
}

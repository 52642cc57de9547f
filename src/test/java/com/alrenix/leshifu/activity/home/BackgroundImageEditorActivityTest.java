/*
 * Drives the home page's background-picture editor under Robolectric. A settled master with a
 * rated order opens the home page and the editor, and tiles are added from that order's service
 * photos and from the gallery. The service photos come through ServicePhotoActivity, whose result
 * is handed back to the editor by hand. The gallery picture is the file that galleryPicture writes
 * and names in a system property, so galleryPicture must run before the gallery row is picked.
 * Each save is then checked on the home page and in the store's master record.
 */
package com.alrenix.leshifu.activity.home;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.fragment.HomeTestCase;
import com.alrenix.leshifu.view.NoScrollGridView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background pictures of the home page: from the gallery and from my service photos. */
public class BackgroundImageEditorActivityTest extends HomeTestCase {

    @After
    public void noGallery() {
        // Runs after each test so the gallery path set by one test is not still set for the next.
        System.clearProperty("lsf.gallery.images");
    }

    /**
     * The gallery's picture lies where a device keeps it: the editor counts only paths under
     * "/storage/" as local files to upload.
     */
    void galleryPicture() throws Exception {
        // A fresh temp directory keeps the host path writable while the "storage/emulated/0"
        // segment gives it the "/storage/" part that the comment above requires.
        File pic = new File(Files.createTempDirectory("lsf").toFile(), "storage/emulated/0/DCIM/bg.png");
        // Files.write does not create missing directories, so without this the write throws
        // NoSuchFileException.
        pic.getParentFile().mkdirs();
        // The bytes are the store's sample picture, so the upload carries real image content.
        Files.write(pic.toPath(), server.store().pics.get(Store.SAMPLE_PIC));
        // One path here; the property takes a comma-separated list when more pictures are wanted.
        System.setProperty("lsf.gallery.images", pic.getPath());
    }

    /** Taps a tile of the editor's grid (the last one is "+"), then a row of the picker it opens. */
    static void pick(BackgroundImageEditorActivity editor, int tile, int option) {
        GridView grid = (GridView) editor.findViewById(R.id.grid_image_editor);
        // A null view is enough here; position and id are both the tile index, and this opens the
        // picker dialog that the next line reads.
        grid.performItemClick(null, tile, tile);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, option, option);
        // Lets the work posted by the picker run, such as starting the chosen screen or adding the
        // tile, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editBackgroundPictures() throws Exception {
        Store.Master m = settled("13800000093");
        // A rated order gives the master one service photo, the store's sample picture, as
        // ServicePhotoActivityTest shows.
        ratedOrder(m, 5, "准时");
        galleryPicture();
        MainActivity main = openHome();
        // With no backgrounds yet the empty placeholder is shown, and it is what opens the editor.
        assertEquals(View.VISIBLE, view(main, R.id.img_null_bgimg).getVisibility());
        BackgroundImageEditorActivity editor = edit(main, R.id.img_null_bgimg, BackgroundImageEditorActivity.class);

        // The editor starts empty, so tile 0 is "+"; row 2 opens the service photos and row 1 the
        // gallery.
        pick(editor, 0, 2);
        // Robolectric records the started screen without creating it, so the test launches it from
        // the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ServicePhotoActivity photos = launch(ServicePhotoActivity.class, started.intent);
        // The photo rows load asynchronously, so the grid inside the list may not exist yet.
        waitUntil(() -> find(photos.findViewById(R.id.pull_listview), NoScrollGridView.class) != null);
        AdapterView<?> grid = find(photos.findViewById(R.id.pull_listview), NoScrollGridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(photos, R.id.bt_save_main);
        assertTrue(photos.isFinishing());
        // The picked photos go back to the editor as the activity result.
        shadowOf(editor).receiveResult(started.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // One picture is now in place, so "+" has moved to tile 1.
        pick(editor, 1, 1);
        // Three tiles: the service photo, the gallery picture and "+".
        assertEquals(3, ((GridView) editor.findViewById(R.id.grid_image_editor)).getAdapter().getCount());

        click(editor, R.id.btn_ok);
        back(main, editor);
        String[] saved = m.backgroundImgs.split(",");
        assertEquals(2, saved.length);
        // The service photo is saved under its existing store key.
        assertEquals(Store.SAMPLE_PIC, saved[0]);
        // The gallery file was uploaded and stored under a "background/" key.
        assertTrue(saved[1].startsWith("background/"));
        assertEquals(View.VISIBLE, view(main, R.id.img_bgimg_editor).getVisibility());
        // One pager page for each saved background.
        assertEquals(2, ((android.support.v4.view.ViewPager) view(main, R.id.photo_viewpager)).getAdapter().getCount());
    }

    @Test
    public void pictureCountChecks() throws Exception {
        Store.Master m = settled("13800000110");
        String order = ratedOrder(m, 5, "准时");
        // Seven photos in all: the rated order's own plus these six.
        for (int i = 0; i < 6; i++) addPhoto(order, "service/extra" + i + ".png");
        // The sample picture is also the order's first photo, which is why it shows as already
        // ticked in the picker.
        m.backgroundImgs = Store.SAMPLE_PIC;
        galleryPicture();
        MainActivity main = openHome();
        BackgroundImageEditorActivity editor = edit(main, R.id.img_bgimg_editor, BackgroundImageEditorActivity.class);
        GridView tiles = (GridView) editor.findViewById(R.id.grid_image_editor);
        tiles.performItemClick(null, 0, 0);
        // The only background cannot be removed ("at least one background picture is needed").
        assertEquals("至少要有一张背景图片..", toast());

        // Seven service photos picked (the background among them, already checked): refused.
        pick(editor, 1, 2);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ServicePhotoActivity photos = launch(ServicePhotoActivity.class, started.intent);
        AdapterView<?> grid = ServicePhotoActivityTest.photoGrid(photos);
        // Positions 1 to 6 plus the ticked position 0 make seven, one above the cap.
        for (int i = 1; i < 7; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        click(photos, R.id.bt_save_main);
        assertEquals("选择图片不能超过6张!", toast());
        // Unticking one leaves six, which the picker accepts.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        click(photos, R.id.bt_save_main);
        shadowOf(editor).receiveResult(started.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // Six pictures and "+", so the background that was already there is not counted twice.
        assertEquals(7, tiles.getAdapter().getCount());

        // One more from the gallery makes seven backgrounds: refused until one is taken off.
        pick(editor, 6, 1);
        click(editor, R.id.btn_ok);
        assertEquals("只能上传6张背景图片!", toast());
        // The refused save leaves the stored backgrounds unchanged.
        assertEquals(Store.SAMPLE_PIC, m.backgroundImgs);
        // Now that other pictures remain, tile 0, the sample picture, can be removed.
        tiles.performItemClick(null, 0, 0);
        click(editor, R.id.btn_ok);
        back(main, editor);
        assertEquals(6, m.backgroundImgs.split(",").length);
        assertEquals(false, m.backgroundImgs.contains(Store.SAMPLE_PIC));
    }
}

/*
 * Finishes a serving order through OrderSucessActivity. gallery writes n small PNG temp files and
 * lists their paths, comma-separated, in the property that the grid's gallery row reads, and
 * noGallery clears it after each test. The first test adds five pictures plus a signature from
 * SignatureActivity and submits, and the store then holds six photos. The second checks the
 * six-picture cap, with the signature counted, and a submit that is refused once the server's
 * state has moved on.
 */
package com.alrenix.leshifu.activity.order;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.alrenix.leshifu.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Finish the service with photos from the gallery and the customer's signature. */
public class OrderSucessActivityTest extends OrderTestCase {

    @After
    public void noGallery() {
        System.clearProperty("lsf.gallery.images");
    }

    /** n pictures for the gallery stand-in to hand back. */
    static void gallery(int n) throws Exception {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo", ".png");
            // A 40×30 RGB image, so each file is a real, decodable PNG.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            // A comma goes before every path except the first.
            paths.append(i == 0 ? "" : ",").append(f.getPath());
        }
        System.setProperty("lsf.gallery.images", paths.toString());
    }

    /** Taps the grid's "add" tile and picks the gallery. */
    static void addFromGallery(OrderSucessActivity a) {
        GridView grid = (GridView) a.findViewById(R.id.noScrollgridview);
        // The add tile is always the grid's last item.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView options = (ListView) d.findViewById(R.id.lv_list);
        // Row 1 of the picker dialog is the gallery.
        options.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void finishWithPhotosAndSignature() throws Exception {
        String id = servingOrder();
        OrderDetailActivity detail = detail(id);
        assertEquals("完成服务", text(detail, R.id.btn_service));
        click(detail, R.id.btn_service);
        OrderSucessActivity a = next(OrderSucessActivity.class);
        gallery(5);
        addFromGallery(a);
        // Six tiles: five pictures and the add tile.
        assertEquals(6, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

        click(a, R.id.tv_signature);
        SignatureActivity sign = next(SignatureActivity.class);
        // The signature screen's title names the customer and the service.
        assertEquals("王先生配送安装完成订单", text(sign, R.id.edit_title));
        click(sign, R.id.tv_base_right);
        waitUntil(sign::isFinishing);
        // The signature comes back as a file path in the result.
        String path = shadowOf(sign).getResultIntent().getStringExtra("path");
        assertEquals(true, new File(path).isFile());
        returned(a, sign);

        click(a, R.id.bt_dialog_price_cancel);
        waitUntil(a::isFinishing);
        assertEquals(10060, stored(id).statusDetail);
        // Six stored photos: the five gallery pictures and the signature.
        assertEquals(6, stored(id).photos.size());
        returned(detail, a);
        waitUntil(() -> text(detail, R.id.tv_order_text).equals("服务完成，等待用户确认"));
    }

    /** Six pictures at most, the signature counted; a finish the server no longer expects is refused. */
    @Test
    public void sixPicturesAndStaleState() throws Exception {
        String id = servingOrder();
        OrderSucessActivity a = open(OrderSucessActivity.class, id);
        gallery(7);
        addFromGallery(a);
        // Seven pictures at once are refused ("only 6 may be chosen") and none is added.
        assertEquals("只能选择6张", toast());
        gallery(6);
        addFromGallery(a);
        // Seven tiles: six pictures and the add tile.
        assertEquals(7, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        click(a, R.id.tv_signature);
        // A signature would be a seventh picture, so it is refused too.
        assertEquals("只能选择6张", toast());

        // A bargain request made through the server changes the order's state while the finish
        // screen stays open.
        post("/order/orderBargain", "orderId", id, "operator", "" + master.masterId, "bargainCode", "1000", "bargainPrice", "20");
        click(a, R.id.bt_dialog_price_cancel);
        waitToast("提交失败:订单状态已变化,请刷新");
        // The refused submit stores none of the photos.
        assertEquals(0, stored(id).photos.size());
    }
}

/*
 * Drives the jobwork offer screens under Robolectric against the test server that OrderTestCase
 * provides. Each test creates an order with jobworkOrder and opens either the detail screen
 * through offer or the grab screen through rob, with the order passed as the "data" extra. It then
 * types and clicks, and checks both the rendered text and the order that stored(id) reads back
 * after waitToast marks the server's reply. The checks on the server side look at statusDetail and
 * at the first participants entry.
 */
package com.alrenix.leshifu.activity.roborder;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.order.OrderTestCase;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.secretutil.MD5Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A jobwork order offered to the master: view it, grab it for N workers, accept it. */
public class JobworkOfferTest extends OrderTestCase {

    /** The offer's detail screen as a row of the grab list opens it. */
    JobworkOrderGetDetailActivity offer(String id) throws Exception {
        // The order from offered(id) travels under "data", and receiveType is always 4, so the
        // screen gets the same extras whatever order is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobworkOrderGetDetailActivity.class);
        intent.putExtra("data", offered(id));
        intent.putExtra("receiveType", 4);
        return launch(JobworkOrderGetDetailActivity.class, intent);
    }

    /** The grab dialog as the grab list's button opens it. */
    JobworkOrderRobActivity rob(String id) throws Exception {
        return launch(JobworkOrderRobActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobworkOrderRobActivity.class)
                .putExtra("data", offered(id)));
    }

    /** The offer with its voice note, downloaded from the server and played. */
    @Test
    public void viewWithVoiceNote() throws Exception {
        // The bytes start with an AMR header line so that the file the app saves can be compared
        // byte for byte with what was uploaded. The false flag matches the undesignated orders of
        // the other tests.
        byte[] voice = "#!AMR\n voice note".getBytes("UTF-8");
        String id = jobworkOrder(3, false, voice);
        JobworkOrderGetDetailActivity a = offer(id);
        assertEquals("需要3人", text(a, R.id.tv_detail_peaple));
        assertEquals("￥200.0/人/天", text(a, R.id.tv_detail_price));
        assertEquals("周末两天", text(a, R.id.tv_describe));
        assertEquals("抢", text(a, R.id.bt_hourly_qiang));

        // The expected file is the MD5 of the full sound URL plus ".apk" under DOWNLOAD_PATH.
        // Registering a 3000 ms MediaInfo for that path is what lets ShadowMediaPlayer prepare it,
        // because the shadow needs media info for each data source it is given.
        String url = Constant.PIC_URL + stored(id).messageSound;
        File file = new File(Constant.DOWNLOAD_PATH, MD5Utils.encode(url) + ".apk");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.toString()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View player = a.findViewById(R.id.pmv_yuying);
        final ImageView button = (ImageView) player.findViewById(R.id.img_player);
        // The click starts the download and then playback. The button's drawable turning into an
        // AnimationDrawable is the sign that playback began, and by then the file must hold all
        // the bytes.
        button.performClick();
        waitUntil(() -> button.getDrawable() instanceof AnimationDrawable);
        assertArrayEquals(voice, Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, player.findViewById(R.id.tv_progress).getVisibility());
    }

    /** Grab an open jobwork order for two of the three workers wanted. */
    @Test
    public void grabForTwoWorkers() throws Exception {
        String id = jobworkOrder(3, false, null);
        JobworkOrderRobActivity a = rob(id);
        // The limit shown comes from the three workers that jobworkOrder(3, ...) asked for.
        assertEquals("不能超过3个", text(a, R.id.max_num));
        type(a, R.id.et_num, "2");
        click(a, R.id.hourly_get_img_affirm);
        waitToast("提交成功,正在等待确认");
        // The master's participation entry records the two workers, and its statusDetail is
        // checked at 10020.
        assertEquals(2, stored(id).participants.get(0).count);
        assertEquals(10020, stored(id).participants.get(0).statusDetail);
    }

    /** Accept, from the offer's screen, an order whose customer chose this master for two workers. */
    @Test
    public void acceptDesignated() throws Exception {
        // The true flag gives an order whose customer named this master for two workers, which is
        // what the designated-count text below reports.
        String id = jobworkOrder(2, true, null);
        JobworkOrderGetDetailActivity detail = offer(id);
        assertEquals("本单客户指定你提供2位师傅", text(detail, R.id.detail_hourly_employee_num));
        click(detail, R.id.bt_hourly_qiang);
        // On this order the grab button leads to JobworkOrderGetActivity instead of grabbing at
        // once, and next takes that started screen.
        JobworkOrderGetActivity a = next(JobworkOrderGetActivity.class);
        assertEquals("2位师傅", text(a, R.id.hourly_employee_num));
        click(a, R.id.hourly_img_affirm);
        waitToast("接单成功");
        assertEquals(10040, stored(id).statusDetail);
        assertEquals(2, stored(id).participants.get(0).count);
    }

    /** The text of the latest one-button dialog, closed. */
    static String dialog() {
        // Reads the message view of the most recent dialog and then dismisses it before the next
        // input is typed.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String msg = ((android.widget.TextView) d.findViewById(R.id.tv_msg)).getText().toString();
        d.dismiss();
        return msg;
    }

    /** The head-count checks of both grab screens, and the server's refusal of a second grab. */
    @Test
    public void headCountRules() throws Exception {
        String id = jobworkOrder(3, false, null);
        JobworkOrderRobActivity rob = rob(id);
        // An empty value and "0" are refused only when confirm is clicked. "02" (leading zero) and
        // "4" (more than the three wanted) are refused while typing, with no click.
        type(rob, R.id.et_num, "");
        click(rob, R.id.hourly_get_img_affirm);
        assertEquals("请输入人数!", dialog());
        type(rob, R.id.et_num, "0");
        click(rob, R.id.hourly_get_img_affirm);
        assertEquals("请输入正确人数!", dialog());
        type(rob, R.id.et_num, "02");
        assertEquals("格式不对,请重新输入!", dialog());
        type(rob, R.id.et_num, "4");
        assertEquals("不能超过需要的人数,请重新输入!", dialog());
        // After the over-limit refusal the field is cleared.
        assertEquals("", text(rob, R.id.et_num));

        JobworkOrderGetDetailActivity detail = offer(id);
        // On the detail screen an over-limit entry is clamped to 3 with a toast instead, and the
        // plus button cannot raise it past 3.
        type(detail, R.id.ed_detail_num, "5");
        assertEquals("最多只能提供3个人", toast());
        assertEquals("3", text(detail, R.id.ed_detail_num));
        click(detail, R.id.hourlydetail_add);
        assertEquals("3", text(detail, R.id.ed_detail_num));
        type(detail, R.id.ed_detail_num, "");
        click(detail, R.id.bt_hourly_qiang);
        assertEquals("请输入正确的人数", toast());
        // join registers this master for one worker first, so the valid grab below passes the
        // screen's checks and is refused by the server.
        join(id, 1);
        type(detail, R.id.ed_detail_num, "1");
        click(detail, R.id.bt_hourly_qiang);
        waitToast("抢单失败:您已抢过该订单");
    }
}

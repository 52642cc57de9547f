/*
 * Covers real-name certification. It scans both sides of the ID, runs liveness from the
 * certification hub, runs liveness alone for an already approved ID, walks the hub's rows from the
 * person tab, shows the reason page for a rejected ID and exercises the ID form's checks.
 * Permissions are granted before each test, so the screens find camera, audio and storage already
 * allowed. Camera and liveness steps are answered with answerNextForResult on the activity that
 * started them. Hub rows are read only after waitUntil sees the state loaded from the server.
 */
package com.alrenix.leshifu.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.grzx.BandBankCardActivity;
import com.alrenix.leshifu.activity.grzx.SetPayPasswordSendMsgActivity;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name check with ID reading and face liveness, liveness alone, the certification hub. */
public class RealNameTest extends AuthTestCase {

    @Before
    public void grant() {
        // Runs before every test in this class, on the application under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Taps one ID side, chooses take-picture in the dialog that opens, and answers the activity
     * that choice started.
     */
    private static void takeIdPhoto(IdScanActivity scan, int side) {
        click(scan, side);
        inDialog(R.id.tv_take_picture);
        answerNextForResult(scan);
    }

    @Test
    public void realNameWithIdCardAndLiveness() throws Exception {
        Store.Master m = inReview("13800000041", 10000, 2);
        final AuthInfoActivity info = launch(AuthInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_realname_state).equals("未认证"));
        click(info, R.id.layout_realname);
        Intent toScan = shadowOf(info).getNextStartedActivityForResult().intent;
        final IdScanActivity scan = launch(IdScanActivity.class, toScan);
        // Photographing the front side triggers a server read. Its success toast is awaited before
        // the number field is checked against ID.
        takeIdPhoto(scan, R.id.iv_front_id);
        waitToast("请求成功");
        assertEquals(ID, text(scan, R.id.et_id_number));
        takeIdPhoto(scan, R.id.iv_back_id);
        click(scan, R.id.iv_agreement_id_card);
        click(scan, R.id.btn_id_card_next);
        // Next starts the liveness step, answered here. The scan screen finishes after the server
        // has recorded both flags.
        answerNextForResult(scan);

        waitUntil(scan::isFinishing);
        assertEquals("请求成功", toast());
        // Both authStatus and liveFaceStatus end up set on the master.
        assertTrue(m.authStatus && m.liveFaceStatus);
        assertEquals(ID, SPUtils.getString(scan, "CardNo"));
        // An OK result with no data is enough for the hub to show 已认证.
        shadowOf(info).receiveResult(toScan, Activity.RESULT_OK, null);
        assertEquals("已认证", text(info, R.id.tv_realname_state));
    }

    @Test
    public void livenessOnlyForApprovedId() throws Exception {
        Store.Master m = approved("13800000042", 10000, 2);
        final AuthInfoActivity info = launch(AuthInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_realname_state).equals("已认证"));
        click(info, R.id.layout_realname);
        // For an approved ID, tapping the row goes straight to liveness, and answering it sets
        // liveFaceStatus.
        answerNextForResult(info);

        waitToast("请求成功");
        assertTrue(m.liveFaceStatus);
        // Once liveness has passed, a second tap only opens a dialog and starts no activity.
        click(info, R.id.layout_realname);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(info).getNextStartedActivityForResult());
    }

    @Test
    public void hubFromPersonCenterShowsEveryRow() throws Exception {
        approved("13800000043", 10002, 1, 2);
        launcher();
        MainActivity main = next(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        // Idling the main looper lets the tab switch run before tv_rzxx is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.tv_rzxx);
        final AuthInfoActivity info = next(AuthInfoActivity.class);
        // The ID row is waited for; the other rows are then read as they stand.
        waitUntil(() -> text(info, R.id.tv_id_state).equals("已认证"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_id).getVisibility());
        assertEquals("未认证", text(info, R.id.tv_operation_state));
        assertEquals("未认证", text(info, R.id.tv_car_state));
        assertEquals("未设置", text(info, R.id.tv_pwd_state));
        click(info, R.id.layout_pass);
        assertEquals(SetPayPasswordSendMsgActivity.class.getName(), shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("未绑定", text(info, R.id.tv_bank_state));
        click(info, R.id.layout_bank);
        // The bank row passes the master's real name on as cardName.
        assertEquals("王师傅", next(BandBankCardActivity.class).getIntent().getStringExtra("cardName"));
    }

    @Test
    public void rejectedIdRowShowsTheReason() throws Exception {
        Store.Master m = inReview("13800000044", 10000, 2);
        // Rejecting with a reason makes the ID row show 审核未通过 and open the reason page.
        server.backOffice().rejectMaster(m.masterId, "姓名不符");
        final AuthInfoActivity info = launch(AuthInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_id_state).equals("审核未通过"));
        click(info, R.id.layout_id);
        AuthNotActivity not = next(AuthNotActivity.class);
        assertEquals("失败原因:姓名不符", text(not, R.id.tv_reason));
        // The reason page hides its right-hand header view.
        assertEquals(View.GONE, not.findViewById(R.id.tv_base_right).getVisibility());
    }

    @Test
    public void idScanChecksNameNumberAndAgreement() throws Exception {
        inReview("13800000045", 10000, 2);
        IdScanActivity scan = launch(IdScanActivity.class);
        // Each row holds a name, a number and the expected toast. Each row clears the fault of the
        // row before it and leaves the next one: an empty name, then a number the form rejects,
        // then the unticked agreement.
        String[][] steps = {{"", ID, "请输入真实姓名"}, {"王师傅", "110105194912310021", "身份证号码不合法"}, {"王师傅", ID, "请勾选协议"}};
        for (String[] step : steps) {
            type(scan, R.id.et_id_name, step[0]);
            type(scan, R.id.et_id_number, step[1]);
            click(scan, R.id.btn_id_card_next);
            assertEquals(step[2], toast());
        }
        // None of the refused attempts started the next step.
        assertNull(shadowOf(scan).getNextStartedActivityForResult());
    }
}

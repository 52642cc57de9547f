/*
 * Follows an approved-to-be master through certification: the agreement, the ID form with its
 * three photos, the waiting screen, the rejection screen and resubmission. Masters are prepared
 * through the auth helpers at the settled, in-review or approved stage. Each test then logs in
 * through the form, steps through the screens and checks toasts, the master's store record and the
 * login stored in preferences.
 */
package com.alrenix.leshifu.activity.auth;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.PhotoDemoActivity;
import com.alrenix.leshifu.activity.RevalidationActivity;
import com.alrenix.leshifu.activity.StudyActivity;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ID photos for review, waiting for it, and resubmitting after a rejection. */
public class CertificationTest extends AuthTestCase {

    @Test
    public void submitIdPhotosAfterAgreement() throws Exception {
        // The master is settled in but has sent no ID papers, so logging in leads to the agreement
        // screen first.
        Store.Master m = settled("13800000031", 10000, 2);
        logIn("13800000031");
        StudyActivity study = next(StudyActivity.class);
        click(study, R.id.bt_study_next);
        CertificationActivity cert = next(CertificationActivity.class);
        // The name field is prefilled with the name given at settle-in.
        assertEquals("王师傅", text(cert, R.id.et_certification_name));
        click(cert, R.id.bt_certification_imageshow);
        PhotoDemoActivity demo = next(PhotoDemoActivity.class);
        click(demo, R.id.bt_photo_demo_ok);
        assertTrue(demo.isFinishing());
        type(cert, R.id.et_certification_id, ID);
        // Each of the three photo slots is filled by picking a gallery picture from the dialog its
        // tap opens.
        for (int id : new int[]{R.id.iv_certification_image1, R.id.iv_certification_image2, R.id.iv_certification_image3}) {
            click(cert, id);
            pickGalleryPhoto();
        }
        click(cert, R.id.bt_certification_start);

        waitUntil(cert::isFinishing);
        assertEquals("上传成功", toast());
        AuthLoadActivity load = next(AuthLoadActivity.class);
        assertEquals(ID, text(load, R.id.tv_check_id));
        // The master record is read after the upload, so these checks see what the server stored.
        assertEquals(2, m.accountStatus);
        assertEquals(0, m.realnameAuth);
        assertEquals(ID, m.certificateNumber);
        assertNotNull(m.certificateHandImg);
        // The stored login is refreshed with the new ID number.
        assertEquals(ID, SPUtils.getObj(cert, "sifoInfo", SifuModel.class).getCertificateNumber());
    }

    @Test
    public void waitForReviewThenMainAfterApproval() throws Exception {
        // Service types 1 and 2 are chosen, and the waiting screen reports a delivery service
        // among them.
        Store.Master m = inReview("13800000032", 10000, 1, 2);
        logIn("13800000032");
        AuthLoadActivity load = next(AuthLoadActivity.class);
        assertEquals("王师傅", text(load, R.id.tv_check_name));
        assertEquals("您选择的有配送服务", text(load, R.id.tv_other_sifu));
        // Because of that service, the waiting screen starts the driver screen for a result.
        assertEquals(AuthDriveActivity.class.getName(), shadowOf(load).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(2L, SPUtils.getLong(load, "key_ruzhu", -1));
        click(load, R.id.ll_check_restudy);
        assertEquals("file:///android_asset/ruzhuguize/secondIndex.html", next(WebActivity.class).getIntent().getStringExtra("url"));

        // After approval, the title bar's right button returns to login, and a fresh login now
        // reaches the main screen as verified.
        server.backOffice().approveMaster(m.masterId);
        click(load, R.id.tv_base_right);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000032");
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        next(MainActivity.class);
        assertEquals(1, SPUtils.getObj(login, "sifoInfo", SifuModel.class).getRealnameAuth());
    }

    @Test
    public void seeRejectionAndResubmitOnePhoto() throws Exception {
        Store.Master m = inReview("13800000033", 10000, 2);
        server.backOffice().rejectMaster(m.masterId, "照片模糊");
        logIn("13800000033");
        AuthNotActivity not = next(AuthNotActivity.class);
        // The rejection reason appears here and on the resubmission screen, each with its own
        // prefix.
        assertEquals("失败原因:照片模糊", text(not, R.id.tv_reason));
        click(not, R.id.bt_check_change);
        RevalidationActivity again = next(RevalidationActivity.class);
        assertEquals("未通过原因：照片模糊", text(again, R.id.zx_error_text));
        assertEquals(ID, text(again, R.id.et_certification_id));
        // Only the third photo is picked again, and the ID number is kept from the earlier
        // submission.
        click(again, R.id.iv_certification_image3);
        pickGalleryPhoto();
        click(again, R.id.bt_certification_start);

        waitUntil(again::isFinishing);
        assertEquals("上传成功", toast());
        // Resubmitting also closes the rejection screen.
        assertTrue(not.isFinishing());
        next(AuthLoadActivity.class);
        assertEquals(2, m.accountStatus);
        assertEquals("", m.verifyDesc);
        // The front photo keeps its earlier value while the hand-held photo is replaced, so only
        // changed photos are sent again.
        assertEquals(Store.SAMPLE_PIC, m.certificateAImg);
        assertNotEquals(Store.SAMPLE_PIC, m.certificateHandImg);
        assertEquals(0, SPUtils.getObj(again, "sifoInfo", SifuModel.class).getRealnameAuth());
    }

    @Test
    public void nameIdAndPhotosAreCheckedBeforeUpload() throws Exception {
        Store.Master m = settled("13800000034", 10000, 2);
        CertificationActivity cert = launch(CertificationActivity.class);
        // Each row gives a name, an ID and the expected toast, in the order the checks run; the
        // invalid number differs from ID only in its last character.
        String[][] steps = {{"Wang", ID, "只能输入中文姓名"}, {"王师傅", "", "请输入身份证"},
                {"王师傅", "110105194912310021", "身份证号码不合法"}, {"王师傅", ID, "请上传身份证正面"}};
        for (String[] step : steps) {
            type(cert, R.id.et_certification_name, step[0]);
            type(cert, R.id.et_certification_id, step[1]);
            click(cert, R.id.bt_certification_start);
            assertEquals(step[2], toast());
        }
        click(cert, R.id.iv_certification_image1);
        pickGalleryPhoto();
        click(cert, R.id.bt_certification_start);
        assertEquals("请上传身份证反面", toast());
        click(cert, R.id.iv_certification_image2);
        pickGalleryPhoto();
        click(cert, R.id.bt_certification_start);
        assertEquals("请上传手持身份证照", toast());
        // No upload happened: the account status is unchanged and no ID number is stored.
        assertEquals(1, m.accountStatus);
        assertNull(m.certificateNumber);
        click(cert, R.id.tv_base_right);
        assertNotNull(next(LoginActivity.class).findViewById(R.id.et_login_phone));
    }
}

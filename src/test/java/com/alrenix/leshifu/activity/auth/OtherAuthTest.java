/*
 * Drives the vehicle and electrician-certificate forms under Robolectric, checking both the
 * screens and the Store.Master records that each submission changes on the test server. Each test
 * sets up a master through the base class. It then reaches a form from the load screen or the
 * certification hub, fills it in, confirms the agree dialog and waits for the form to finish.
 * Finally it hands the form's result back to its opener with receiveResult, so the opener's
 * refreshed text can be asserted. Forms are launched from the intent their opener recorded, so
 * they receive the extras the opener passed. fromHub holds the hub steps shared by the two tests
 * that change an already reviewed record.
 */
package com.alrenix.leshifu.activity.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.dialog.DriveTypeDialog;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Driver and vehicle certification, electrician certificate. */
public class OtherAuthTest extends AuthTestCase {

    @Test
    public void driverAndVehicleFromReviewScreen() throws Exception {
        // The phone number differs in every test, so each case gets its own master. The returned
        // object is what the asserts read after submission, so it reflects what the server stored.
        Store.Master m = inReview("13800000051", 10000, 1, 2);
        logIn("13800000051");
        AuthLoadActivity load = next(AuthLoadActivity.class);
        // The load screen starts its form for a result as soon as it opens. Keeping this intent
        // lets the form run with the load screen's extras, and lets its result be delivered back
        // further down.
        ShadowActivity.IntentForResult started = shadowOf(load).getNextStartedActivityForResult();
        final AuthDriveActivity drive = launch(AuthDriveActivity.class, started.intent);
        click(drive, R.id.layout_check_drive);
        // Waits for the dialog and for all four type cells, because the cells fill in after the
        // dialog shows and the cell at index 2 must exist before it is tapped.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DriveTypeDialog
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.gv_drive)).getChildCount() == 4);
        Dialog types = ShadowDialog.getLatestDialog();
        ((ViewGroup) types.findViewById(R.id.gv_drive)).getChildAt(2).findViewById(R.id.tv_drive).performClick();
        // Picking a type fills edit_type_1 after a delay, so the 3 is typed only once that fill
        // has landed; it reaches the store as carLong 3.0.
        waitUntil(() -> ((TextView) types.findViewById(R.id.edit_type_1)).length() > 0);
        ((TextView) types.findViewById(R.id.edit_type_1)).setText("3");
        // Confirming the dialog writes the picked type, cell 2 here, into tv_car_info.
        inDialog(R.id.btn_ok);
        assertEquals("小货车", text(drive, R.id.tv_car_info));
        type(drive, R.id.edit_drive_number, "京A12345");
        // Fills all five image slots, with one gallery pick after each tap.
        for (int id : new int[]{R.id.drawee_1, R.id.drawee_2, R.id.drawee_3, R.id.drawee_4, R.id.drawee_5}) {
            click(drive, id);
            pickGalleryPhoto();
        }
        click(drive, R.id.btn_drive_start);
        inDialog(R.id.bt_dialog_agree);

        // m.car and the courierCar preference are read only once the form has finished, which
        // keeps these asserts after the submission.
        waitUntil(drive::isFinishing);
        assertEquals("小货车", m.car.carType);
        assertEquals("京A12345", m.car.carNum);
        assertEquals(3.0, m.car.carLong, 0);
        // Besides the server record, the form caches the car under the courierCar preference key.
        assertEquals("京A12345", SPUtils.getObj(drive, "courierCar", SifuCourierCarModel.class).getCarNum());
        // Delivers the form's result code and intent to the load screen, which then refreshes its
        // car row.
        shadowOf(load).receiveResult(started.intent, shadowOf(drive).getResultCode(), shadowOf(drive).getResultIntent());
        // The row joins the type and the dimensions with a tab. 3.0 is the length typed into the
        // dialog; the other two figures were not typed in this test.
        assertEquals("小货车\t3.0*1.5*1.7", text(load, R.id.tv_car_info));
        // Once the drive step has returned, the other-certification block is hidden.
        assertEquals(View.GONE, load.findViewById(R.id.layout_other_auth).getVisibility());
    }

    @Test
    public void electricianCertificateForLampMaster() throws Exception {
        // This master gets 10002 and a single 2. The load screen then shows the text asserted
        // below and starts the certificate form.
        Store.Master m = inReview("13800000052", 10002, 2);
        logIn("13800000052");
        AuthLoadActivity load = next(AuthLoadActivity.class);
        assertEquals("您选择的是灯具师傅", text(load, R.id.tv_other_sifu));
        // key_ruzhu reads 1 once the load screen opens for this master. Compare 2 after the
        // certificate returns in lampMasterWithDeliveryGoesOnToDriveAuth, and 0 after settling in.
        assertEquals(1L, SPUtils.getLong(load, "key_ruzhu", -1));
        ShadowActivity.IntentForResult started = shadowOf(load).getNextStartedActivityForResult();
        final AuthOperationActivity operation = launch(AuthOperationActivity.class, started.intent);
        type(operation, R.id.edit_operation_number, "T110105194912");
        click(operation, R.id.drawee_operation_1);
        pickGalleryPhoto();
        click(operation, R.id.drawee_operation_2);
        pickGalleryPhoto();
        // Submitting needs the number and both photo sides filled in above.
        click(operation, R.id.btn_operation_start);
        inDialog(R.id.bt_dialog_agree);

        waitUntil(operation::isFinishing);
        // The success toast is already the latest toast by the time the form finishes.
        assertEquals("提交成功!", toast());
        assertEquals("T110105194912", m.electrical.paperNum);
        shadowOf(load).receiveResult(started.intent, shadowOf(operation).getResultCode(), shadowOf(operation).getResultIntent());
        // The certificate number that comes back is shown on the load screen.
        assertEquals("T110105194912", text(load, R.id.tv_operation));
    }

    @Test
    public void lampMasterWithDeliveryGoesOnToDriveAuth() throws Exception {
        // With 10002 plus 1 and 2, the certificate form is started first, and the drive form
        // follows it.
        inReview("13800000055", 10002, 1, 2);
        logIn("13800000055");
        AuthLoadActivity load = next(AuthLoadActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(load).getNextStartedActivityForResult();
        assertEquals(AuthOperationActivity.class.getName(), started.intent.getComponent().getClassName());
        // The operation screen stores the certificate and answers OK.
        SifuCourierElectricalModel paper = new SifuCourierElectricalModel();
        // Writes the certificate under courierEle directly, so the load screen can go on without
        // the operation form being run.
        paper.setPaperNum("T1");
        SPUtils.setObj(load, "courierEle", paper);
        // The data extra carries the number back. An OK result makes the load screen start
        // AuthDriveActivity next and set key_ruzhu to 2.
        shadowOf(load).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", "T1"));
        assertEquals(AuthDriveActivity.class.getName(), shadowOf(load).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(2L, SPUtils.getLong(load, "key_ruzhu", -1));
    }

    /** Opens the hub, waits for the row's state, taps the row and launches the form it starts. */
    private static <T extends Activity> T fromHub(final AuthInfoActivity info, final int state, String shown, int row, Class<T> form) {
        // Row states arrive from the server after the hub opens, so the tap waits for the expected
        // text; the intent the tap starts is read right after it.
        waitUntil(() -> text(info, state).equals(shown));
        click(info, row);
        return launch(form, shadowOf(info).getNextStartedActivityForResult().intent);
    }

    @Test
    public void newCarIsCheckedThenApprovedCarIsChanged() throws Exception {
        Store.Master m = approved("13800000053", 10000, 1);
        AuthDriveActivity drive = launch(AuthDriveActivity.class);
        // A form with no car chosen is refused with a toast.
        click(drive, R.id.btn_drive_start);
        assertEquals("请选择车辆信息", toast());

        // Builds a complete car straight into the store, with every image set to the sample
        // picture, and then has the back office approve it.
        Store.Car car = new Store.Car();
        car.masterId = m.masterId;
        car.carType = "中货车";
        car.carNum = "京A12345";
        // The chained assignment gives all five image fields the same value.
        car.driveLicenceImg = car.carImg = car.vehicleLicenceImgAbove = car.vehicleLicenceImgBack = car.businessLicenceImg = Store.SAMPLE_PIC;
        m.car = car;
        server.backOffice().approveCar(m.masterId);
        AuthInfoActivity info = launch(AuthInfoActivity.class);
        final AuthDriveActivity change = fromHub(info, R.id.tv_car_state, "已认证(可修改)", R.id.layout_car, AuthDriveActivity.class);
        // Typing waits for the server prefill, so the new plate is the last value written to the
        // field.
        waitUntil(() -> text(change, R.id.edit_drive_number).equals("京A12345"));
        type(change, R.id.edit_drive_number, "京B54321");
        click(change, R.id.btn_drive_start);
        inDialog(R.id.bt_dialog_agree);

        waitUntil(change::isFinishing);
        // Resubmitting sets status back to 0 and keeps the earlier image, since no photo was
        // picked in this form.
        assertEquals("京B54321", m.car.carNum);
        assertEquals(0, m.car.status);
        assertEquals(Store.SAMPLE_PIC, m.car.carImg);
        // The hub started this form, so the form's own intent serves as the request being
        // answered.
        shadowOf(info).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // Status 0 shows on the hub row as 审核中.
        assertEquals("审核中", text(info, R.id.tv_car_state));
    }

    @Test
    public void rejectedCertificateShowsReasonAndIsResent() throws Exception {
        Store.Master m = approved("13800000054", 10002, 2);
        AuthOperationActivity fresh = launch(AuthOperationActivity.class);
        click(fresh, R.id.btn_operation_start);
        // A fresh form with no photo is stopped first by the front-photo check.
        assertEquals("您没有选择证件正面照片", toast());

        Store.Electrical paper = new Store.Electrical();
        paper.masterId = m.masterId;
        paper.paperNum = "T1";
        paper.paperImgAbove = paper.paperImgBack = Store.SAMPLE_PIC;
        m.electrical = paper;
        // The reason set by the back office comes back to the form with a prefix.
        server.backOffice().rejectElectrical(m.masterId, "证件过期");
        AuthInfoActivity info = launch(AuthInfoActivity.class);
        final AuthOperationActivity change = fromHub(info, R.id.tv_operation_state, "未通过", R.id.layout_operation, AuthOperationActivity.class);
        waitUntil(() -> text(change, R.id.tv_auth_error).equals("失败原因:证件过期"));
        // The change form is prefilled with the stored number before it is edited.
        assertEquals("T1", text(change, R.id.edit_operation_number));
        type(change, R.id.edit_operation_number, "T2");
        click(change, R.id.btn_operation_start);
        inDialog(R.id.bt_dialog_agree);

        waitUntil(change::isFinishing);
        assertEquals("T2", m.electrical.paperNum);
        assertEquals(0, m.electrical.status);
        // Resending resets the status to 0 and clears verifyDesc to an empty string, not null.
        assertEquals("", m.electrical.verifyDesc);
    }
}

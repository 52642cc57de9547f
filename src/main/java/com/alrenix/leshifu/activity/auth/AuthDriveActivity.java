/*
 * Collects delivery-vehicle authentication data (five photos, a vehicle type and a typed number)
 * and hands it to AuthDrivePresenter, acting as the view in an MVP pair. Tapping a photo slot
 * records its index and opens the picker with a sample image; the chosen path comes back through
 * imagePathSuccess and is stored in the presenter under that index. The start button passes the
 * number to the presenter for checking, and the presenter answers with either the insert or the
 * update confirmation callback. On confirm, the button stays disabled until
 * setLoadingIndicator(false) runs. The presenter can also prefill the photos, the vehicle name and
 * number, and the dialog's selection.
 */
package com.alrenix.leshifu.activity.auth;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.DriveTypeDialog;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.interactor.DriveTypeListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SystemCartypeModel;
import com.alrenix.leshifu.mvp.contract.AuthDriveContract;
import com.alrenix.leshifu.mvp.presenter.AuthDrivePresenter;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class AuthDriveActivity extends BaseCameraActivity implements TextWatcher,
        View.OnClickListener, AuthDriveContract.View, DriveTypeListener {

    private TextView tv_auth_error, tv_car_info;
    private EditText edit_drive_number;
    /**
     * Parallel to draweeIds: index i is both the view slot and the image index given to the
     * presenter and to getImageDemoIds.
     */
    private SimpleDraweeView[] mDraweeViews;
    private Button btn_drive_start;
    /**
     * Hint labels, indexed the same way as mDraweeViews via hihtIds; a slot's hint is hidden once
     * a photo is picked.
     */
    private TextView[] mTextViews;
    private int[] draweeIds = {R.id.drawee_1, R.id.drawee_2, R.id.drawee_3,
            R.id.drawee_4, R.id.drawee_5};
    private int[] hihtIds = {R.id.tv_hint_1, R.id.tv_hint_2, R.id.tv_hint_3,
            R.id.tv_hint_4, R.id.tv_hint_5};

    private AuthDriveContract.Presenter mPresenter;
    private DriveTypeDialog mTypeDialog;
    private Dialog mDialog;//确认审核资料dialog
    /**
     * Set when a photo slot is tapped and read when the picked image returns, so the image lands
     * in the most recently tapped slot.
     */
    private int clickIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_drive);
        initView();
        initData();
    }

    /**
     * The text watcher does nothing; the number field is read only when the start button is
     * pressed.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void imagePathSuccess(List<String> imagePaths) {
        mTextViews[clickIndex].setVisibility(View.GONE);
        mPresenter.setImagePath(clickIndex, imagePaths.get(0));
        mDraweeViews[clickIndex].setImageURI(Uri.parse("file://" + imagePaths.get(0)));
    }

    private void initView() {
        initToolBar("配送认证");
        findViewById(R.id.layout_check_drive).setOnClickListener(this);
        edit_drive_number = (EditText) findViewById(R.id.edit_drive_number);
        edit_drive_number.addTextChangedListener(this);
        findViewById(R.id.tv_drive_next).setOnClickListener(this);
        btn_drive_start = (Button) findViewById(R.id.btn_drive_start);
        btn_drive_start.setOnClickListener(this);

        // Sized 5 to match the five ids in draweeIds and hihtIds.
        mDraweeViews = new SimpleDraweeView[5];
        for (int i = 0; i < draweeIds.length; i++) {
            mDraweeViews[i] = (SimpleDraweeView) findViewById(draweeIds[i]);
            mDraweeViews[i].setOnClickListener(this);
        }
        mTextViews = new TextView[5];

        for (int i = 0; i < hihtIds.length; i++) {
            mTextViews[i] = (TextView) findViewById(hihtIds[i]);
        }

        tv_car_info = (TextView) findViewById(R.id.tv_car_info);
        tv_auth_error = (TextView) findViewById(R.id.tv_auth_error);
    }

    private void initData() {
        // The presenter gets this view in its constructor; setPresenter is empty, so this field is
        // the only reference to it. The type dialog is created after start(), so callbacks that
        // use it must arrive after initData returns.
        mPresenter = new AuthDrivePresenter(this);
        mPresenter.start();
        mTypeDialog = new DriveTypeDialog(getContext(), R.style.MyDialog);
        mTypeDialog.setDriveTypeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_drive_next:
                finish();
                break;
            case R.id.btn_drive_start:
                mPresenter.setDriveNumber(edit_drive_number.getText().toString());
                mPresenter.checkEditDriveAuthInfo();
                break;
            case R.id.layout_check_drive:
                mPresenter.getSystemCarInfo();
                break;
            default:
                // Only the five photo views reach this branch, since they are the only other views
                // given this listener; for example drawee_3 gives index 2.
                clickIndex = chooseImageIndex(view.getId());
                showListDialog(true, getImageDemoIds());
                break;
        }
    }

    @Override
    public void setPresenter(AuthDriveContract.Presenter presenter) {

    }

    @Override
    public void setLoadingIndicator(boolean active, String msg) {
        // true shows progress with msg; false hides it, shows msg as a toast and re-enables the
        // start button that the confirm dialogs disabled.
        if (active) {
            ProgressDialogManager.getInstance(getContext()).show(msg);
        } else {
            ProgressDialogManager.getInstance(getContext()).dismiss();
            ToastManager.show(getContext(), msg);
            btn_drive_start.setClickable(true);
        }
    }

    @Override
    public void onReadSystemCarInfoSuccess(List<SystemCartypeModel> models) {
        mTypeDialog.setData(models);
        mTypeDialog.show();
    }

    @Override
    public void onContentError(String msg) {
        ToastManager.show(getContext(), msg);
    }

    @Override
    public void setAuthContentError(String msg) {
        // The server's reason is shown after a fixed label in the error text view.
        tv_auth_error.setText("失败原因:" + msg);
    }

    /**
     * Returns the presenter's message to the caller under "data" with RESULT_OK, then closes.
     */
    @Override
    public void onDriveSuccess(String msg) {
        Intent intent = new Intent();
        intent.putExtra("data", msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stored paths are turned into full image URLs by prefixing Constant.PIC_URL; path1 to path5
     * fill slots 0 to 4 in order.
     */
    @Override
    public void setLoadAllImage(String path1, String path2, String path3,
                                String path4, String path5) {
        LogUtils.e("图片路径。。" + Constant.PIC_URL + path1);
        mDraweeViews[0].setImageURI(Uri.parse(Constant.PIC_URL + path1));
        mDraweeViews[1].setImageURI(Uri.parse(Constant.PIC_URL + path2));
        mDraweeViews[2].setImageURI(Uri.parse(Constant.PIC_URL + path3));
        mDraweeViews[3].setImageURI(Uri.parse(Constant.PIC_URL + path4));
        mDraweeViews[4].setImageURI(Uri.parse(Constant.PIC_URL + path5));
    }

    @Override
    public void setCarNameOrNumber(String carNmae, String carNumber) {
        tv_car_info.setText(carNmae);
        edit_drive_number.setText(carNumber);
    }

    @Override
    public void setDialogSelectCar(SifuCourierCarModel courierCarModel) {
        mTypeDialog.setCheckData(courierCarModel);
    }

    /**
     * Used for a first submission: OK disables the start button to block repeat taps, then sends
     * through sendDriveInfo; Cancel only closes the dialog and leaves the button enabled.
     */
    @Override
    public void insertDriveAuthInfoCheckSuccess() {
        mDialog = LsfDialog.getDialog(getContext(), "您确定提交审核资料吗?", new DialogListener() {

            @Override
            public void onOk() {
                mDialog.dismiss();
                btn_drive_start.setClickable(false);
                mPresenter.sendDriveInfo();
            }

            @Override
            public void onCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Same confirmation as for a first submission, but OK sends the changes through
     * changeCourierCar.
     */
    @Override
    public void updataDriveAuthInfoCheckSuccess() {
        mDialog = LsfDialog.getDialog(getContext(), "您确定提交审核资料吗?", new DialogListener() {

            @Override
            public void onOk() {
                mDialog.dismiss();
                btn_drive_start.setClickable(false);
                mPresenter.changeCourierCar();
            }

            @Override
            public void onCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Called by the type dialog; the chosen name is shown at once and the model is kept by the
     * presenter for the next check.
     */
    @Override
    public void onDriveType(SystemCartypeModel systemCartypeModel) {
        tv_car_info.setText(systemCartypeModel.getName());
        mPresenter.setDriveSpecificationInfo(systemCartypeModel);
    }

    /**
     * Linear search over draweeIds giving the slot index, or -1 when the id is not a photo view.
     */
    private int chooseImageIndex(int viewId) {
        for (int i = 0; i < draweeIds.length; i++) {
            if (draweeIds[i] == viewId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the sample drawable for the tapped slot, e.g. clickIndex 3 gives icon_vehicle_b; any
     * other value, including -1, falls back to the first slot's sample.
     */
    private int getImageDemoIds() {
        if (clickIndex == 0) {
            return R.drawable.icon_driver_id;
        } else if (clickIndex == 1) {
            return R.drawable.icon_demo_car;
        } else if (clickIndex == 2) {
            return R.drawable.icon_vehicle_t;
        } else if (clickIndex == 3) {
            return R.drawable.icon_vehicle_b;
        } else if (clickIndex == 4) {
            return R.drawable.icon_operat_id;
        } else {
            return R.drawable.icon_driver_id;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every file under Constant.PHOTO_PATH when this screen is destroyed.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }
}

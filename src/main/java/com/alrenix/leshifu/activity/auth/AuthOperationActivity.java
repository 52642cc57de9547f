/*
 * Collects an operation-certificate number and front and back photos, and submits them through an
 * AuthOperationPresenter in an MVP arrangement. Clicks and picked image paths are pushed into the
 * presenter. The presenter calls back to fill the fields, report errors, or ask for confirmation
 * through an insert or update callback. Each callback opens a dialog whose OK starts the matching
 * submission. On success the message goes back to the caller as the "data" extra with RESULT_OK,
 * which AuthLoadActivity shows.
 */
package com.alrenix.leshifu.activity.auth;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.mvp.contract.AuthOperationContract;
import com.alrenix.leshifu.mvp.presenter.AuthOperationPresenter;
import com.alrenix.leshifu.util.FileUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * @描述 操作证认证
 */
public class AuthOperationActivity extends BaseCameraActivity implements View.OnClickListener, AuthOperationContract.View
{

    private Button btn_operation_start;
    private Dialog mDialog;
    private EditText edit_operation_number;
    /**
     * Records which photo slot was tapped (1 front, 2 back) before the picker opens; while it is
     * -1, a picked image is ignored.
     */
    private int clickType = -1;
    private TextView tv_operation_1, tv_operation_2;
    private SimpleDraweeView drawee_operation_1, drawee_operation_2;
    private AuthOperationContract.Presenter mPresenter;
    private TextView tv_auth_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_operation);
        initView();
        initData();
    }

    private void initView() {
        initToolBar("操作认证");
        edit_operation_number = (EditText) findViewById(R.id.edit_operation_number);
        findViewById(R.id.tv_operation_next).setOnClickListener(this);
        btn_operation_start = (Button) findViewById(R.id.btn_operation_start);
        btn_operation_start.setOnClickListener(this);

        drawee_operation_1 = (SimpleDraweeView) findViewById(R.id.drawee_operation_1);
        drawee_operation_2 = (SimpleDraweeView) findViewById(R.id.drawee_operation_2);
        drawee_operation_1.setOnClickListener(this);
        drawee_operation_2.setOnClickListener(this);
        tv_auth_error = (TextView) findViewById(R.id.tv_auth_error);
        tv_operation_1 = (TextView) findViewById(R.id.tv_operation_1);
        tv_operation_2 = (TextView) findViewById(R.id.tv_operation_2);
    }

    private void initData() {
        // The presenter is created and held here, which is why setPresenter has an empty body;
        // start lets it load existing data into the view.
        mPresenter = new AuthOperationPresenter(this);
        mPresenter.start();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void setPresenter(AuthOperationContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operation_start: // 判断 信息
                // The number is copied into the presenter before the check, so validation sees the
                // current text.
                mPresenter.setOperationNumber(edit_operation_number.getText().toString());
                mPresenter.checkOperationAuthInfo();
                break;

            case R.id.drawee_operation_1: // 操作证1
                clickType = 1;
                showListDialog(true);
                break;

            case R.id.drawee_operation_2: // 操作证2
                clickType = 2;
                showListDialog(true);
                break;

            case R.id.tv_operation_next: //底部下一步跳转
                // Finishing without setResult returns RESULT_CANCELED, which AuthLoadActivity
                // ignores.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void imagePathSuccess(List<String> fileName) {
        if (clickType == 1) {
            drawee_operation_1.setImageURI(Uri.parse("file://" + fileName.get(0)));
            mPresenter.setImgAbovePath(fileName.get(0));
            tv_operation_1.setVisibility(View.GONE);
        } else if (clickType == 2) {
            drawee_operation_2.setImageURI(Uri.parse("file://" + fileName.get(0)));
            mPresenter.setImgBackPath(fileName.get(0));
            tv_operation_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active, String title) {

        // Every time loading ends, the dialog is dismissed, the title is shown as a toast, and the
        // submit button that onOk disabled is enabled again.
        if(active){
            ProgressDialogManager.getInstance(getContext()).show(title);
        }else{
            ProgressDialogManager.getInstance(getContext()).dismiss();
            ToastManager.show(getContext(),title);
            btn_operation_start.setClickable(true);
        }
    }

    @Override
    public void setOperationNumber(String pageNum) {
        edit_operation_number.setText(pageNum);
    }

    @Override
    public void setOperationImage(String img, String img1) {
        drawee_operation_1.setImageURI(Uri.parse(Constant.PIC_URL + img));
        drawee_operation_2.setImageURI(Uri.parse(Constant.PIC_URL + img1));
    }

    @Override
    public void sendAuthInfoError(String msg) {
        ToastManager.show(getContext(), msg);
    }

    @Override
    public void setAuthContentError(String string) {
        tv_auth_error.setText("失败原因:" + string);
    }

    @Override
    public void sendAuthInfoSuccess(String msg) {
        ToastManager.show(getContext(), "提交成功!");
        Intent intent = new Intent();
        intent.putExtra("data", msg);
        // RESULT_OK with the message under "data" is what AuthLoadActivity shows in its operation
        // row.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void insertOperationAuthInfoCheckSuccess() {
        // The insert and update confirmations differ only in the presenter call: startSendAuthInfo
        // here, changeAuthInfo below.
        mDialog = LsfDialog.getDialog(getContext(), "您确定要提交审核信息吗?", new DialogListener() {
            @Override
            public void onOk() {
                mDialog.dismiss();
                // Disabling the button blocks a second submission until setLoadingIndicator(false)
                // enables it again.
                btn_operation_start.setClickable(false);
                mPresenter.startSendAuthInfo();
            }

            @Override
            public void onCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void updataOperationAuthInfoCheckSuccess() {
        mDialog = LsfDialog.getDialog(getContext(), "您确定要提交审核信息吗?", new DialogListener() {
            @Override
            public void onOk() {
                mDialog.dismiss();
                btn_operation_start.setClickable(false);
                mPresenter.changeAuthInfo();
            }

            @Override
            public void onCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every file under PHOTO_PATH is deleted when the screen is destroyed, so photos picked
        // here last only as long as the screen does.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }
}

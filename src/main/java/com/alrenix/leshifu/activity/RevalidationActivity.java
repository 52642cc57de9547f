/*
 * Lets a user whose identity check was rejected resubmit it. initData fills the name and ID number
 * fields, the rejection reason and the three certificate images from the model cached under
 * "sifoInfo". Tapping an image slot records its index and opens the pick dialog; imagePathSuccess
 * then stores the picked path under that index in fileName and previews it. Submit runs checkText
 * and uploads name, ID number and fileName with the master id. On success the server's model
 * replaces the cache, AuthLoadActivity opens and AuthNotActivity is popped. onDestroy deletes the
 * files under Constant.PHOTO_PATH.
 */
package com.alrenix.leshifu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthLoadActivity;
import com.alrenix.leshifu.activity.auth.AuthNotActivity;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.IdcardValidator;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

public class RevalidationActivity extends BaseCameraActivity {
    private EditText et_certification_name;
    private EditText et_certification_id;
    private SimpleDraweeView mImageView1;
    private SimpleDraweeView mImageView2;
    private SimpleDraweeView mImageView3;
    /**
     * Slot the next picked image belongs to: 1, 2 or 3, matching mImageView1 to mImageView3. It is
     * set before the dialog opens and read when the picked path comes back.
     */
    private int checkImageIndex;
    /**
     * Holds only slots picked on this screen. A slot that still shows its server image and was not
     * picked again has no entry, so the upload can carry fewer than three files.
     */
    private HashMap<Integer, String> fileName;
    private String picName = "leshifuid";
    private SifuModel user;
    private TextView zx_error_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revalidation);
        initView();
        initData();
    }

    private void showCarmeDialog() {
        showListDialog(true);
    }

    private void start() {
        try {
            // The files in fileName are passed with the upload, and the call can throw
            // FileNotFoundException. That case is printed and shown to the user here.
            HttpManager.AgainRealNameAuth(
                    user.getMasterId() + "",
                    et_certification_name.getText().toString(),
                    et_certification_id.getText().toString(),
                    fileName,
                    new AsynHttpListener(getContext(), "正在上传资料") {
                        @Override
                        public void onSuccessState(String result) {
                            LogUtils.e(result);
                            // The server's reply replaces both the in-memory user and the copy
                            // cached under "sifoInfo", so later screens read the resubmitted data.
                            user=RevalidationActivity.this.gson.fromJson(ParseJson.getParseResult(result),SifuModel.class);
                            SPUtils.setObj(RevalidationActivity.this.getContext(),"sifoInfo",user);
                            ToastManager.show(RevalidationActivity.this.getContext(), "上传成功");
                            IntentActivity(AuthLoadActivity.class);
                            // Along with finishing this screen, AuthNotActivity is popped through
                            // ActivityManager once AuthLoadActivity has been launched.
                            ActivityManager.getInstance().popActivity(AuthNotActivity.class);
                            finish();
                        }

                        @Override
                        public void OnErrorFailure(String exception) {
                            ToastManager.show(RevalidationActivity.this.getContext(), "认证失败:" + exception);
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastManager.show(getContext(), "图片文件读取失败，请重新选择");
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_certification_image1:
                    checkImageIndex = 1;
                    showCarmeDialog();
                    break;
                case R.id.iv_certification_image2:
                    checkImageIndex = 2;
                    showCarmeDialog();
                    break;
                case R.id.iv_certification_image3:
                    checkImageIndex = 3;
                    showCarmeDialog();
                    break;
                case R.id.bt_certification_start:
                    if (checkText()) {
                        start();
                    }

                    break;
                case R.id.bt_certification_imageshow:
                    IntentActivity(PhotoDemoActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure with its own toast: empty name, name that
     * is not Chinese, empty ID number, ID number rejected by IdcardValidator. The picked images
     * are not checked here, so submission can go ahead with any number of them.
     */
    private boolean checkText() {
        if (TextUtils.isEmpty(et_certification_name.getText().toString())) {
            ToastManager.show(getContext(), "请输入真实姓名");
            return false;
        }
        if (!com.alrenix.leshifu.util.TextUtils.isChinese(et_certification_name.getText().toString())) {
            ToastManager.show(getContext(), "只能输入中文姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_certification_id.getText().toString())) {
            ToastManager.show(getContext(), "请输入身份证");
            return false;
        }
        if (!new IdcardValidator().isValidatedAllIdcard(et_certification_id.getText().toString())) {
            ToastManager.show(getContext(), "身份证号码不合法");
            return false;
        }
        LogUtils.e("身份证属性:" + new IdcardValidator.IdcardInfoExtractor(et_certification_id.getText().toString()).toString());
        return true;
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_RevalidationActivity));
        zx_error_text = ((TextView) findViewById(R.id.zx_error_text));
        et_certification_name = (EditText) findViewById(R.id.et_certification_name);
        et_certification_id = (EditText) findViewById(R.id.et_certification_id);
        findViewById(R.id.bt_certification_imageshow).setOnClickListener(mOnClickListener);
        mImageView1 = (SimpleDraweeView) findViewById(R.id.iv_certification_image1);
        mImageView1.setOnClickListener(mOnClickListener);
        mImageView2 = (SimpleDraweeView) findViewById(R.id.iv_certification_image2);
        mImageView2.setOnClickListener(mOnClickListener);
        mImageView3 = (SimpleDraweeView) findViewById(R.id.iv_certification_image3);
        mImageView3.setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_certification_start).setOnClickListener(mOnClickListener);

    }

    private void initData() {
        fileName = new HashMap<>();
        user= SPUtils.getObj(getContext(),"sifoInfo",SifuModel.class);
        if (user != null) {
            et_certification_name.setText(user.getRealName() + "");
            // Both an empty value and the literal string "null" are treated as missing, so neither
            // overwrites the field nor loads an image.
            if (!TextUtils.isEmpty(user.getCertificateNumber())&&!user.getCertificateNumber().equals("null")) {
                et_certification_id.setText(user.getCertificateNumber()+"");
            }
            if (!TextUtils.isEmpty(user.getVerifyDesc())&&!user.getVerifyDesc().equals("null")) {
                zx_error_text.setText("未通过原因："+user.getVerifyDesc());
            }
            if (!TextUtils.isEmpty(user.getCertificateAImg())&&!user.getCertificateAImg().equals("null")) {
                mImageView1.setImageURI(Uri.parse(Constant.PIC_URL + user.getCertificateAImg()));
            }
            if (!TextUtils.isEmpty(user.getCertificateBImg())&&!user.getCertificateBImg().equals("null")) {
                mImageView2.setImageURI(Uri.parse(Constant.PIC_URL + user.getCertificateBImg()));
            }
            if (!TextUtils.isEmpty(user.getCertificateHandImg())&&!user.getCertificateHandImg().equals("null")) {
                mImageView3.setImageURI(Uri.parse(Constant.PIC_URL + user.getCertificateHandImg()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after a successful upload, because start calls finish.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // The right toolbar button leaves for LoginActivity and closes this screen.
        IntentActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void imagePathSuccess(List<String> imagePaths) {
        // Only the first returned path is used. Picking twice for the same slot overwrites the
        // earlier entry, so for example two picks on slot 2 leave only the second path to upload.
        fileName.put(checkImageIndex, imagePaths.get(0));
        if (checkImageIndex == 1)
            mImageView1.setImageURI(Uri.parse("file://" + imagePaths.get(0)));
        else if (checkImageIndex == 2)
            mImageView2.setImageURI(Uri.parse("file://" + imagePaths.get(0)));
        else if (checkImageIndex == 3)
            mImageView3.setImageURI(Uri.parse("file://" + imagePaths.get(0)));
    }

}

/*
 * Real-name authentication: it collects a Chinese name, an ID number and three photos (ID front,
 * ID back and holding the ID), checks them, and uploads them with HttpManager.RealNameAuth under
 * the saved master's id. Photo paths arrive through imagePathSuccess and are stored in a map keyed
 * by the slot chosen before the picker opened. On success the entered name and ID are written back
 * into the saved "sifoInfo" profile. The flow then opens AuthLoadActivity, asks ActivityManager to
 * pop AuthNotActivity, and finishes.
 */
package com.alrenix.leshifu.activity.auth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.PhotoDemoActivity;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.IdcardValidator;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * @描述    认证界面
 */
public class CertificationActivity extends BaseCameraActivity {

    private EditText et_certification_name;
    private EditText et_certification_id;
    private SimpleDraweeView mImageView1, mImageView2, mImageView3;
    /**
     * Maps photo slot 1, 2 or 3 to a local file path; picking again for a slot replaces its path,
     * and the whole map is passed to the upload.
     */
    private HashMap<Integer, String> fileName;
    /**
     * Set just before the picker opens so that imagePathSuccess knows which slot the returned file
     * belongs to.
     */
    private int checkImageIndex;
    private String picName = "leshifuid";
    private SifuModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initView();
        initData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_certification_imageshow:
                    IntentActivity(PhotoDemoActivity.class);
                    break;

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
                    // The upload starts only after every field and photo check has passed.
                    if (checkText()) {
                        start();
                    }
                    break;
            }
        }

    };

    private void showCarmeDialog() {
        showListDialog(true);
    }

    private void start() {
        // Without a saved profile there is no master id to upload under, so the user is sent to
        // log in.
        if (user == null) {
            IntentActivity(LoginActivity.class);
            finish();
            return;
        }
        // The master id becomes a string through concatenation with "". The success handler reads
        // name and ID from the fields again when the callback runs.
        HttpManager.RealNameAuth(user.getMasterId() + "", et_certification_name.getText().toString(), et_certification_id.getText().toString(), fileName, new AsynHttpListener(getContext(),"正在上传资料") {

            @Override
            public void onSuccessState(String obj) {
                LogUtils.e(obj);
                user.setRealName(et_certification_name.getText().toString());
                user.setCertificateNumber(et_certification_id.getText().toString());
                SPUtils.setObj(getContext(), "sifoInfo", user);
                ToastManager.show(getContext(), "上传成功");
                IntentActivity(AuthLoadActivity.class);
                ActivityManager.getInstance().popActivity(AuthNotActivity.class);
                finish();
            }

            @Override
            public void OnErrorFailure(String obj) {
                ToastManager.show(getContext(), "认证失败:" + obj);
            }
        });
    }

    private boolean checkText() {

        // The checks run in order: name present, name Chinese, ID present, ID valid, then photos 1
        // to 3; the first failure shows its toast and returns false. For example, a valid name and
        // ID with no back photo stop at the reverse-side message.
        String realName = et_certification_name.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastManager.show(getContext(), "请输入真实姓名");
            return false;
        } else if (!com.alrenix.leshifu.util.TextUtils.isChinese(et_certification_name.getText().toString())) {
            ToastManager.show(getContext(), "只能输入中文姓名");
            return false;
        }
        String card = et_certification_id.getText().toString();
        if (TextUtils.isEmpty(card)) {
            ToastManager.show(getContext(), "请输入身份证");
            return false;
        } else if (!new IdcardValidator().isValidatedAllIdcard(et_certification_id.getText().toString())) {
            ToastManager.show(getContext(), "身份证号码不合法");
            return false;
        }

        // The extracted ID attributes are only written to the log.
        IdcardValidator.IdcardInfoExtractor IDInfo = new IdcardValidator.IdcardInfoExtractor(et_certification_id.getText().toString());
        LogUtils.e("身份证属性:" + IDInfo.toString());

        // An unpicked slot gives null from the map, which TextUtils.isEmpty treats as empty.
        String imageError1 = fileName.get(1);
        if (TextUtils.isEmpty(imageError1)) {
            ToastManager.show(getContext(), "请上传身份证正面");
            return false;
        }

        String imageError2 = fileName.get(2);
        if (TextUtils.isEmpty(imageError2)) {
            ToastManager.show(getContext(), "请上传身份证反面");
            return false;
        }

        String imageError3 = fileName.get(3);
        if (TextUtils.isEmpty(imageError3)) {
            ToastManager.show(getContext(), "请上传手持身份证照");
            return false;
        }

        return true;
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_CertificationActivity));
        setToolbarRightTitle("登录");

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

        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);

        if (user != null) {
            // The saved name and number are prefilled only if they are non-empty and not the
            // literal text "null".
            if (!TextUtils.isEmpty(user.getRealName()) && !user.getRealName().equals("null")) {
                et_certification_name.setText("" + user.getRealName());
            }

            if (!TextUtils.isEmpty(user.getCertificateNumber()) && !user.getCertificateNumber().equals("null")) {
                et_certification_id.setText("" + user.getCertificateNumber());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        IntentActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void imagePathSuccess(List<String> fileNames) {
        // If no slot was chosen, the index is still 0 and the path is stored under 0, a key that
        // checkText never reads and that no image view shows.
        fileName.put(checkImageIndex, fileNames.get(0));
        if (checkImageIndex == 1) {
            mImageView1.setImageURI(Uri.parse("file://" + fileNames.get(0)));
        } else if (checkImageIndex == 2) {
            mImageView2.setImageURI(Uri.parse("file://" + fileNames.get(0)));
        } else if (checkImageIndex == 3) {
            mImageView3.setImageURI(Uri.parse("file://" + fileNames.get(0)));
        }
    }
}

/*
 * Collects a real-name verification: the user enters a Chinese name and an ID number and picks
 * three photos, front, back and hand-held, through the base class's picture dialog.
 * checkImageIndex records which image view was tapped, and imagePathSuccess stores the returned
 * path in fileName under that index and previews it. On submit, checkText validates everything in
 * order, then start uploads it with the stored user's master id. Success saves the returned
 * profile under "sifoInfo" and opens AuditLoadActivity. Leaving the screen clears the photo
 * directory.
 */
package com.alrenix.leshifu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrenix.leshifu.R;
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
import java.util.HashMap;
import java.util.List;

public class CertificationActivity extends BaseCameraActivity {
    private EditText et_certification_name, et_certification_id;
    private SimpleDraweeView mImageView1, mImageView2, mImageView3;
    private String picName = "leshifuid";
    /**
     * Keys 1, 2 and 3 hold the front, back and hand-held photo paths; the map is passed whole to
     * the upload.
     */
    private HashMap<Integer, String> fileName;
    /**
     * The click listener sets this before the picker opens, so the returned path lands in the slot
     * of the image view that was tapped.
     */
    private int checkImageIndex;
    private SifuModel user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initView();
        initData();
    }


    private void showCarmeDialog() {
        showListDialog(true);
    }

    /**
     * 审核
     */
    private void start() {
        if (user == null) {
            ToastManager.show(getContext(), "请先登录");
            return;
        }
        // The master id is turned into a string by concatenation, and the name and ID number are
        // read from the fields again at upload time.
        HttpManager.RealNameAuth(""+user.getMasterId(), et_certification_name.getText().toString(), et_certification_id.getText().toString(), fileName, new AsynHttpListener(getContext(), "正在上传资料") {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e(result);
                // ParseJson unwraps the response before Gson maps it, and the resulting profile
                // replaces both the user held here and the copy in preferences.
                user=gson.fromJson(ParseJson.getParseResult(result), SifuModel.class);
                SPUtils.setObj(getContext(),"sifoInfo",user);
                ToastManager.show(getContext(), "上传成功");
                IntentActivity(AuditLoadActivity.class);
                // AuditNotActivity is popped through ActivityManager and this screen finishes, so
                // the flow continues on AuditLoadActivity.
                ActivityManager.getInstance().popActivity(AuditNotActivity.class);
                finish();
            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(getContext(), "认证失败:" + text);
            }
        });
    }

    /**
     * 判断输入框数据是否合法
     */
    private boolean checkText() {
        // Checks stop at the first failure and show only one toast. For example, an empty name
        // reports only the name, while a valid name and ID with the back photo missing reports the
        // back photo. The empty-ID branch returns at once, which gives the same result as clearing
        // the flag.
        boolean isflag = true;
        if (TextUtils.isEmpty(et_certification_name.getText().toString())) {
            ToastManager.show(getContext(), "请输入真实姓名");
            isflag = false;
        } else if (!com.alrenix.leshifu.util.TextUtils.isChinese(et_certification_name.getText().toString())) {
            ToastManager.show(getContext(), "只能输入中文姓名");
            isflag = false;
        } else if (TextUtils.isEmpty(et_certification_id.getText().toString())) {
            ToastManager.show(getContext(), "请输入身份证");
            return false;
        } else if (!new IdcardValidator().isValidatedAllIdcard(et_certification_id.getText().toString())) {
            ToastManager.show(getContext(), "身份证号码不合法");
            isflag = false;
        } else {
            // The extractor is built only to log the ID's parsed attributes and does not affect
            // the result.
            IdcardValidator.IdcardInfoExtractor idcardInfoExtractor = new IdcardValidator.IdcardInfoExtractor(et_certification_id.getText().toString());
            LogUtils.e("身份证属性:" + idcardInfoExtractor.toString());
            if (TextUtils.isEmpty(fileName.get(1))) {
                ToastManager.show(getContext(), "请上传身份证正面");
                isflag = false;
            } else if (TextUtils.isEmpty(fileName.get(2))) {
                ToastManager.show(getContext(), "请上传身份证反面");
                isflag = false;
            } else if (TextUtils.isEmpty(fileName.get(3))) {
                ToastManager.show(getContext(), "请上传手持身份证照");
                isflag = false;
            }
        }
        return isflag;
    }

    @Override
    protected void imagePathSuccess(List<String> photoFile) {
        // Only the first path in the list is used, and choosing again for the same slot overwrites
        // the earlier path.
        fileName.put(checkImageIndex, photoFile.get(0));
        if (checkImageIndex == 1) {
            // The stored value is a plain file path, so the file scheme is added before the Fresco
            // view can load it.
            mImageView1.setImageURI(Uri.parse("file://" + photoFile.get(0)));
        } else if (checkImageIndex == 2) {
            mImageView2.setImageURI(Uri.parse("file://" + photoFile.get(0)));
        } else if (checkImageIndex == 3) {
            mImageView3.setImageURI(Uri.parse("file://" + photoFile.get(0)));
        }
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
        user = SPUtils.getObj(getContext(),"sifoInfo",SifuModel.class);
        if(user!=null){
            et_certification_name.setText(""+user.getRealName());
            // A certificate number saved as the literal text "null" is treated like an empty one,
            // and the field is left blank.
            if(!TextUtils.isEmpty(user.getCertificateNumber())&&!user.getCertificateNumber().equals("null")){
                et_certification_id.setText(""+user.getCertificateNumber());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whether the user uploads or backs out, leaving the screen ends here and clears the
        // directory at Constant.PHOTO_PATH.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_certification_imageshow:
                    IntentActivity(PhotoDemoActivity.class);
                    break;
                case R.id.bt_certification_start:
                    // The upload starts only when every field and all three photos pass.
                    if (checkText()) {
                        start();
                    }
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
            }
        }
    };

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        IntentActivity(LoginActivity.class);
        finish();
    }

}

/*
 * Runs the real-name check: the user supplies both sides of an ID card, enters a name and ID
 * number, passes a liveness check, and the result is sent to the server. A front picture, from the
 * gallery or the ID camera, is uploaded at once for recognition, and the returned name and number
 * are written into the two input fields. The back picture is only kept for the final upload. The
 * next button checks the fields and the agreement box before it opens the liveness screen. When
 * that screen returns OK, the liveness result file is Base64-encoded and sent with both pictures;
 * on success the certificate fields are stored in preferences and the activity finishes with
 * RESULT_OK.
 */
package com.alrenix.leshifu.activity.auth;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.filter.EmojiExcludeFilter;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.model.auth.IdCardModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.secretutil.Base64Utils;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.IdcardValidator;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.PreferenceUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.web.WebViewActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.idcardcamera.camera.IDCardCamera;

import cz.msebera.android.httpclient.util.EncodingUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IdScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gallery request codes for the front and back side. They must differ from 1 and 2, which the
     * result switch reads as ID-camera results, and from IDENTIFY_CODE.
     */
    private static final int PHOTO_REQUEST_FRONT_GALLERY = 3;
    private static final int PHOTO_REQUEST_BACK_GALLERY = 4;
    /**
     * Request code for the liveness screen; the same value also goes to that screen as the
     * "identifyCode" extra.
     */
    private static final int IDENTIFY_CODE = 0;

    private ImageView ivFrontId, ivBackId, ivAgreementIdCard;
    private TextView tvFrontMask, tvBackMask, tvRegisterProtocol;
    private EditText etIdName, etIdNumber;
    private Button btIdCardNext;
    private BottomSheetDialog mDialog;
    /**
     * Loaded from stored preferences in initData; its master id goes with every upload, and a
     * successful auth updates its real name and certificate number in memory.
     */
    private SifuModel user;
    /**
     * Each holds the compressed file from the latest pick of that side, replaced on every new
     * pick; both are read when the liveness result arrives and start is called.
     */
    private File fileFrontId, fileBackId;
    /**
     * Changed only by confirmAgreement; the next button goes on to the liveness check only while
     * this is true.
     */
    private boolean mAgreement = false;
    /**
     * Both start empty, so initData clears the two fields. The recognition result and then the
     * server's certificate replace them.
     */
    String mName = "";
    String mIdNumber = "";
    private CertificateBean mCertificateBean;
    /**
     * Base64 text of the liveness result file, passed to start as its stream argument.
     */
    private String afterencrypt;
    private IdCardModel idCardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_scan);
        // initView must run before initData, because initData writes into the EditTexts that
        // initView looks up.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        initToolBar("个人实名认证");
        ivFrontId = (ImageView) findViewById(R.id.iv_front_id);
        tvFrontMask = (TextView) findViewById(R.id.tv_front_mask);
        ivBackId = (ImageView) findViewById(R.id.iv_back_id);
        tvBackMask = (TextView) findViewById(R.id.tv_back_mask);
        etIdName = (EditText) findViewById(R.id.et_id_name);
        etIdNumber = (EditText) findViewById(R.id.et_id_number);
        btIdCardNext = (Button) findViewById(R.id.btn_id_card_next);
        ivAgreementIdCard = (ImageView) findViewById(R.id.iv_agreement_id_card);
        tvRegisterProtocol = (TextView) findViewById(R.id.tv_register_protocol);
        ivFrontId.setOnClickListener(this);
        ivBackId.setOnClickListener(this);
        btIdCardNext.setOnClickListener(this);
        ivAgreementIdCard.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
        // The emoji filters reject emoji as the user types; checkText still validates the full
        // text afterwards.
        etIdName.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        etIdNumber.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    private void initData() {
        // Must run before faceIdentify, which reads the difficulty and voice settings from
        // PreferenceUtil.
        PreferenceUtil.init(this);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        etIdName.setText(mName);
        etIdNumber.setText(mIdNumber);
    }

    private void initEvent() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front_id:
                chooseIdentifyFrontImage();
                break;
            case R.id.iv_back_id:
                chooseIdentifyBackImage();
                break;
            case R.id.btn_id_card_next:
                // checkText runs first and shows its own toast on failure; the agreement is
                // checked only after it passes. For example, a valid name and number with the box
                // unticked gives the agreement toast and no liveness check.
                if (checkText(etIdName.getText().toString(),etIdNumber.getText().toString())) {
                    if (mAgreement) {
                        faceIdentify();
                    } else {
                        ToastManager.show(getContext(), "请勾选协议");
                    }
                }
                break;
            case R.id.iv_agreement_id_card:
                confirmAgreement();
                break;
            case R.id.tv_register_protocol:
                WebViewActivity.open(this,"http://service2.signatorychain.com/p/auth-service.html","实名认证服务协议");
                break;
        }
    }

    private void start(long masterId, String name, int certType, String certCode, String stream, File file, File file2) {
        LogUtils.e("開始请求:" + System.currentTimeMillis());
        // The listener gets this activity and a progress message; exactly one of its two callbacks
        // below handles the reply.
        HttpManager.RealNameAuth2(masterId, name, certType, certCode, stream, file, file2, new AsynHttpListener(this, "正在上传资料") {
            @Override
            public void onSuccessState(String string) {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = gsonb.create();
                // ParseJson pulls the result part out of the raw reply. The Gson date pattern lets
                // Date fields written as "yyyy-MM-dd HH:mm:ss" parse.
                mCertificateBean = gson.fromJson(ParseJson.getParseResult(string), CertificateBean.class);
                mName = mCertificateBean.getRealName();
                mIdNumber = mCertificateBean.getCardNo();
                user.setRealName(mName);
                user.setCertificateNumber(mIdNumber);
                LogUtils.e("请求成功:" + System.currentTimeMillis());

                ToastManager.show(IdScanActivity.this.getContext(), "请求成功");
                // Six certificate values are saved as strings under fixed keys. setResult comes
                // before finish, so the caller receives RESULT_OK.
                SPUtils.setString(IdScanActivity.this, "Name", mName);
                SPUtils.setString(IdScanActivity.this, "CardNo", mIdNumber);
                SPUtils.setString(IdScanActivity.this, "IssuingBody", mCertificateBean.getIssuingBody());
                SPUtils.setString(IdScanActivity.this, "IssuingDate", mCertificateBean.getIssuingDate());
                SPUtils.setString(IdScanActivity.this, "CertificateNumber", mCertificateBean.getCertificateNumber());
                SPUtils.setString(IdScanActivity.this, "ValidityCertificate", mCertificateBean.getValidityCertificate());
                IdScanActivity.this.setResult(RESULT_OK);
                IdScanActivity.this.finish();
            }

            @Override
            public void OnErrorFailure(String msg) {
                LogUtils.e("认证失败:" + System.currentTimeMillis());
                // On failure the activity stays open. Pressing next again repeats the whole
                // liveness check before a new upload.
                ToastManager.show(IdScanActivity.this.getContext(), "认证失败:" + msg);

            }
        });
    }

    /**
     * Uploads only the front picture. On success the recognized name and number fill the fields,
     * where the user can still edit them before pressing next.
     */
    private void startCertificateAImg(long masterId, File file) {
        HttpManager.CertificateAImg(masterId, file, new AsynHttpListener(this, "正在上传资料") {

            @Override
            public void onSuccessState(String string) {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = gsonb.create();
                idCardModel = gson.fromJson(ParseJson.getParseResult(string), IdCardModel.class);
                mName = idCardModel.getName();
                mIdNumber = idCardModel.getNumber();
                // Filling the fields matters, because the final submission reads the field text,
                // not mName or mIdNumber.
                etIdName.setText(mName);
                etIdNumber.setText(mIdNumber);
                ToastManager.show(IdScanActivity.this.getContext(), "请求成功");
            }

            @Override
            public void OnErrorFailure(String msg) {
                // On failure the fields keep whatever they held and the server message is shown
                // with a prompt to upload again.
                ToastManager.show(IdScanActivity.this.getContext(), msg+"请重新上传~");
            }
        });
    }

    private void chooseIdentifyFrontImage() {
        // Each tap builds a new sheet and stores it in mDialog, so selectPicture and onResume
        // close the latest one.
        mDialog = new BottomSheetDialog(this);
        mDialog.setContentView(R.layout.dialog_picture_choose);
        TextView gallery = (TextView) mDialog.findViewById(R.id.tv_gallery);
        TextView takePicture = (TextView) mDialog.findViewById(R.id.tv_take_picture);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicture(PHOTO_REQUEST_FRONT_GALLERY);
            }
        });
        // The camera option does not close the sheet itself; onResume closes it when the camera
        // screen returns.
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1: front side of the ID card
                IDCardCamera.create(IdScanActivity.this).openCamera(1);
            }
        });
        mDialog.show();
    }

    private void chooseIdentifyBackImage() {
        // Mirrors the front chooser, but results come back under codes 4 and 2, and the back
        // picture is not sent for recognition.
        mDialog = new BottomSheetDialog(this);
        mDialog.setContentView(R.layout.dialog_picture_choose);
        TextView gallery = (TextView) mDialog.findViewById(R.id.tv_gallery);
        TextView takePicture = (TextView) mDialog.findViewById(R.id.tv_take_picture);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectPicture(PHOTO_REQUEST_BACK_GALLERY);
            }
        });
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2: back side of the ID card
                IDCardCamera.create(IdScanActivity.this).openCamera(2);
            }
        });
        mDialog.show();
    }

    /**
     * Asks for storage write permission. If granted, it closes the sheet and opens the image
     * picker with the given request code. If denied, it shows a toast and closes the sheet without
     * opening the picker. onError and onComplete are empty, so an error from the request is
     * ignored.
     */
    private void selectPicture(final int code) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    /**
                     * 必须重寫，否則報錯
                     * @param d
                     */
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mDialog.dismiss();
                            Intent intent = new Intent("android.intent.action.PICK", null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, code);
                        } else {
                            ToastUtils.showShort(R.string.please_open_permission);
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any open chooser sheet when the activity returns from the picker, the ID camera
        // or the liveness screen; the camera path would otherwise leave it open.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void faceIdentify() {
        // RxPermissions needs a FragmentActivity, so mContext is cast; the cast throws if mContext
        // refers to anything else.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mContext);
        // With several permissions, request emits one combined boolean that is true only when all
        // four are granted.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    /**
                     * 必须重寫，否則報錯
                     * @param d
                     */
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(mContext, MotionLivenessActivity.class);
                            // Difficulty and voice come from stored settings, the sequence array
                            // is fixed, and the request code is passed again as an extra.
                            intent.putExtra("extra_difficulty",
                                    PreferenceUtil.getDifficulty());
                            intent.putExtra("extra_voice",
                                    PreferenceUtil.isInteractiveLivenessVoiceOn());
                            intent.putExtra("extra_sequences", new int[]{0, 3});
                            intent.putExtra("identifyCode", IDENTIFY_CODE);
                            // The reply arrives in onActivityResult under IDENTIFY_CODE.
                            startActivityForResult(intent, IDENTIFY_CODE);
                        } else {
                            ToastUtils.showShort(R.string.please_open_permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. An empty name
     * stops at the first check, a non-Chinese name at the second, and an empty number at the
     * third. A filled number that the validator rejects stops at the fourth.
     */
    private boolean checkText(String name, String number) {
        if (TextUtils.isEmpty(name)) {
            ToastManager.show(getContext(), "请输入真实姓名");
            return false;
        }
        if (!com.alrenix.leshifu.util.TextUtils.isChinese(name)) {
            ToastManager.show(getContext(), "只能输入中文姓名");
            return false;
        }
        if (TextUtils.isEmpty(number)) {
            ToastManager.show(getContext(), "请输入身份证");
            return false;
        }
        if (!(new IdcardValidator().isValidatedAllIdcard(number))){
            ToastManager.show(getContext(), "身份证号码不合法");
            return false;
        }
        // Logs the extracted card details only; it has no effect on the return value.
        LogUtils.e("身份证属性:"+new IdcardValidator.IdcardInfoExtractor(number));
        return true;
    }

    /**
     * Flips mAgreement and swaps the tick icon and the button background to match. The button
     * stays clickable either way, because onClick reads the flag itself.
     */
    private void confirmAgreement() {
        if (mAgreement) {
            ivAgreementIdCard.setBackgroundResource(R.mipmap.icon_unselect);
            btIdCardNext.setBackgroundResource(R.drawable.register_no_shape);
            mAgreement = false;
        } else {
            ivAgreementIdCard.setBackgroundResource(R.mipmap.icon_select);
            btIdCardNext.setBackgroundResource(R.drawable.register_yes_shape);
            mAgreement = true;
        }
    }

    /** Decodes the picture the gallery handed back, closing its stream. */
    private Bitmap decodeUri(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, including the liveness screen, is skipped when no Intent comes back.
        if (data == null) return;
        switch (requestCode) {
            // Front from the gallery: decode, compress to a file, preview, then upload for
            // recognition. Any exception along the way shows a toast.
            case PHOTO_REQUEST_FRONT_GALLERY:
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Bitmap bitmap = decodeUri(uri);
                        fileFrontId = FileUtil.compressImage(bitmap);
                        ivFrontId.setImageBitmap(bitmap);
                    }
                    // The upload runs even when no Uri came back, using whatever fileFrontId
                    // already holds.
                    startCertificateAImg(user.getMasterId(), fileFrontId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.show(getContext(), "图片读取失败，请重新选择");
                }
                break;
            // Back from the gallery: no recognition upload, and a failure is only logged, with no
            // toast.
            case PHOTO_REQUEST_BACK_GALLERY:
                try {
                    //返回的data是Uri类型
                    Uri uri = data.getData();
                    if (uri != null) {
                        Bitmap bitmap = decodeUri(uri);
                        fileBackId = FileUtil.compressImage(bitmap);
                        ivBackId.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The ID camera returns a file path rather than a Uri. It is decoded from disk and
            // then follows the same steps as the gallery case for that side.
            case 1: // ID card camera, front side
                String frontPath = IDCardCamera.getImagePath(data);
                if (!TextUtils.isEmpty(frontPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(frontPath);
                    fileFrontId = FileUtil.compressImage(bitmap);
                    ivFrontId.setImageBitmap(bitmap);
                }
                startCertificateAImg(user.getMasterId(), fileFrontId);
                break;
            case 2: // ID card camera, back side
                String backPath = IDCardCamera.getImagePath(data);
                if (!TextUtils.isEmpty(backPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(backPath);
                    fileBackId = FileUtil.compressImage(bitmap);
                    ivBackId.setImageBitmap(bitmap);
                }
                break;
            case IDENTIFY_CODE:
                // Any result other than RESULT_OK shows a toast and sends nothing.
                if (resultCode != RESULT_OK) {
                    ToastManager.show(getContext(), "活体检测未通过");
                    break;
                }
                // The result file path is built from a fixed directory under external storage.
                final String path = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
                final String package_path = path + "interactive_liveness/";
                final String livenessResultPath = new File(package_path).getAbsolutePath() + File.separator + "motionLivenessResult.txt";
                data.getStringExtra("picOneUrl");
                //Base64加密
                try {
                    // The path is turned into bytes with the default charset and read back as
                    // UTF-8, which gives the same path when the default charset is UTF-8.
                    byte[] path2 = livenessResultPath.getBytes();
                    String path3 = EncodingUtils.getString(path2, "utf-8");
                    File roadfile = new File(path3);
                    LogUtils.e("加密前路径:" + roadfile);

                    // The whole result file is read into memory and turned into Base64 text, which
                    // start sends as the stream.
                    byte[] beforeencrypt = FileUtil.File2byte(roadfile);
                    afterencrypt = Base64Utils.encode(beforeencrypt);
                    LogUtils.e("加密后:" + afterencrypt);
                    File frontfile = fileFrontId;
                    File backfile = fileBackId;
                    // Name and number come from the current field text, so edits made after
                    // recognition are what get submitted. The certificate type is fixed at 0, and
                    // a failure while reading the file shows a toast and sends nothing.
                    start(user.getMasterId(), etIdName.getText().toString(), 0, etIdNumber.getText().toString(), afterencrypt, frontfile, backfile);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.show(getContext(), "认证资料读取失败，请重试");
                }


                break;
        }

    }


}

/*
 * Shows a service master's certification screen, with rows for real-name, ID card, bank card,
 * withdrawal password, operation staff and vehicle certification. initData loads the cached master
 * model and builds the presenter with this view, and the contract's View callbacks then set each
 * row's label, icon, visibility and clickability. Taps go through onClick, which opens other
 * screens, mostly for a result. onActivityResult then updates rows locally, re-queries the
 * password state, or, after face recognition, Base64-encodes a result file and uploads it through
 * startOld. mCertificateBean, operation_state, car_state and isSetPass hold the last reported
 * states, and onClick reads them to decide where a tap leads.
 */
package com.alrenix.leshifu.activity.auth;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.grzx.PassWordMoreExecuteActivity;
import com.alrenix.leshifu.activity.grzx.SetPayPasswordSendMsgActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.PersonCcieDialog;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.mvp.contract.AuthInfoContract;
import com.alrenix.leshifu.mvp.presenter.AuthInfoPresenter;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.secretutil.Base64Utils;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.PreferenceUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cz.msebera.android.httpclient.util.EncodingUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 功能描述：师傅个人信息认证
 */
public class AuthInfoActivity extends BaseActivity implements AuthInfoContract.View, View.OnClickListener {

    private RelativeLayout layout_realname;
    private RelativeLayout layout_id;
    private RelativeLayout layout_bank;
    private RelativeLayout layout_pass;
    private RelativeLayout layout_operation;
    private RelativeLayout layout_car;
    private TextView tv_realname_state;
    private TextView tv_id_state;
    private TextView tv_bank_state;
    private TextView tv_pwd_state;
    private TextView tv_operation_state;
    private TextView tv_car_state;
    private static final int PAY_PASSWORD_SUCCESS = 100;   //设置支付密码返回
    private static final int CHANGE_OPERATION = 101;   //是否重新认证返回
    private static final int CHANGE_CAR = 102;   //是否重新认证返回
    private AuthInfoContract.Presenter mPresenter;
    /**
     * Stays false until setWithdrawalPassState reports otherwise, so before that a password tap
     * would take the "not set" path in checkPassStateIntent.
     */
    private boolean isSetPass = false;
    private TextView tc_bank_num;
    /**
     * Holds the last operation status code; it defaults to 0 until setOperationState runs, and
     * onClick checks it for 3 to decide whether to send the "change" extra.
     */
    private int operation_state;
    /**
     * Holds the last vehicle status code; values 1 and 3 make onClick pass "change" to the vehicle
     * screen.
     */
    private int car_state;
    /**
     * Null until setRealnameAuthDataState supplies a bean; while it is null a tap on the real-name
     * row does nothing.
     */
    private CertificateBean mCertificateBean;
    /**
     * Request code for the ID scan screen; onActivityResult matches on it to copy the scanned
     * fields into mCertificateBean.
     */
    private static final int RAEL_NAME_CODE = 999;
    /**
     * Request code for the liveness screen; it is both passed as an extra and used to route the
     * result to the file upload.
     */
    private static final int IDENTIFY_CODE = 1000;
    /**
     * The cached master model; only its masterId is used, as the owner of the face-recognition
     * upload.
     */
    private SifuModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_info);
        initView();
        initData();
    }

    /**
     * Starts the ID, bank, operation and vehicle state labels hidden; each state callback makes
     * its own label visible once a status arrives. Only the real-name, operation and vehicle rows
     * get a click listener here. The bank, password and ID rows get theirs later, and only in
     * certain states.
     */
    private void initView() {
        initToolBar("认证信息");
        layout_realname = (RelativeLayout) findViewById(R.id.layout_realname);
        tv_realname_state= (TextView) findViewById(R.id.tv_realname_state);
        layout_id = (RelativeLayout) findViewById(R.id.layout_id);
        layout_id.setVisibility(View.GONE);
        layout_bank = (RelativeLayout) findViewById(R.id.layout_bank);
        layout_pass = (RelativeLayout) findViewById(R.id.layout_pass);
        tv_id_state = (TextView) findViewById(R.id.tv_id_state);
        tv_id_state.setVisibility(View.GONE);
        tc_bank_num = (TextView) findViewById(R.id.tc_bank_num);
        tc_bank_num.setVisibility(View.GONE);
        tv_bank_state = (TextView) findViewById(R.id.tv_bank_state);
        tv_bank_state.setVisibility(View.GONE);
        tv_pwd_state = (TextView) findViewById(R.id.tv_pwd_state);
        // The password label stays empty until setWithdrawalPassState fills it.
        tv_pwd_state.setText("");
        layout_operation = (RelativeLayout) findViewById(R.id.layout_operation);
        layout_car = (RelativeLayout) findViewById(R.id.layout_car);
        tv_operation_state = (TextView) findViewById(R.id.tv_operation_state);
        tv_operation_state.setVisibility(View.GONE);
        tv_car_state = (TextView) findViewById(R.id.tv_car_state);
        tv_car_state.setVisibility(View.GONE);

        layout_realname.setOnClickListener(this);
        layout_operation.setOnClickListener(this);
        layout_car.setOnClickListener(this);
    }

    private void initData() {
        // Initialised before anything else, since faceIdentify later reads the difficulty and
        // voice settings from PreferenceUtil.
        PreferenceUtil.init(this);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        mPresenter = new AuthInfoPresenter(this);
        // The presenter is started before the state query is sent, so it is set up when it handles
        // getAuthInfoState.
        mPresenter.start();
        mPresenter.getAuthInfoState();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    /**
     * The presenter is created directly in initData, so the argument passed here is not stored.
     */
    @Override
    public void setPresenter(AuthInfoContract.Presenter presenter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //身份认证
            case R.id.layout_realname:
                LogUtils.e("实名认证");
                // The branch runs only once certificate data has arrived. Certified with face
                // check done opens the certificate dialog. Certified without the face check starts
                // liveness detection. Not certified opens the ID scan screen for a result.
                if(mCertificateBean!=null){
                    //是否已实名认证
                    if(mCertificateBean.isAuthStatus()){
                        //人脸识别状态
                        if(mCertificateBean.isLiveFaceStatus()){
                            //查看人证比对信息
                            showCertificate(mCertificateBean);
                        }else {
                            //跳转去人脸识别
                            if (!mCertificateBean.isLiveFaceStatus()) {
                                faceIdentify();
                            }
                        }
                    }else if(!mCertificateBean.isAuthStatus()){
                        //到实名认证界面
                        startActivityForResult(new Intent(getContext(), IdScanActivity.class),RAEL_NAME_CODE);
                    }
                }

                break;
            //银行卡信息
            case R.id.layout_bank:
                // Navigation for the bank card is left to the presenter; this row only receives a
                // listener when setbankStateExecute falls to its unbound default.
                mPresenter.IntentBandCard();
                break;
            //运营人员信息认证
            case R.id.layout_operation:
                Intent intent2 = new Intent(getContext(), AuthOperationActivity.class);
                // State 3 is the rejected case, so the operation form is opened with change=true;
                // any other state opens it without the extra.
                if(operation_state==3){
                    intent2.putExtra("change", true);
                }
                startActivityForResult(intent2, CHANGE_OPERATION);
                break;
            //提现密码
            case R.id.layout_pass:
                checkPassStateIntent();
                break;
            case R.id.layout_car:
                Intent intent3 = new Intent(getContext(), AuthDriveActivity.class);
                // Certified (1, shown as modifiable) and rejected (3) both open the vehicle form
                // with change=true; not certified (-1) opens it plain.
                if(car_state==1 || car_state==3){
                    intent3.putExtra("change", true);
                }
                startActivityForResult(intent3, CHANGE_CAR);
                break;
            //身份证信息
            case R.id.layout_id:
                // Reached only after setCardStateExecute received state 2, the only case that
                // attaches a listener to this row.
                Intent intent1=new Intent(getContext(), AuthNotActivity.class);
                intent1.putExtra("isFlag",true);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void setLoadingIndicator(boolean active, String Msg) {
        if (active) {
            ProgressDialogManager.getInstance(getContext()).show("加载中");
        } else {
            ProgressDialogManager.getInstance(getContext()).dismiss();
        }
    }

    /**
     * With no password set, the SMS step is opened for a result, and a successful result makes
     * onActivityResult re-query the password state. With one already set, the management screen
     * opens with no result expected.
     */
    private void checkPassStateIntent() {
        if (!isSetPass) { //没有设置，执行发送验证码操作
            startActivityForResult(new Intent(getContext(), SetPayPasswordSendMsgActivity.class), PAY_PASSWORD_SUCCESS);
        } else { //设置过提现密码
            startActivity(new Intent(getContext(), PassWordMoreExecuteActivity.class));
        }
    }

    @Override
    public void setRealnameAuthState(int state) {
        setCardStateExecute(state);
    }

    @Override
    public void setBankState(int state) {
        setbankStateExecute(state);
    }

    /**
     * Codes -1 (not certified) and 3 (rejected) leave the row tappable with a right arrow. Codes 0
     * (under review), 1 (certified) and 2 (disabled) make it untappable. Any other code only makes
     * the label visible with its previous text.
     */
    @Override
    public void setOperationState(int state) {
        tv_operation_state.setVisibility(View.VISIBLE);
        operation_state = state;
        switch (operation_state) {
            case -1:
                tv_operation_state.setText("未认证");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_operation_state, 1);
                layout_operation.setClickable(true);
                layout_operation.setOnClickListener(this);
                break;
            case 1:
                tv_operation_state.setText("已认证");
                layout_operation.setClickable(false);
                break;
            case 3:
                tv_operation_state.setText("未通过");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_operation_state, 1);
                layout_operation.setClickable(true);
                layout_operation.setOnClickListener(this);
                break;
            case 0:
                setExecuteDrawable(R.drawable.icon_shenh, tv_operation_state, 0);
                tv_operation_state.setText("审核中");
                layout_operation.setClickable(false);
                break;
            case 2:
                tv_operation_state.setText("已停用");
                layout_operation.setClickable(false);
                break;
        }
    }


    /**
     * Uses the same codes as the operation row, except that 1 (certified) stays tappable so the
     * vehicle data can be changed. Only 0 and 2 block taps.
     */
    @Override
    public void setCourierCarState(int state) {
        car_state=state;
        tv_car_state.setVisibility(View.VISIBLE);
        switch (car_state) {
            case -1:
                tv_car_state.setText("未认证");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_car_state, 1);
                layout_car.setClickable(true);
                layout_car.setOnClickListener(this);
                break;
            case 1:
                tv_car_state.setText("已认证(可修改)");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_car_state, 1);
                layout_car.setClickable(true);
                layout_car.setOnClickListener(this);
                break;
            case 3:
                tv_car_state.setText("未通过");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_car_state, 1);
                layout_car.setClickable(true);
                layout_car.setOnClickListener(this);
                break;
            case 0:
                setExecuteDrawable(R.drawable.icon_shenh, tv_car_state, 0);
                tv_car_state.setText("审核中");
                layout_car.setClickable(false);
                break;
            case 2:
                tv_car_state.setText("已停用");
                layout_car.setClickable(false);
                break;
        }
    }

    /**
     * Shows the number after a fixed prefix; for example "1234" displays as "尾号:1234".
     */
    @Override
    public void setBankNumber(String number) {
        tc_bank_num.setVisibility(View.VISIBLE);
        tc_bank_num.setText("尾号:" + number);
    }

    @Override
    public void setWithdrawalPassState(boolean setPass) {
        isSetPass = setPass;
        tv_pwd_state.setVisibility(View.VISIBLE);
        if (!isSetPass) {
            tv_pwd_state.setText("未设置");
        } else {
            tv_pwd_state.setText("已设置(可修改)");
        }
        layout_pass.setOnClickListener(this);
    }

    @Override
    public void isShowOperationAuth(boolean showOperation) {
        layout_operation.setVisibility(View.GONE);
    }

    @Override
    public void isShowDriveAuth(boolean showDrive) {
        layout_car.setVisibility(View.GONE);
    }

    //实名认证数据获取
    @Override
    public void setRealnameAuthDataState(CertificateBean data) {
        mCertificateBean=data;
        if(mCertificateBean!=null){
            setRealNameStateExecute();
        }
    }

    /**
     * Callers must make sure mCertificateBean is non-null. Certified shows in the theme colour and
     * not certified in grey.
     */
    private void setRealNameStateExecute(){
        tv_realname_state.setVisibility(View.VISIBLE);
        if(mCertificateBean.isAuthStatus()){
            //实名认证是否成功
            tv_realname_state.setText("已认证");
            tv_realname_state.setTextColor(getResources().getColor(R.color.theme_color));
        }else if(!mCertificateBean.isAuthStatus()){
            tv_realname_state.setText("未认证");
            tv_realname_state.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Codes 0 and 1 show a left status icon and block taps. Code 2 shows a right arrow and
     * attaches the listener that opens AuthNotActivity. Any other code only makes the row and
     * label visible with their previous content.
     */
    private void setCardStateExecute(int state) {
        layout_id.setVisibility(View.VISIBLE);
        tv_id_state.setVisibility(View.VISIBLE);
        //认证状态
        switch (state) {
            case 0:
                tv_id_state.setText("审核中");
                setExecuteDrawable(R.drawable.icon_shenh, tv_id_state, 0);
                layout_id.setClickable(false);
                break;
            case 1:
                tv_id_state.setText("已认证");
                setExecuteDrawable(R.drawable.icon_, tv_id_state, 0);
                layout_id.setClickable(false);
                break;
            case 2:
                tv_id_state.setText("审核未通过");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_id_state, 1);
                layout_id.setClickable(true);
                layout_id.setOnClickListener(this);
                break;
        }
    }

    //position：0 左侧图标，1 右侧图标
    private void setExecuteDrawable(int target, TextView textView, int postion) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        Drawable end = ContextCompat.getDrawable(getContext(), target);
        end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
        // Placing an icon on one side clears the other side, so moving from a right arrow to a
        // left review icon leaves only one icon. Position values other than 0 and 1 change
        // nothing.
        switch (postion) {
            case 0:
                textView.setCompoundDrawables(end, null, null, null);
                break;
            case 1:

                textView.setCompoundDrawables(null, null, end, null);
                break;
        }
    }

    /**
     * Codes 1, 0, 3 and 2 show a status icon on the left and leave the row's click handling alone.
     * Every other code, for example -1, counts as unbound: the row gets a right arrow and a
     * listener so the user can bind a card.
     */
    private void setbankStateExecute(int state) {
        tv_bank_state.setVisibility(View.VISIBLE);
        switch (state) {
            case 1:
                tv_bank_state.setText("已绑定");
                setExecuteDrawable(R.drawable.icon_, tv_bank_state, 0);
                break;
            case 0:
                tv_bank_state.setText("审核中");
                setExecuteDrawable(R.drawable.icon_shenh, tv_bank_state, 0);
                break;
            case 3:
                tv_bank_state.setText("审核未通过");
                setExecuteDrawable(R.drawable.icon_weitongg, tv_bank_state, 0);
                break;
            case 2:
                tv_bank_state.setText("禁用");
                setExecuteDrawable(R.drawable.icon_, tv_bank_state, 0);
                break;
            default:
                tv_bank_state.setText("未绑定");
                setExecuteDrawable(R.drawable.icon_arrow_right, tv_bank_state, 1);
                layout_bank.setClickable(true);
                layout_bank.setOnClickListener(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns early, so a cancelled child screen leaves every
        // row as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //取消不作处理
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PAY_PASSWORD_SUCCESS) {
            //设置支付密码成功
            mPresenter.checkWithdrawalPass();
        }else if(requestCode == CHANGE_OPERATION) {
            //修改运营所需信息
            tv_operation_state.setText("审核中");
            // The operation status is not fetched again after a submission; the row is moved to
            // "under review" and blocked locally.
            setExecuteDrawable(R.drawable.icon_shenh, tv_operation_state, 0);
            layout_operation.setClickable(false);
        }else if(requestCode == CHANGE_CAR) {
            //修改车辆信息
            tv_car_state.setText("审核中");
            // As with the operation row, the vehicle row is switched to review locally and made
            // untappable until the next status load.
            layout_car.setClickable(false);
            setExecuteDrawable(R.drawable.icon_shenh, tv_car_state, 0);
        }else if(requestCode == RAEL_NAME_CODE){
            //实名认证信息
            mCertificateBean.setRealName(SPUtils.getString(this,"Name"));
            // mCertificateBean is non-null here because the ID scan is only started from onClick's
            // non-null branch. The scanned values are read from preferences under these keys, and
            // both status flags are then forced to true, so the next tap opens the certificate
            // dialog.
            mCertificateBean.setCardNo(SPUtils.getString(this,"CardNo"));
            mCertificateBean.setIssuingBody(SPUtils.getString(this,"IssuingBody"));
            mCertificateBean.setIssuingDate(SPUtils.getString(this,"IssuingDate"));
            mCertificateBean.setCertificateNumber(SPUtils.getString(this,"CertificateNumber"));
            mCertificateBean.setValidityCertificate(SPUtils.getString(this,"ValidityCertificate"));
            mCertificateBean.setAuthStatus(true);
            mCertificateBean.setLiveFaceStatus(true);
            setRealNameStateExecute();
        }else if(requestCode == IDENTIFY_CODE){
            //人脸识别结果文件
            String Path = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
            // The result file is expected at <external
            // storage>/sensetime/interactive_liveness/motionLivenessResult.txt.
            String SAVE_VIDEO_PATH = Path + "interactive_liveness/";
            File savePath = new File(SAVE_VIDEO_PATH);
            String path = savePath.getAbsolutePath() + File.separator + "motionLivenessResult.txt";
            data.getStringExtra("picOneUrl");
            // Any failure while reading or encoding the file is printed and shown to the user, no
            // upload is sent and the real-name label keeps its previous text.
            try {
                byte[] mybyte = path.getBytes();
                // The path is turned into UTF-8 bytes and decoded back with the same charset
                // before the File is built.
                String result = EncodingUtils.getString(mybyte, "utf-8");
                File f = new File(result);
                LogUtils.e("加密前路径:"+f);
                // The whole result file is read into memory and sent as one Base64 string. A null
                // user throws at getMasterId, which the catch turns into a failure toast.
                byte[] mbyte=FileUtil.File2byte(f);
                String result2 = Base64Utils.encode(mbyte);
                LogUtils.e("加密后:"+result2);
                LogUtils.e("师傅ID:"+user.getMasterId());
                startOld(user.getMasterId(),result2);//调用认证接口

            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.show(getContext(), "认证失败:" + e.getMessage());
            }
        }
    }

    private void startOld(long masterId, String result2) {
        // Posts the master id together with the encoded liveness file. On success the returned
        // certificate replaces mCertificateBean; on failure only a toast appears and the old bean
        // and label remain.
        HttpManager.RealNameAuthOld(masterId, result2, new AsynHttpListener(AuthInfoActivity.this, "正在上传资料") {
            @Override
            public void onSuccessState(String content) {
                ToastManager.show(AuthInfoActivity.this.getContext(), "请求成功");
                GsonBuilder gsonBuilder = new GsonBuilder();
                // 设置时间格式
                gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = gsonBuilder.create();
                mCertificateBean=gson.fromJson(ParseJson.getParseResult(content),CertificateBean.class);//解析实名认证证书
                // Both flags are forced to true whatever the server sent, so the row reads
                // certified and the next tap shows the certificate dialog.
                mCertificateBean.setAuthStatus(true);
                mCertificateBean.setLiveFaceStatus(true);
                setRealNameStateExecute();
            }

            @Override
            public void OnErrorFailure(String content) {
                ToastManager.show(AuthInfoActivity.this.getContext(), "认证失败:" + content);
            }
        });
    }

    private void showCertificate(CertificateBean certificate) {
        // Stores the bean again before the dialog is built from the same object.
        mCertificateBean=certificate;
        PersonCcieDialog personCcieDialog = new PersonCcieDialog(mContext, certificate);
        personCcieDialog.showDialog();
    }

    //人脸识别
    private void faceIdentify(){
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mContext);
        // RxPermissions emits a single true only when all four permissions are granted. Storage is
        // needed because the liveness result file is read from external storage, and camera and
        // audio are needed for the detection itself.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    //用户选择同意
                    Intent intent = new Intent(mContext, MotionLivenessActivity.class);
                    // The difficulty and voice settings come from PreferenceUtil, which initData
                    // initialised.
                    int difficulty = PreferenceUtil.getDifficulty();
                    intent.putExtra("extra_difficulty", difficulty);
                    if(PreferenceUtil.isInteractiveLivenessVoiceOn()){
                        intent.putExtra("extra_voice", true);
                    }else {
                        intent.putExtra("extra_voice", false);
                    }
                    // The motion sequence is passed as these two fixed codes.
                    int[] sequences = {0, 3};
                    intent.putExtra("extra_sequences", sequences);
                    intent.putExtra("identifyCode",IDENTIFY_CODE);
                    // Started for a result, so completion comes back through onActivityResult's
                    // IDENTIFY_CODE branch, which reads the result file.
                    startActivityForResult(intent, IDENTIFY_CODE);
                } else {
                    //用户选择拒绝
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

}

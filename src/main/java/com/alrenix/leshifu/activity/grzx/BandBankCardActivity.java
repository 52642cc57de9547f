/*
 * Collects a bank card number, a bank description and a photo of the card, then submits them to
 * bind the card to the logged-in master. initView reads the isfinish flag and binds the views, and
 * initData fills the holder name from the cardName extra and loads the cached profile. initEvent
 * wires the clicks, plus a focus listener that looks up the card's bank when the number field
 * loses focus. The photo arrives through imagePathSuccess. The finish button validates the three
 * inputs, builds the bank model from them and the profile, and uploads it. On success the screen
 * either just closes or moves on to AuthInfoActivity.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthInfoActivity;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.dto.CardInfoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.util.ImageUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

/**
 * @class describe 绑定银行卡
 */
public class BandBankCardActivity extends BaseCameraActivity implements View.OnClickListener {

    private TextView tv_name;
    private EditText edit_cardNum;
    private EditText edit_bank_info;
    private SimpleDraweeView bt_upload;
    private Button bt_bank_finish;
    /**
     * Set only by imagePathSuccess; the submit button refuses to proceed while it is null.
     */
    private File mFile = null;
    /**
     * When true, a successful bind only closes this screen instead of opening AuthInfoActivity.
     */
    private boolean isfinish;
    private SifuModel model;
    Intent intent;
    /**
     * Filled from the card lookup response; it stays empty if no lookup has succeeded.
     */
    private String cardType="";//类别 信用卡还是储蓄卡之类的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandin_bank);
        // Kept as a field because initData reads the cardName extra from it.
        intent = getIntent();
        initView();
        initData();
        initEvent();

    }

    private void initData() {
        if (intent.getStringExtra("cardName") != null) {
            tv_name.setText(intent.getStringExtra("cardName"));
        }
        initToolBar("绑定银行卡");
        model = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
        // Logs the loaded profile as JSON using the gson instance this class inherits.
        LogUtils.e("注册成功:"+gson.toJson(model));
    }

    private void initEvent() {
        bt_bank_finish.setOnClickListener(this);
        bt_upload.setOnClickListener(this);
        edit_cardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs when the field loses focus, so the bank info appears after the
                // user moves on; whatever text is in the field, empty included, is sent.
                if(!hasFocus){
                    HttpManager.CardInfoRequest(edit_cardNum.getText().toString(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                // The response is parsed straight into CardInfoDto; any exception,
                                // such as a null data object, is caught and only printed.
                                String result = new String(responseBody);
                                LogUtils.e(result);
                                CardInfoDto cardInfoDto=gson.fromJson(result,CardInfoDto.class);
                                // Both bank name and card name must be present; the field then
                                // shows them joined by one space, and the card type is kept in
                                // cardType.
                                if(cardInfoDto.getData().getBankname()!=null&&cardInfoDto.getData().getCardname()!=null){
                                    cardType=cardInfoDto.getData().getCardtype();
                                    edit_bank_info.setText(cardInfoDto.getData().getBankname()+" "+cardInfoDto.getData().getCardname());
                                }else{
                                    ToastManager.show(getContext(),"找不到该卡信息，请确认输入是否有误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed lookup does nothing, so the bank field keeps whatever the user
                        // typed.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
                }
            }
        });
    }

    private void initView() {
        isfinish = getIntent().getBooleanExtra("isfinish", false);
        tv_name = (TextView) findViewById(R.id.tv_name);
        edit_cardNum = (EditText) findViewById(R.id.edit_cardNum);
        edit_bank_info = (EditText) findViewById(R.id.edit_bank_info);
        bt_upload = (SimpleDraweeView) findViewById(R.id.bt_upload);
        bt_bank_finish = (Button) findViewById(R.id.bt_bank_finish);
    }

    @Override
    protected void imagePathSuccess(List<String> imagePathList) {
        // Only the first selected path is used, and the preview loads it as a file URI.
        mFile = new File(imagePathList.get(0));
        bt_upload.setImageURI(Uri.parse("file://" + mFile));

    }

    @Override
     public void onPressBackButton() {
        finish();
    }

    @Override
     public void onPressRightButton() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bank_finish:
                // The checks run in order: card number, then bank info, then photo. The first
                // missing one shows a toast and stops the submit, and for the two text fields that
                // field also takes focus.
                if(edit_cardNum.getText().toString()==null||edit_cardNum.getText().toString().length()==0){
                    edit_cardNum.requestFocus();
                    ToastManager.show(getContext(),"请输入卡号");
                    return;
                }
                if(edit_bank_info.getText().toString()==null||edit_bank_info.getText().toString().length()==0){
                    edit_bank_info.requestFocus();
                    ToastManager.show(getContext(),"请输入银行卡信息");
                    return;
                }
                if(mFile==null){
                    ToastManager.show(getContext(),"请上传银行卡图片");
                    return;
                }
                SifuCourierBankModel sifuCourierBankModel = new SifuCourierBankModel();
                sifuCourierBankModel.setBankAccount(edit_cardNum.getText().toString());
                sifuCourierBankModel.setBankName(edit_bank_info.getText().toString());
                // The model's image value is the string form of what compressing the chosen file
                // returns, while the original file is what gets uploaded.
                sifuCourierBankModel.setBankImg(ImageUtils.compreeFileToSingle(mFile.toString(), true).toString());
                // New cards are sent with bind status 0 and marked as the default card.
                sifuCourierBankModel.setBindStatus(0);
                sifuCourierBankModel.setIsDefault(true);
                sifuCourierBankModel.setMasterId(model.getMasterId());
                sifuCourierBankModel.setUserIdnumber(model.getCertificateNumber());
                // The profile phone number is parsed as a long, so a non-numeric value throws here
                // before the request.
                sifuCourierBankModel.setUserPhonenumber(Long.parseLong(model.getPhoneNumber()));
                sifuCourierBankModel.setUserRealname(model.getRealName());
                // The listener is built with this activity and a "binding" message, which it shows
                // while the request runs.
                HttpManager.insertBankCard(sifuCourierBankModel, mFile, new AsynHttpListener(this, "绑定中...") {
                    @Override
                    public void onSuccessState(String responseBody) {
                        ToastManager.show(getContext(), "绑定成功");
                        if (isfinish) {
                            finish();
                            return;
                        }
                        // Pops AuthInfoActivity through ActivityManager, then finishes this screen
                        // and starts a new AuthInfoActivity.
                        ActivityManager.getInstance().popActivity(AuthInfoActivity.class);
                        Intent intent = new Intent(BandBankCardActivity.this, AuthInfoActivity.class);
                        finish();
                        startActivity(intent);

                    }

                    @Override
                    public void OnErrorFailure(String errorMsg) {
                        // Every server failure is reported as a card number error, whatever
                        // message came back.
                        ToastManager.show(getContext(), "输入的卡号信息有误");
                    }
                });

                break;
            case R.id.bt_upload:

                    // Opens the image source dialog; the chosen path comes back through
                    // imagePathSuccess.
                    showListDialog(true);
                break;
        }

    }



}

/*
 * Binds a bank card. The user types a card number, and leaving that field triggers
 * HttpManager.CardInfoRequest to fill in the bank and card names. The user then picks a card photo
 * through BaseCameraActivity's dialog and submits. Submission checks the number, the bank info and
 * the photo, in that order. It then builds a SifuCourierBankModel from the inputs and the cached
 * SifuModel, and uploads it with the photo via insertBankCard. On success, the "isfinish" extra
 * decides whether the screen simply closes or moves on to RzxiActivity.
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
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.dto.CardInfoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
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

public class BandBankActivity extends BaseCameraActivity implements View.OnClickListener {
    /**
     * Read from the launching intent. true means close after binding; false, the default, means
     * continue to RzxiActivity.
     */
    private boolean isfinish;
    private SimpleDraweeView bt_upload;
    private Button bt_bank_finish;
    private TextView tv_name;
    private EditText edit_cardNum;
    private EditText edit_bank_info;
    /**
     * The launch intent, cached in onCreate before initView and initData read it.
     */
    Intent intent;

    /**
     * Set by imagePathSuccess. Submission is refused while it is null.
     */
    private File mFile = null;
    private SifuModel model;
    /**
     * Filled from a successful card lookup. It stays empty until one succeeds.
     */
    private String cardType = "";

    @Override
    public void onPressBackButton() {

        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandin_bank);
        intent = getIntent();
        // initView comes first, because initData writes to tv_name and initEvent attaches
        // listeners to the views it finds.
        initView();
        initData();
        initEvent();

    }

    private void initData() {
        // The optional "cardName" extra prefills the holder name.
        if (intent.getStringExtra("cardName") != null) {
            tv_name.setText(intent.getStringExtra("cardName"));
        }
        initToolBar("绑定银行卡");
        model = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
    }

    private void initEvent() {
        bt_bank_finish.setOnClickListener(this);
        bt_upload.setOnClickListener(this);
        edit_cardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A lookup is sent each time the field loses focus, using whatever text it holds,
                // even empty text.
                if (!hasFocus) {
                    HttpManager.CardInfoRequest(edit_cardNum.getText().toString(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            try {
                                String result = new String(bytes);
                                LogUtils.e(result);
                                // Malformed JSON or a missing data object lands in the catch below
                                // and is only printed.
                                CardInfoDto infoDto = gson.fromJson(result, com.alrenix.leshifu.dto.CardInfoDto.class);
                                // Both names are needed. The bank field then shows the bank name
                                // and the card name separated by a space.
                                if (infoDto.getData().getBankname() != null && infoDto.getData().getCardname() != null) {
                                    cardType = infoDto.getData().getCardtype();
                                    edit_bank_info.setText(infoDto.getData().getBankname() + " " + infoDto.getData().getCardname());
                                } else {
                                    ToastManager.show(getContext(), "找不到该卡信息，请确认输入是否有误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A network failure leaves the bank field as it was. It is an EditText, so
                        // the user can still type into it.
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_upload:
                showListDialog(true);
                break;
            case R.id.bt_bank_finish:
                // The checks stop at the first failure, focusing that field where it applies.
                if (edit_cardNum.getText().toString() == null || edit_cardNum.getText().toString().length() == 0) {
                    edit_cardNum.requestFocus();
                    ToastManager.show(getContext(), "请输入卡号");
                } else if (edit_bank_info.getText().toString() == null || edit_bank_info.getText().toString().length() == 0) {
                    edit_bank_info.requestFocus();
                    ToastManager.show(getContext(), "请输入银行卡信息");
                } else if (mFile == null) {
                    ToastManager.show(getContext(), "请上传银行卡图片");

                } else {
                    SifuCourierBankModel bankModel = new SifuCourierBankModel();
                    // Long.parseLong accepts only digits, with an optional sign, that fit in a
                    // long (up to 19 digits). Any other text throws NumberFormatException here.
                    bankModel.setBankAccount(Long.parseLong(edit_cardNum.getText().toString()));
                    bankModel.setBankName(edit_bank_info.getText().toString());
                    // The model holds the string form of the compressed image from ImageUtils,
                    // while insertBankCard receives the original mFile.
                    bankModel.setBankImg(ImageUtils.compreeFileToSingle(mFile.toString(),true).toString());
                    bankModel.setBindStatus(0);
                    bankModel.setIsDefault(true);
                    bankModel.setMasterId(model.getMasterId());
                    bankModel.setUserIdnumber(model.getCertificateNumber());
                    // The cached phone number is a string and must parse as a long.
                    bankModel.setUserPhonenumber(Long.parseLong(model.getPhoneNumber()));
                    bankModel.setUserRealname(model.getRealName());

                    HttpManager.insertBankCard(bankModel, mFile, new AsynHttpListener(this, "绑定中...") {
                        @Override
                        public void onSuccessState(String result) {
                            ToastManager.show(getContext(), "绑定成功");
                            if (isfinish) {
                                finish();
                            } else {
                                Intent intent = new Intent(BandBankActivity.this, RzxiActivity.class);
                                // finish only schedules closing, so startActivity still launches
                                // RzxiActivity.
                                finish();
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void OnErrorFailure(String text) {
                            // Every server failure shows the same card-number message, whatever
                            // text is returned.
                            ToastManager.show(getContext(), "输入的卡号信息有误");
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void imagePathSuccess(List<String> photoFile) {
        mFile = new File(photoFile.get(0));
        bt_upload.setImageURI(Uri.parse("file://" + mFile));
    }
}

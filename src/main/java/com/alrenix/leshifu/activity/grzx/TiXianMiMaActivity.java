/*
 * Withdraws cash to a bound bank card after checking the amount and the withdrawal password.
 * onCreate loads the SifuModel under "sifoInfo" and wires the next button. initData then reads the
 * SifuCourierBankModel and the "useable" balance from the intent and clamps the amount field to
 * the balance. If no withdrawal password is stored, the next button sends the user to
 * SheZiPwdActivity with the withdrawal details. Otherwise it shows a DialogWidget with a
 * PayPasswordView. A confirmed password is MD5-encoded and sent with applyToCash; success signals
 * the view's handler, closes the dialog and opens BandBankCenterActivity. onStop finishes the
 * activity whenever it leaves the foreground.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.util.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.DialogWidget;
import com.alrenix.leshifu.view.PayPasswordView;

import java.text.DecimalFormat;

/**
 * 输入密码,提现
 */
public class TiXianMiMaActivity extends BaseActivity {
    private SifuCourierBankModel bankModel;
    private TextView tv_defalut_cardName;
    private TextView tv_defalut_weihao;
    private EditText et_tixian_money;
    /**
     * Supplied by PayPasswordView through the update callback, and used only in the applyToCash
     * success path.
     */
    private PayPasswordView.TiXianUpdateHandler handler;
    private DialogWidget mDialogWidget;
    private SifuModel sifuModel;
    private Button nexBt;
    /**
     * Lower clamp bound; the text watcher applies the clamp only while both bounds differ from -1.
     */
    private int MIN_MARK = 0;
    /**
     * Replaced in initData by the truncated "useable" balance, so the initial 100 matters only
     * before initData runs.
     */
    private int MAX_MARK = 100;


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
        setContentView(R.layout.activity_tixian);
        sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
        initToolBar("提现");
        et_tixian_money = (EditText) findViewById(R.id.et_tixian_money);
        tv_defalut_cardName = (TextView) findViewById(R.id.tv_defalut_cardName);
        tv_defalut_weihao = (TextView) findViewById(R.id.tv_defalut_weihao);
        nexBt = (Button) findViewById(R.id.bt_next);


        nexBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, below 50, then above the "useable" extra.
                // The text is parsed as an int, so whole numbers are compared. With a balance of
                // 120.5, "40" is rejected as too small, "130" as insufficient, and "100" passes.
                if(et_tixian_money.getText().toString()==""||et_tixian_money.getText().toString().equals("")){
                    Toast.makeText(TiXianMiMaActivity.this,"请输入金额",Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(et_tixian_money.getText().toString())<50){
                    Toast.makeText(TiXianMiMaActivity.this,"提现金额不能小于50",Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(et_tixian_money.getText().toString())>getIntent().getDoubleExtra("useable",0.0)){
                    Toast.makeText(TiXianMiMaActivity.this,"余额不足",Toast.LENGTH_SHORT).show();
                }else {
                  // A null or empty stored withdrawal password means none has been set yet. The
                  // amount, master id and card are then handed to SheZiPwdActivity with biaoji=1,
                  // so that flow can return to the withdrawal afterwards.
                  if(sifuModel.getExtractCashPwd()==null||sifuModel.getExtractCashPwd().equals("")){
                      Intent i = new Intent(TiXianMiMaActivity.this, SheZiPwdActivity.class);
                      i.putExtra("biaoji",1 );
                      i.putExtra("masterId",sifuModel.getMasterId() );
                      i.putExtra("cardNum",bankModel.getBankAccount() );
                      i.putExtra("bankName",bankModel.getBankName() );
                      i.putExtra("money",et_tixian_money.getText().toString() );
                      finish();
                      startActivity(i);
                  } else {
                      // The dialog content is built at click time, so the amount shown in the
                      // password view is the amount entered when the button was pressed.
                      mDialogWidget = new DialogWidget(TiXianMiMaActivity.this, getDecorViewDialog());
                      mDialogWidget.show();
                  }
                }
            }
        });
        initData();
    }

    private void initData() {
        // This screen needs the "bankModel" extra; without it the label calls below would have no
        // card to show.
        bankModel = (SifuCourierBankModel) getIntent().getSerializableExtra("bankModel");
        tv_defalut_cardName.setText(bankModel.getBankName());
        //截取拿到银行尾号--银行卡号
        String strBankNum = bankModel.getBankAccount().toString();
        // Shows only the last four digits, for example "6222021234567890" becomes "尾号7890"; the
        // account needs at least four digits.
        tv_defalut_weihao.setText("尾号"+strBankNum.substring(strBankNum.length()-4,strBankNum.length()));

        DecimalFormat df=new DecimalFormat("0.00");
        // "0.00" always shows two decimals, so a balance of 1234.5 appears as "当前账户余额1234.50元".
        et_tixian_money.setHint("当前账户余额"+df.format(getIntent().getDoubleExtra("useable",0.0))+"元" );
        // The cast truncates the balance, so 120.75 allows at most 120 in the clamp below.
        MAX_MARK=(int) getIntent().getDoubleExtra("useable",0.0);
        //限制EditText输入的内容
        et_tixian_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入金额超过余额时改为余额
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                    // Reached only when a change starts at index 2 or later, so one- and two-digit
                    // entries are never clamped. For example, with MAX_MARK 120, typing the third
                    // digit of "150" triggers the clamp.
                    int num = Integer.parseInt(s.toString());
                    if (num > MAX_MARK) {
                        // setText replaces the whole text starting at index 0, so the watcher's
                        // start > 1 test stops this call from triggering a second clamp.
                        et_tixian_money.setText(String.valueOf(MAX_MARK));
                    } else if(num < MIN_MARK){
                        String s1 = String.valueOf(MIN_MARK);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 输入提现密码的弹框
     */
    protected View getDecorViewDialog() {
        // Labels the dialog with the entered amount plus "元", for example "200元".
        View view = PayPasswordView
                .getInstance(et_tixian_money.getText().toString() + "元", this, new PayPasswordView.OnPayListener() {

                    @Override
                    public void onSurePay(String password) {
                        /**
                         * 网络请求-提现时候
                         */
                        HttpManager.applyToCash(
                                 sifuModel.getMasterId()
                                , "" + bankModel.getBankAccount()
                                , et_tixian_money.getText().toString()
                                , MD5Utils.encode(password)
                                , bankModel.getBankName(), new AsynHttpListener() {
                                    @Override
                                    public void onSuccessState(String result) {
                                        // Message 2 goes to the handler that PayPasswordView
                                        // supplied through update. The dialog is then dismissed
                                        // and cleared, and this screen is finished before
                                        // BandBankCenterActivity opens with biaoji=1 and the
                                        // withdrawal details.
                                        handler.sendEmptyMessage(2);
                                        mDialogWidget.dismiss();
                                        mDialogWidget = null;
                                        finish();
                                        Intent i = new Intent(TiXianMiMaActivity.this, BandBankCenterActivity.class);
                                        //是否是从提现页面过来的
                                        i.putExtra("biaoji",1);
                                        i.putExtra("masterId",sifuModel.getMasterId() );
                                        i.putExtra("cardNum",bankModel.getBankAccount() );
                                        i.putExtra("bankName",bankModel.getBankName());
                                        i.putExtra("money",et_tixian_money.getText().toString());
                                        startActivity(i);
                                    }
                                    @Override
                                    public void OnErrorFailure(String text) {
                                        // Any failure from applyToCash shows the same "密码错误"
                                        // message, whatever the server text was; the dialog stays
                                        // open.
                                        Toast.makeText(TiXianMiMaActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }

                    @Override
                    public void onCancelPay() {
                        // Clearing the reference lets the next click on the next button build a
                        // fresh dialog.
                        mDialogWidget.dismiss();
                        mDialogWidget = null;
                        Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void update(PayPasswordView.TiXianUpdateHandler mHandler) {
                        // Keeps the view's handler so the success callback can message it after
                        // the request returns.
                        handler = mHandler;
                    }
                }).getView();
        return view;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that going to another screen or to the background ends this
        // screen, so the user re-enters the withdrawal from its caller.
        finish();
    }


}

/*
 * Lets the master exchange points. On creation it loads the cached profile and requests the
 * available point count, which becomes the upper limit MAX_MARK and the input hint. Two text
 * watchers pull typed values above that limit back down to it. The next button checks that the
 * input is a positive integer before sending the exchange request. A successful exchange shows a
 * dialog that either clears the field and reloads the available points, or closes this screen and
 * opens MyAccountActivity.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.AvailablePoints;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * @class describe 积分兑换页面
 */
public class ExchangeIntegrationActivity extends BaseActivity {
    private EditText et_exchange_integration;
    private Button bt_exchange_next;
    private SifuModel sifuModel;
    /**
     * Lower bound used by the watchers; a value of -1 in either bound turns their checks off.
     */
    private int MIN_MARK=0;
    /**
     * Starts at 100 until the available points response replaces it, so until then any input above
     * 100 is pulled back to 100.
     */
    private int MAX_MARK=100;
    private Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_integration);
        sifuModel= SPUtils.getObj(LsfApplication.getInstance(),"sifoInfo",SifuModel.class);
        // The master id from the profile saved under sifoInfo decides whose points are fetched and
        // later exchanged.
        AccessAvailablePoints(sifuModel.getMasterId().toString());
        initView();
        initEvent();
    }

    private void initView() {
        et_exchange_integration= (EditText) findViewById(R.id.et_exchange_integration);
        bt_exchange_next= (Button) findViewById(R.id.bt_exchange_next);
        initToolBar("积分兑换");

    }
    private void initEvent() {
        bt_exchange_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String integration= et_exchange_integration.getText().toString().trim();
                if (TextUtils.isEmpty(integration)){
                    ToastManager.show(getContext(),"请输入兑换的积分");
                }else{
                    // Only "> 0" is checked here; the upper cap comes from the text watchers. Text
                    // above Integer.MAX_VALUE cannot be parsed and is refused as 积分不足.
                    int value;
                    try {
                        value = Integer.parseInt(integration);
                    } catch (NumberFormatException ex) {
                        ToastManager.show(getContext(),"积分不足");
                        return;
                    }
                    if(value>0) {
                        // The trimmed text, not the parsed int, is sent, so leading zeros such as
                        // "007" reach the server as typed.
                        ExecutionAccessPoints(sifuModel.getMasterId().toString(), integration);
                    }else{
                        ToastManager.show(getContext(),"请输入大于0的积分");
                    }
                }
            }
        });
        et_exchange_integration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks once the edit starts past the second character. For example, typing
                // the third digit of "150" with MAX_MARK 100 resets the text to "100".
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                    String tmp = s.toString();
                    int val;
                    try {
                        val = Integer.parseInt(tmp);
                    } catch (NumberFormatException ex) {
                        return;
                    }

                    if (val > MAX_MARK) {
                        tmp = String.valueOf(MAX_MARK);
                        // setText runs this watcher again, but that nested pass starts at 0 and
                        // its value "100" is not above the limit, so it changes nothing further.
                        et_exchange_integration.setText(tmp);
                    } else if (val < MIN_MARK) {
                        tmp = String.valueOf(MIN_MARK);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns early when either bound is turned off with -1.
                if (s == null || s.equals("") || MIN_MARK == -1 || MAX_MARK == -1) {
                    return;
                }
                String t = s.toString();
                // Text that is not a number leaves val at 0, which passes the limit check
                // unchanged.
                int val = 0;
                try {
                    val = Integer.parseInt(t);
                } catch (NumberFormatException ex) {
                }

                // Any value over the limit, whatever its length, shows 积分不足 (not enough points)
                // and resets the field to the maximum. For example, with 30 available, typing "45"
                // becomes "30".
                if (val > MAX_MARK) {
                    Toast.makeText(getBaseContext(), "积分不足",
                            Toast.LENGTH_SHORT).show();
                    et_exchange_integration.setText(String.valueOf(MAX_MARK));
                }

            }

        });
    }
    private void initData() {

    }
    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
    /**
     * 向后台请求兑换
     */

    private void ExecutionAccessPoints(String userId,String integration){
        // The listener is built with this activity and the text "...", which it shows while the
        // exchange runs.
        HttpManager.ExecutionAccessPoints(userId, integration, new AsynHttpListener(this,"...") {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("请输入兑换的积分"+result);
                final Dialog dialog = new Dialog(ExchangeIntegrationActivity.this,
                        R.style.CustomDialog);
                View inflate = LayoutInflater.from(ExchangeIntegrationActivity.this).inflate(R.layout.public_dialog_style, null);
                Button bt_dialog_confirm = (Button) inflate.findViewById(R.id.bt_dialog_confirm);
                Button bt_dialog_search_account = (Button) inflate.findViewById(R.id.bt_dialog_search_account);
                bt_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        et_exchange_integration.setText("");
                        // Reloads the available points so MAX_MARK and the hint follow the
                        // server's count after the exchange.
                        AccessAvailablePoints(sifuModel.getMasterId().toString());
                    }
                });
                bt_dialog_search_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes this screen before opening the account screen, so pressing back
                        // there does not return here.
                        finish();
                        dialog.dismiss();
                        Intent     intent=new Intent(ExchangeIntegrationActivity.this,MyAccountActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.setContentView(inflate);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            @Override
            public void OnErrorFailure(String result) {
                LogUtils.e("失败：" + result);
                ToastManager.show(getContext(),"失败："+result);
            }
        });
    }

    /**
     * 获取可用积分数
     * @param masterId
     */
    private void AccessAvailablePoints(String masterId){
        HttpManager.AccessAvailablePoints(masterId, new AsynHttpListener(this,"...") {
            @Override
            public void onSuccessState(String result) {
                AvailablePoints  availablePoints=gson.fromJson(result,AvailablePoints.class);
                // The result text is parsed as an integer, and that value becomes the limit for
                // both watchers.
                MAX_MARK=Integer.parseInt(availablePoints.getResultText());
                et_exchange_integration.setHint("可用积分"+MAX_MARK);
            }

            @Override
            public void OnErrorFailure(String result) {

            }
        });
    }

}

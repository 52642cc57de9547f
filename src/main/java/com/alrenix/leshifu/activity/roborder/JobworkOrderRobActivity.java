/*
 * Collects how many workers to offer for a jobwork order and submits that count through
 * QiangDanOptPresenter. onCreate binds the views and then builds the presenter and calls its
 * setSifuNum. The view callbacks setSifuNum and setMaxSifuNum fill the field and set the cap
 * maxEmp. Each edit is checked, rejecting multi-digit input with a leading zero and values above
 * maxEmp, and confirm sends the count to checkOrderState. Results come back through the Qiang and
 * CheckOrderState callbacks.
 */
package com.alrenix.leshifu.activity.roborder;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.mvp.contract.QiangDanOptContract;
import com.alrenix.leshifu.mvp.presenter.QiangDanOptPresenter;
import com.alrenix.leshifu.util.LogUtils;

/**
 * 计时计日员工抢单方法
 */
public class JobworkOrderRobActivity extends BaseActivity implements View.OnClickListener,TextWatcher,QiangDanOptContract.View {


    private EditText et_num;
    private TextView  max_num;
    private Dialog mDialog;
    /**
     * The cap stays 1 until setMaxSifuNum replaces it.
     */
    private int maxEmp=1;
    private QiangDanOptContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_employee_get);
        initView();
        initData();
    }

    private void initView() {
        et_num = (EditText) findViewById(R.id.et_num);
        max_num = (TextView) findViewById(R.id.max_num);
        findViewById(R.id.hourly_get_img_affirm).setOnClickListener(this);
        findViewById(R.id.hourly_get_img_cancle).setOnClickListener(this);
        et_num.addTextChangedListener(this);
    }
    private void initData() {
        mPresenter=new QiangDanOptPresenter(this);
        mPresenter.setSifuNum();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hourly_get_img_affirm:
                // Empty input and a count of 0 are both rejected with a dialog before anything is
                // sent.
                if (TextUtils.isEmpty(et_num.getText())){
                    showDialog("请输入人数!");
                    return;
                }
                int aa = Integer.parseInt(et_num.getText().toString());
                if (aa==0){
                    showDialog("请输入正确人数!");
                    return;
                }
                // Sending String.valueOf of the parsed number passes on a plain integer form of
                // the text.
                mPresenter.checkOrderState(String.valueOf(aa));
                break;
            case R.id.hourly_get_img_cancle:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example "05" is cleared as badly formatted, while a lone "0" passes here and is
        // rejected by confirm. With maxEmp 3, typing "4" clears the field. Clearing runs this
        // watcher again with empty text, which the empty check skips.
        if (!TextUtils.isEmpty(s)){
            if (s.length()>1){
                LogUtils.e("-----------"+s.subSequence(0,1));
                if (s.subSequence(0,1).toString().equals("0")){
                        et_num.setText("");
                    showDialog("格式不对,请重新输入!");
                        return;
                }
            }
            int a=Integer.parseInt(s.toString());
                if (a>maxEmp){
                    et_num.setText("");
                    showDialog("不能超过需要的人数,请重新输入!");
                }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setSifuNum(String s) {
        // setText runs the watcher, so a value above the current maxEmp is cleared; with the
        // default cap of 1, a value of 2 is kept only if setMaxSifuNum has already run.
        et_num.setText(s);
    }

    @Override
    public void setMaxSifuNum(String s) {
        maxEmp=Integer.parseInt(s);
        max_num.setText("不能超过"+s+"个");
    }

    @Override
    public void QiangSuccess() {
        ToastManager.show(getContext(),"提交成功,正在等待确认");
        finish();
    }

    @Override
    public void QiangError(String msg) {
        ToastManager.show(getContext(),"抢单失败:"+msg);
    }

    @Override
    public void CheckOrderStateSuccess() {

    }

    @Override
    public void CheckOrderStateFaile(String msg) {
        ToastManager.show(getContext(),"抢单失败:"+msg);
        // The progress dialog opened through setLoadingIndicator is dismissed when the state check
        // fails.
        ProgressDialogManager.getInstance(getContext()).dismiss();
    }

    /**
     * A new single-button dialog is built on every call and kept in mDialog; its cancel action
     * dismisses it and its ok action does nothing.
     */
    private void showDialog(String data){
        mDialog = LsfDialog.getSingerDialog(getContext(), data, new DialogListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(QiangDanOptContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active, String message) {
        // Shows or hides the shared ProgressDialogManager dialog, so the same instance is
        // dismissed later by CheckOrderStateFaile.
        if (active){
            ProgressDialogManager.getInstance(getContext()).show("抢单中");
        }else {
            ProgressDialogManager.getInstance(getContext()).dismiss();
        }
    }
}

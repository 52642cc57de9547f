/*
 * Confirmation screen for taking a temporary-worker order, acting as the view side of
 * QiangDanOptContract. initData creates a QiangDanOptPresenter with this view and asks it for the
 * maximum worker count, which arrives back through setMaxSifuNum. The confirm button asks the
 * presenter to check the order state with a null argument, and the cancel button closes the
 * screen. Results return through the contract callbacks: success shows a toast and finishes, while
 * each failure shows a toast with the error and leaves the screen open.
 */
package com.alrenix.leshifu.activity.roborder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.mvp.contract.QiangDanOptContract;
import com.alrenix.leshifu.mvp.presenter.QiangDanOptPresenter;

/**
 * 临工接单页面
 */
public class JobworkOrderGetActivity extends BaseActivity implements View.OnClickListener,QiangDanOptContract.View{

    /**
     * Created in initData; setPresenter replaces it if the presenter registers itself through the
     * contract.
     */
    private QiangDanOptContract.Presenter mQiangDanOptPresenter;
    private TextView tv_hourly_employee_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_employee);
        initView();
        initData();

    }

    private void initView() {
        tv_hourly_employee_num = (TextView) findViewById(R.id.hourly_employee_num);
        findViewById(R.id.hourly_img_affirm).setOnClickListener(this);
        findViewById(R.id.hourly_img_cancle).setOnClickListener(this);
    }




    private void initData() {
        mQiangDanOptPresenter = new QiangDanOptPresenter(this);
        // 加载最大施工人数
        mQiangDanOptPresenter.setSifuNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.hourly_img_affirm:
                //提交服务器接单判断
                mQiangDanOptPresenter.checkOrderState(null);

                break;
            case R.id.hourly_img_cancle:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void setMaxSifuNum(String num) {
        // A count of "3" is shown as "3位师傅".
        tv_hourly_employee_num.setText(num+"位师傅");
    }

    @Override
    public void QiangSuccess() {
        ToastManager.show(getContext(),"接单成功");
        // Only the success path closes the screen, so after a failure the user can press confirm
        // again.
        finish();
    }

    @Override
    public void QiangError(String error) {
        ToastManager.show(getContext(), "接单失败:"+error);
    }

    @Override
    public void CheckOrderStateFaile(String error) {
        ToastManager.show(getContext(), "接单失败:"+error);
    }

    @Override
    public void CheckOrderStateSuccess() {



    }

    @Override
    public void setSifuNum(String num) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }


    @Override
    public void setPresenter(QiangDanOptContract.Presenter presenter) {
        mQiangDanOptPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active,String message) {
        // The dialog always shows the fixed "接单中" text; the message argument is not used.
        if (active) {
            ProgressDialogManager.getInstance(getContext()).show("接单中");
        } else {
            ProgressDialogManager.getInstance(getContext()).dismiss();
        }
    }

}

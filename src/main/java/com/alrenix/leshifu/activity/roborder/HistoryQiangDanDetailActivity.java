/*
 * Read-only detail screen for a past scramble order, built on BaseOrderDetailActivity. It clears
 * isshowNumber, reads the ScrambleOrderModel from the "data" extra, runs the base class's init and
 * then load helpers for order state, bottom tips and address, and fills an OrderTypeInfoView with
 * the job details.
 */
package com.alrenix.leshifu.activity.roborder;

import android.os.Bundle;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.view.order.OrderTypeInfoView;

/**
 * 历史抢单详情页
 */
public class HistoryQiangDanDetailActivity extends BaseOrderDetailActivity {

    private OrderTypeInfoView mInfoView;
    private ScrambleOrderModel data;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyqiangdan_detail);
        isshowNumber =false;
        initView();
    }

    private void initView() {
        initToolBar("抢单详情");
        // Model from the "data" extra; it is passed unchecked to every loader below, and each init
        // call precedes its matching load call.
        data = (ScrambleOrderModel) getIntent().getSerializableExtra("data");
       //底部提示
        initOrderToast();
        //加载初始化布局
        initOrderState();
        initOrderadress();

        //加载使用布局
        loadOrderState(data);

        //具体工种信息
        mInfoView = (OrderTypeInfoView) findViewById(R.id.view_ordertype);
        mInfoView.setData(data);

        //底部提示信息
        loadOrderToast(data);

        //地址
        loadOrderAdress(data);
    }


    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }


}

/*
 * Read-only detail screen for a grab order taken from the "data" intent extra, shown through
 * base-class helpers and an OrderTypeInfoView. The base init methods set up the toast, state and
 * address sections first, and the matching load calls then fill them from the same model.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.view.order.OrderTypeInfoView;

public class HistoryQiangDanDetailActivity extends BaseOrderDetailActivity {
    private OrderTypeInfoView mInfoView;
    private ScrambleOrderModel data;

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
        setContentView(R.layout.activity_historyqiangdan_detail);
        initView();
    }

    private void initView() {
        initTitle();
        setTitle("抢单详情");
        // The order must be read before the load calls and setData below, since they all take this
        // object.
        data = (ScrambleOrderModel) getIntent().getSerializableExtra("data");
        initOrderToast();
        initOrderState();
        initOrderadress();
        loadOrderState(data);

        mInfoView = (OrderTypeInfoView) findViewById(R.id.view_ordertype);
        mInfoView.setData(data);

        loadOrderToast(data);
        loadOrderAdress(data);
    }
}

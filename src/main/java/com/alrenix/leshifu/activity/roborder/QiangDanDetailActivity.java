/*
 * Shows one order that the master can grab or accept, and hands it to OrderUtil.startQiangdan when
 * the action button is tapped. The order is either fetched by id or taken from an order object
 * passed in the intent, and initView picks which source to use. loadOrderData stores the fetched
 * order in data, then initData labels the button and fills the info and address views. The isload
 * flag is shared by the fetch, the pull-down refresh and the retry tap on the loading view, so
 * only one request runs at a time.
 */
package com.alrenix.leshifu.activity.roborder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.LoadingView;
import com.alrenix.leshifu.view.order.OrderTypeInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class QiangDanDetailActivity extends BaseOrderDetailActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private OrderTypeInfoView mInfoView;//基本信息
    private LoadingView mLoadingView;//加载界面
    private PullToRefreshScrollView pullscroll;
    private SifuModel user;//用户信息
    private Button btn_rob_ok;//抢单按钮

    private String orderId;//订单id
    private ScrambleOrderModel data;
    private boolean isload = false;//是否正在加载数据
    /**
     * initView overwrites this with the intent's value, which is 0 when the extra is absent. It is
     * passed unchanged to OrderUtil.startQiangdan, while the button label is chosen from data
     * instead.
     */
    private int receiveType = -1;//1-抢单，2-接单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdandetail);
        isshowNumber = false;
        initView();
    }

    private void initView() {
        initToolBar("抢单详情");
        btn_rob_ok = (Button) findViewById(R.id.btn_rob_ok);
        btn_rob_ok.setOnClickListener(mOnClickListener);
        mInfoView = (OrderTypeInfoView) findViewById(R.id.view_ordertype);
        pullscroll = (PullToRefreshScrollView) findViewById(R.id.mscrollview);
        pullscroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullscroll.setOnRefreshListener(this);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        initOrderadress();
        mLoadingView = (LoadingView) findViewById(R.id.mLoadingView);
        mLoadingView.setOnClickListener(mOnClickListener);
        orderId = getIntent().getStringExtra("orderId");
        receiveType = getIntent().getIntExtra("receiveType", 0);
        data = (ScrambleOrderModel) getIntent().getSerializableExtra("data");
        // An id in the intent takes precedence over a passed order object: the order is then
        // fetched, and data is replaced when the fetch succeeds. With neither an id nor an object,
        // the screen closes.
        if (!TextUtils.isEmpty(orderId))
            loadOrderData();
        else if (data != null) {
            orderId = data.getOrderId() + "";
            initData();
            mLoadingView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void initData() {
        // Receive type 2 is tested before 1, on both the order and its nested order model, so a 2
        // in either place gives the accept label. A type matching neither closes the screen
        // without filling any views.
        if (data.getReceiveType() == 2 || data.getOrderModel().getReceiveType() == 2) {//接单
            btn_rob_ok.setText("立即接单");
        } else if (data.getReceiveType() == 1 || data.getOrderModel().getReceiveType() == 1) {//抢单
            btn_rob_ok.setText("立即抢单");
        } else {
            finish();
            return;
        }
        btn_rob_ok.setVisibility(View.VISIBLE);
        isshowNumber = false;
        mInfoView.setData(data);
        loadOrderAdress(data);
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    private void loadOrderData() {
        isload = true;
        HttpManager.GetRobDetails(orderId, user.getMasterId() + "", new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e(result);
                ScrambleOrderModel model = gson.fromJson(ParseJson.getParseResult(result), ScrambleOrderModel.class);
                // A null parse result is routed through OnErrorFailure, so the user sees the same
                // retry text as after a network failure.
                if (model == null) {
                    OnErrorFailure("没有数据！");
                    return;
                }
                data = model;
                initData();
                isload = false;
                // Both callbacks end the pull indicator, because a pull that arrives during a
                // running load returns without starting a request.
                pullscroll.onRefreshComplete();
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void OnErrorFailure(String message) {
                btn_rob_ok.setVisibility(View.GONE);
                mLoadingView.setText("戳我重试:" + message);
                ToastManager.show(getContext(), "加载失败");
                isload = false;
                pullscroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // If a load is already running, the pull is ignored, and the running request's callback
        // ends the indicator.
        if (isload) return;
        loadOrderData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_rob_ok:
                    LogUtils.e(data.toString());
                    OrderUtil.startQiangdan(getContext(), user.getMasterId(), data, receiveType);
                    break;
                case R.id.mLoadingView:
                    // After a failure, tapping the loading view retries the fetch, but not while
                    // another fetch is running.
                    if (isload) return;
                    mLoadingView.setText("加载中");
                    loadOrderData();
                    break;
            }
        }

    };
}

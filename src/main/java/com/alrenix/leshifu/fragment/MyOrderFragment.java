/*
 * Shows the logged-in master's orders as a paged pull-to-refresh list with search filters.
 * onCreateView reads the stored "sifoInfo" profile; only account status 3 gets the order layout,
 * and any other status gets the audit layout with no list set up. For status 3, initView wires the
 * list, adapter and listeners plus an OrderSearchView that posts filter changes to mHandler, and
 * initData builds the search DTO for this master and requests page 1. Every request goes through
 * getData, which marks isload and sends startCount as the page. Its callbacks fill mdata and end
 * in stopHttp, which clears isload and ends the refresh animation.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.OrderDetailActivity;
import com.alrenix.leshifu.adapter.OrderAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.dto.order.MyOrderDto;
import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.OrderUntils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.order.OrderSearchView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单fragment
 */
public class MyOrderFragment extends BaseFragment {

    /**
     * Root view returned by onCreateView: the audit layout or the order list layout, chosen in
     * isSifu.
     */
    private View mView;
    private OrderAdapter mOrderAdapter;
    private SifuModel user;
    private PullToRefreshListView mRefreshListView;
    private TextView tv_empty;
    private OrderSearchView view_ordersearch;
    /**
     * Holds every order loaded so far across pages; it is replaced by a new list on pull-down or
     * filter change, and each successful page is appended and handed to the adapter.
     */
    private List<SifuOrderListVo> mdata = null;
    private OrderSearchDto mOrderSearchDto = null;
    /**
     * 1-based page number sent as the start page. It is stepped back when a later page fails or
     * comes back empty, so the next pull-up asks for the same page again.
     */
    private int startCount = 1;

    /**
     * True while a request is in flight; the refresh listeners ignore pulls while it is set so two
     * pages never load at once, and only stopHttp clears it.
     */
    private boolean isload;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isSifu();
        return mView;
    }

    /**
     * Status 3 gets the full list; for any other value the list, adapter and search view stay
     * null, so updata and the handler depend on the status-3 branch having run.
     */
    private void isSifu(){
        user = SPUtils.getObj(getActivity(),"sifoInfo",SifuModel.class);
        if(user.getAccountStatus() != 3){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_audit,null);
        }else {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder, null);
            initView();
            initData();
        }
    }

    private void initView(){
        user = SPUtils.getObj(getActivity(),"sifoInfo",SifuModel.class);

        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.listview_myorder);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mOrderAdapter = new OrderAdapter(getActivity());
        mRefreshListView.setAdapter(mOrderAdapter);
        mRefreshListView.setOnItemClickListener(mOnItemClickListener);
        mRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // The search view is given mHandler, so each filter choice comes back as a message handled
        // below.
        view_ordersearch = new OrderSearchView(mView,getActivity(),mHandler);

        tv_empty = (TextView) mView.findViewById(R.id.empty_img);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; with empty bounds the top image would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_dw);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null,drawable,null,null);
    }

    private void initData(){

        mOrderSearchDto = new OrderSearchDto();

        // The numeric master id is sent as a string by concatenating it with an empty string.
        mOrderSearchDto.setMasterId(user.getMasterId() + "");
        mdata = new ArrayList<>();
        // getData is asynchronous, so the adapter first gets the empty list, and onSuccessState
        // sets it again once rows arrive.
        getData();
        mOrderAdapter.setData(mdata);
    }

    public void updata(SifuOrderListVo listVo){
        mOrderAdapter.upData(listVo);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("data", (Serializable) mOrderAdapter.getData().get(position - 1));//点击默认多加了一个头部。所以减一
            startActivity(intent);
        }
    };

    /**
     * Mode BOTH gives separate callbacks for each end: pulling down reloads from page 1, pulling
     * up loads the next page.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView>  mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A fresh list is made so the old rows are dropped once page 1 arrives, not merged
            // with it.
            if(!isload){
                startCount = 1;
                mdata = new ArrayList<>();
                getData();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if(!isload){
                // Example: after pages 1 to 3 are shown, a pull-up asks for page 4.
                startCount = startCount + 1;
                getData();
            }
        }
    };

    /**
     * Must run on every callback path; if it were skipped, isload would stay true and every later
     * pull would be ignored.
     */
    private void stopHttp(){
        mRefreshListView.onRefreshComplete();
        isload = false;
    }

    private void getData(){

        mOrderSearchDto.setStartPage(startCount);
        isload = true;
        HttpManager.getOrderInfo(mOrderSearchDto, new AsynHttpListener() {
            @Override
            public void OnErrorFailure(String text) {
                // A failure on a later page steps the page back and keeps the shown orders; a
                // failure on page 1 clears them, leaving the network error text as the empty view.
                if(startCount > 1){
                    startCount = startCount - 1;
                }else {
                    tv_empty.setText("网络异常！");
                    mRefreshListView.setEmptyView(tv_empty);
                    mdata = new ArrayList<>();
                    mOrderAdapter.setData(mdata);
                }
                ToastManager.show(getActivity(), "订单列表加载失败 :"+text);
                stopHttp();
            }

            @Override
            public void onSuccessState(String result) {
                // The page's orders come from resultText and are appended to mdata, then the whole
                // list is set on the adapter.
                MyOrderDto myOrderDto = gson.fromJson(result,MyOrderDto.class);
                List<SifuOrderListVo> data = myOrderDto.getResultText();
                mdata.addAll(data);
                mOrderAdapter.setData(mdata);

                // An empty total on page 1 shows "没有数据！" as the empty view. A non-empty total with
                // an empty page means the end was reached: e.g. pull-up to page 4 returns nothing,
                // a toast is shown and startCount goes back to 3.
                if(mdata.size() == 0){
                    if(startCount == 1){
                        tv_empty.setText("没有数据！");
                        mRefreshListView.setEmptyView(mView.findViewById(R.id.empty_img));
                    }
                }else{
                    if(data.size() == 0){

                        ToastManager.show(getActivity(),"没有更多数据了");
                        if(startCount > 1){
                            startCount = startCount - 1;
                        }
                    }
                }
                stopHttp();
            }
        });
    }

    /**
     * Receives filter changes from the search view; each message updates one field of the search
     * DTO, then the list reloads from page 1 with the other filters kept.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startCount = 0;
            // The type tells what msg.obj holds: 1 and 3 a list of check flags mapped to codes, 2 a
            // "start,end" string or null to clear both dates.
            switch (view_ordersearch.getType()){
                case 1:
                    mOrderSearchDto.setServiceTypes(OrderUntils.getServiceTypeCode(getActivity(),(List<Boolean>)msg.obj));
                    break;
                case 2:
                    if(msg.obj == null){
                        mOrderSearchDto.setStartDate(null);
                        mOrderSearchDto.setEndDate(null);
                    }else {
                        String[] time = msg.obj.toString().split(",");
                        mOrderSearchDto.setStartDate(time[0]);
                        mOrderSearchDto.setEndDate(time[1]);
                    }
                    break;
                case 3:
                    mOrderSearchDto.setOrderStatus(OrderUntils.getServiceStateCode(getActivity(),(List<Boolean>)msg.obj));
                    break;
            }
            // isload is set before setRefreshing, so if the list reports that as a pull-down, the
            // listener skips it and only the getData call below runs.
            isload = true;
            startCount = 1;
            mdata = new ArrayList<>();
            mRefreshListView.setRefreshing(true);
            getData();
        }
    };


}

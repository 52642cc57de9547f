/*
 * Shows one category of the master's orders in a pull-to-refresh list, split in MVP style: this
 * fragment is the view and OrderListPresenter loads the data. The category comes from the "type"
 * argument and is given to a new presenter before the first reload, which runs 500 ms after the
 * view is built. Pull-down asks the presenter to reload and pull-up asks it for more. The
 * presenter reports back through setOrderList, setOrderListError, setOrderListNoData and
 * setLoadingIndicator. A row tap opens one of two detail screens depending on the order's type.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.order.JobworkOrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.adapter.MyOrderAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.mvp.contract.OrderListContract;
import com.alrenix.leshifu.mvp.presenter.OrderListPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

public class OrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, OrderListContract.View {

    private OrderListContract.Presenter mPresenter;
    private View mView;
    private MyOrderAdapter mOrderAdapter;
    private PullToRefreshListView mRefreshListView;
    private TextView tv_empty;
    private Handler mHandler = new Handler();
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type stays 0 when the fragment is created without arguments.
        if(getArguments()!=null){
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        //初始化Presenter，这个类用来处理数据
        mPresenter = new OrderListPresenter(this);
        //添加不同类型
        mPresenter.setOrderType(type);
        //布局
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder, null);

        initView();
        initData();

        return mView;
    }



    private void initView() {
        //列表
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.listview_myorder);
        //设置刷新模式
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置监听
        mRefreshListView.setOnRefreshListener(this);
        //设置适配器
        mOrderAdapter = new MyOrderAdapter(getActivity());
        mRefreshListView.setAdapter(mOrderAdapter);

        mRefreshListView.setOnItemClickListener(this);
        tv_empty = (TextView) mView.findViewById(R.id.empty_img);
    }

    private void initData() {
        //刷新列表
        upData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void upData() {
        // The first reload is posted to run 500 ms later. mPresenter has already been assigned by
        // then, because onCreateView creates it before initData.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新列表
                mPresenter.upDataOrderList();
            }
        }, 500);
    }


    /**
     * 移除列表中的数据
     */
    public void removeOrder(SifuOrderListVo event) {
        // Removal is handled entirely by the adapter and does not go through the presenter.
        mOrderAdapter.removeOrder(event);
    }

    public void updata(SifuOrderListVo chatFindBean){
        // Before onCreateView has created the presenter, the changed order is silently dropped.
        if(mPresenter != null) {
            mPresenter.upDateOrderList(chatFindBean);
        }
    }

    /**
     * 设置数据
     *
     * @param pResult
     */
    @Override
    public void setOrderList(List<SifuOrderListVo> pResult) {
        // Replaces the adapter's rows with the list the presenter passes in.
        mOrderAdapter.setData(pResult);
    }

    @Override
    public void setOrderListError(String pError) {
        // The error text becomes the empty view only when no orders are shown. When rows already
        // exist they stay, and only the toast reports the error.
        if (mOrderAdapter.getData().size() == 0) {
            tv_empty.setText("网络错误！");
            mRefreshListView.setEmptyView(tv_empty);
        }
        ToastManager.show(getContext(),pError);
    }

    @Override
    public void setOrderListNoData() {
        // With an empty list the "no data" view is shown. When rows exist, this means a load found
        // nothing further, so only a toast appears.
        if (mOrderAdapter.getData().size() == 0) {
            tv_empty.setText("没有数据！");
            mRefreshListView.setEmptyView(tv_empty);
        }else{
            ToastManager.show(getContext(),"没有更多数据了!");
        }
    }





    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pRefreshView) {
        //刷新列表
        mPresenter.upDataOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pPullToRefreshBase) {
        //加载更多
        mPresenter.getOrderList();
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int position, long pL) {


        List<SifuOrderListVo> data = mOrderAdapter.getData();
        // The clicked position is one above the adapter index, so the first order arrives as
        // position 1. Order type 1 opens OrderDetailActivity and any other value opens the jobwork
        // detail screen, each receiving the order as a Serializable extra named "data".
        if(data.get(position-1).getOrderType()==1)
        {
            Intent mIntent = new Intent(getActivity(), OrderDetailActivity.class);
            mIntent.putExtra("data",(Serializable) mOrderAdapter.getData().get(position-1));
            startActivity(mIntent);
        }else{
            Intent mIntent = new Intent(getActivity(), JobworkOrderDetailActivity.class);
            mIntent.putExtra("data",(Serializable) mOrderAdapter.getData().get(position-1));
            startActivity(mIntent);
        }

    }

    @Override
    public void setPresenter(OrderListContract.Presenter pPresenter) {
        // Replaces the presenter created in onCreateView with the one supplied.
        mPresenter = pPresenter;
    }

    @Override
    public void setLoadingIndicator(boolean pActive, String pMsg) {
        // Only the inactive state is acted on, by ending the list's refresh animation. The active
        // state and the message text are ignored.
        if (!pActive) {
            mRefreshListView.onRefreshComplete();
        }
    }
}

/*
 * Lists the orders this master has grabbed, one page of PageCount rows at a time, filtered by a
 * status picked from a toolbar popup. loadDataInfo requests the page at offset startCount for
 * competingStatus, appends the rows to mdata and hands mdata to the adapter. Pull-down and a popup
 * choice reset the offset and start a new list, while pull-up advances the offset. All three
 * triggers check the shared isload flag so requests don't overlap. Tapping a row opens a history
 * detail screen chosen by the order's type.
 */
package com.alrenix.leshifu.activity.roborder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.QiangDanListAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.ListPopWindow;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单页面
 */

public class QiangDanListActivity extends BaseActivity {
    private QiangDanListAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    private SifuModel user;
    private List<ScrambleOrderModel> mdata;
    private List<String> mListPop;
    private ListPopWindow mListPopWindow;

    /**
     * Row offset sent to the server, moved in steps of PageCount: 0, 10, 20 and so on.
     */
    private int startCount = 0;//分页开始
    private final int PageCount = 10;//分页个数
    /**
     * Set to the popup position, so values 0 to 3 follow the order of the four entries added to
     * mListPop.
     */
    private int competingStatus = 0;//查询条件
    private boolean isload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdanlist);
        initView();
        initData();
    }


    private void initView() {
        initToolBar("已抢订单");
        setToolbarRightTitle("抢单状态");
        setToolbarRightTitleImage(R.drawable.icon_jt3);

        mListPop = new ArrayList<>();
        mListPop.add("已抢订单");
        mListPop.add("抢单成功");
        mListPop.add("抢单失败");
        mListPop.add("等待审核");
        mListPopWindow = new ListPopWindow(this, mListPop);
        mListPopWindow.setListItemClickLinster(popClickListener);
        mAdapter = new QiangDanListAdapter(getContext());
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_qdl);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnItemClickListener(mOnItemClickListener);
        mRefreshListView.setOnRefreshListener(mOnRefreshListener);


        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);


    }

    private void initData() {
        mdata = new ArrayList<>();
        // Whichever callback of the first load runs dismisses the progress dialog shown here.
        ProgressDialogManager.getInstance(getContext()).show("加载数据中");
        loadDataInfo();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        mListPopWindow.show(getToolBarRightTitle());
    }

    private void loadDataInfo() {
        isload = true;
        mRefreshListView.setRefreshing(true);
        HttpManager.GetRobOrderInfo(user.getMasterId(), competingStatus, startCount, PageCount, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                ProgressDialogManager.getInstance(getContext()).dismiss();
                List<ScrambleOrderModel> list = gson.fromJson(ParseJson.getParseResult(result), new TypeToken<List<ScrambleOrderModel>>() {
                }.getType());
                // Rows are appended, so a reload from the start needs a fresh empty list before
                // the call; the pull-down and popup handlers supply one.
                mdata.addAll(list);
                LogUtils.e(mdata.size() + "订单长度:" + list.size());
                if (mdata.size() == 0) {//显示缺省页

                    // The placeholder is attached only when the very first page comes back empty.
                    if (startCount == 0) {
                        mRefreshListView.setEmptyView(findViewById(R.id.empty_img));
                    }

                } else {
                    // An empty later page rolls the offset back. At startCount 20 with no rows
                    // returned it goes back to 10, so the next pull-up asks for 20 again instead
                    // of skipping ahead.
                    if (list.size() == 0) {
                        ToastManager.show(getContext(), "没有更多数据了");
                        startCount -= PageCount;
                    }
                }
                isload = false;
                mAdapter.setData(mdata);
                mRefreshListView.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String message) {
                ProgressDialogManager.getInstance(getContext()).dismiss();
                ToastManager.show(getContext(), "数据加载失败:" + message);
                // A failure discards every loaded row and shows the network-error placeholder, so
                // the offset returns to -10 and the next pull-up asks for 0.
                startCount = -PageCount;
                isload = false;
                TextView empty = (TextView) findViewById(R.id.empty_img);
                empty.setText("网络异常！");
                Drawable top = getResources().getDrawable(R.drawable.bg_dw);
                // setCompoundDrawables draws a drawable within its own bounds, so they are set
                // from its minimum size first; without that the icon would have zero size.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                empty.setCompoundDrawables(null, top, null, null);
                mRefreshListView.setEmptyView(empty);
                mdata = new ArrayList<>();
                mAdapter.setData(mdata);
                mRefreshListView.onRefreshComplete();
            }
        });
    }

    private ListItemClickLinster popClickListener = new ListItemClickLinster() {
        @Override
        public void ItemClick(int position) {
            // Switching filters during a load is refused, because the offset and list reset here
            // would mix with the running request's result.
            if (isload) {
                ToastManager.show(getContext(), "数据还在加载中");
                return;
            }
            mdata = new ArrayList<>();
            startCount = 0;
            competingStatus = position;
            setToolbarRightTitle(mListPop.get(position));
            loadDataInfo();
        }
    };
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (isload) return;
            startCount = 0;
            mdata = new ArrayList<>();
            loadDataInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (isload) return;
            // Pull-up only advances the offset and keeps the existing rows, so the next page is
            // appended to them.
            startCount += PageCount;
            loadDataInfo();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<ScrambleOrderModel> models = mAdapter.getData();
            // The pull-to-refresh list counts its header as position 0, so the first data row
            // arrives as position 1 and maps to index 0.
            int index = position - 1;
            // Order type 1 opens HistoryQiangDanDetailActivity and type 2 opens
            // HistoryJobworkOrderActivity. Any other type does nothing on tap.
            if (models.get(index).getOrderType() == 1) {
                Intent intent = new Intent(getContext(), HistoryQiangDanDetailActivity.class);
                intent.putExtra("data", mAdapter.getData().get(index));
                startActivity(intent);
            } else if (mAdapter.getData().get(index).getOrderType() == 2) {//副业
                Intent intent = new Intent(getContext(), HistoryJobworkOrderActivity.class);
                intent.putExtra("data", mAdapter.getData().get(index));
                startActivity(intent);
            }

        }
    };

    private Handler mHandler = new Handler() {
    };
}

/*
 * Lists the signed-in master's system messages in a pull-to-refresh list, ten per page. Half a
 * second after the view is built, it reads the saved master profile, shows the refresh spinner and
 * loads page one. Pull-down resets to page one and pull-up fetches the next page. Both go through
 * getListData, which appends each response to msgData and passes that list to the adapter. The
 * isLoadData flag blocks a second request while one is pending. Tapping a row opens its detail
 * screen and sets that message's status to 2 locally.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MessageDetailActivity;
import com.alrenix.leshifu.adapter.MessageAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.MessageModel;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {
    private View mView = null;
    private PullToRefreshListView ptr_msg;                //listview  显示消息列表
    private MessageAdapter mMessageAdapter;               //消息适配器
    private SifuModel user;                                //登录者信息
    private List<MessageModel> msgData;                   //消息对象
    private boolean isLoadData;                           //是否正在使用网络加载数据作为标记
    private int showType = 0;                             //显示view 类型
    /**
     * Next page to request, counted from 1. It is reset to 1 by upDataListData and advanced only
     * after a successful response.
     */
    private int startPage = 1;
    private final int pageCount = 10;

    private Handler mHandler = new Handler() {
    };

    public MessageFragment(int type) {
        // showType is passed unchanged to the server request as the message type to list.
        showType = type;
    }

    /**
     * The system re-creates the fragment through this constructor; showType then stays 0.
     */
    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        mView = pInflater.inflate(R.layout.fragment_message,null,false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        ptr_msg= (PullToRefreshListView) mView.findViewById(R.id.ptr_msg);
        ptr_msg.setMode(PullToRefreshBase.Mode.BOTH);
        ptr_msg.setOnRefreshListener(this);
        //设置listview列表适配器
        mMessageAdapter = new MessageAdapter(getActivity());
        ptr_msg.setAdapter(mMessageAdapter);
        ptr_msg.setOnItemClickListener(this);
    }

    private void initData() {
         user =  SPUtils.getObj(getActivity(),"sifoInfo",SifuModel.class);
        // The first load goes through the same reset path as a pull-down, so the list starts at
        // page 1 with an empty msgData.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_msg.setRefreshing(true);
                upDataListData();              //刷新消息列表
            }
        }, 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }



    //实现下拉刷新和上拉加载的接口方法
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The gesture is ignored while a request is pending, and the list stays in its refresh
        // state until that request's callback calls onRefreshComplete.
        if (isLoadData) {
            return;
        }
        upDataListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same guard as pull-down, so a load-more cannot run alongside a refresh and advance
        // startPage twice.
        if (isLoadData) {
            return;
        }
        loadMoreListData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent mIntent = new Intent(getActivity(), MessageDetailActivity.class);
        List<MessageModel> data = mMessageAdapter.getData();
        // The clicked position is one above the adapter index, so the first message arrives as i =
        // 1 and reads index 0.
        mIntent.putExtra("data",data.get(i-1));
        startActivity(mIntent);
        // Changing the local copy after launching the detail screen lets the row redraw with its
        // new status without reloading from the server.
        upDataCurrentPositonState(i-1);//更新被点击消息的State状态
    }

    /**
     * 加载更多
     */
    private void loadMoreListData() {
        getListData();
    }

    private void upDataListData(){
        startPage = 1;
        // A new list replaces the old one, so a refresh discards earlier pages. A load-more keeps
        // the same list and appends to it.
        msgData = new ArrayList<>();
        getListData();
    }

    private void upDataCurrentPositonState(int position) {
        mMessageAdapter.getData().get(position).setStatus(2);
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds centered purple text that fills the list and is installed as its empty view. Callers
     * use it only when the adapter holds no rows.
     */
    private void addEmaptLayout(String msg){
        TextView textView = new TextView(getActivity());
        textView.setTextColor(getActivity().getResources().getColor(R.color.purple));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        ptr_msg.setEmptyView(textView);
    }





    //获取网络消息数据
    private void getListData() {
        // The flag is set before the request and cleared in both callbacks, so the pull handlers
        // skip gestures until a response arrives.
        isLoadData = true;
        // Sends the master id from the saved profile as a string, the message type, the current
        // page and the page size of 10.
        HttpManager.getSifuSystemMessages(String.valueOf(user.getMasterId()), showType, startPage,pageCount, new AsynHttpListener() {
            @Override
            public void onSuccessState(String pResult) {
                String parseResult = ParseJson.getParseResult(pResult);
                // ParseJson extracts the payload, and Gson turns that JSON array into MessageModel
                // objects.
                List<MessageModel> msg = gson.fromJson(parseResult,new TypeToken<List<MessageModel>>(){}.getType());
                // The page is appended to msgData and the same list is given to the adapter. For
                // example, after two full pages msgData holds 20 messages and startPage is 3.
                msgData.addAll(msg);
                mMessageAdapter.setData(msgData);
                startPage++;
                isLoadData = false;
                // The empty view is set only when nothing has been loaded at all, for example when
                // page one comes back as an empty array.
                if(mMessageAdapter.getData().size()==0){
                    addEmaptLayout("没有消息记录");
                }
                ptr_msg.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String pResult) {
                ToastManager.show(getContext(), "加载失败,下拉试试");
                // startPage is left unchanged on failure, so the next pull-up asks for the same
                // page again.
                isLoadData = false;
                if(mMessageAdapter.getData().size()==0){
                    addEmaptLayout("加载失败,下拉试试!");
                }
                ptr_msg.onRefreshComplete();
            }
        });
    }


}

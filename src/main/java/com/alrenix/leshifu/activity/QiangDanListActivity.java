/*
 * Shows the technician's grabbed orders in a pull-to-refresh list, paged ten at a time by an
 * offset and filtered by a status picked from a popup. Pull-down, a popup choice and the first
 * load all reset the list and offset, while pull-up moves the offset forward and appends. Each of
 * these paths goes through loadDataInfo, whose callbacks merge the page into mdata and hand it to
 * the adapter. The isload flag is shared by all of them so that only one request runs at a time.
 * Tapping a row opens that order's detail screen.
 */
package com.alrenix.leshifu.activity;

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
import com.alrenix.leshifu.dto.order.ScrambleOrderDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QiangDanListActivity extends BaseActivity{

	private PullToRefreshListView mRefreshListView;
	private ListPopWindow mListPopWindow;
	private List<String> mListPop;
	private QiangDanListAdapter  mAdapter;
	/**
	 * Accumulated rows across pages; reset to a new list whenever the offset returns to 0, then
	 * appended to by each successful page.
	 */
	private List<ScrambleOrderModel> mdata;
	/**
	 * Read from preferences in initView; loadDataInfo dereferences it, so initView must run before
	 * any load.
	 */
	private SifuModel user;
	/**
	 * Offset of the next page request; moves in steps of PageCount, e.g. 0, 10, 20.
	 */
	private int startCount=0;
	private final int PageCount=10;
	/**
	 * Status filter sent with each request; equals the index of the chosen popup entry, 0 to 3.
	 */
	private int competingStatus=0;
	/**
	 * True from the start of a request until either callback finishes, so loads never overlap.
	 */
	private boolean isload;
	
	private ListItemClickLinster popClickListener=new ListItemClickLinster() {
		@Override
		public void ItemClick(int position) {
			// A filter change during a running load is refused rather than queued, so the old
			// response can't be merged into the new filter's list.
			if(isload){
				ToastManager.show(getContext(), "数据还在加载中");
			}else{
			mdata=new ArrayList<ScrambleOrderModel>();
			startCount=0;
			competingStatus=position;
			setTitle(mListPop.get(position));
			setRightTitle(mListPop.get(position));
			loadDataInfo();
			}
		}
	};
	
	/**
	 * The clicked row position runs one ahead of the adapter data because of the refresh list's
	 * leading row, hence position-1 below.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(getContext(),HistoryQiangDanDetailActivity.class);
			intent.putExtra("data", (Serializable)mAdapter.getData().get(position-1));
			startActivity(intent);
		}
		
	};
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener=new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!isload){
				startCount=0;
				mdata=new ArrayList<ScrambleOrderModel>();
				loadDataInfo();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!isload){
				// Pull-up asks for the following page; if it comes back empty, onSuccessState
				// steps the offset back again.
				startCount=startCount+PageCount;
				loadDataInfo();
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiangdanlist);
		initView();
		initData();
	}
	
	@SuppressWarnings("unchecked")
	private void initView(){
		initTitle();
		setTitle("已抢订单");
		setRightTitle("抢单状态");
		setRightTitleImage(R.drawable.icon_jt3);
		mListPop=new ArrayList<String>();
		mListPop.add("已抢订单");
		mListPop.add("抢单成功");
		mListPop.add("抢单失败");
		mListPop.add("等待审核");
		mListPopWindow=new ListPopWindow(this, mListPop);
		mListPopWindow.setListItemClickLinster(popClickListener);
		mAdapter=new QiangDanListAdapter(getContext());
		mRefreshListView=(PullToRefreshListView) findViewById(R.id.listview_qdl);
		// BOTH enables pull-down (reload) and pull-up (next page).
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnItemClickListener(mOnItemClickListener);
		mRefreshListView.setOnRefreshListener(mOnRefreshListener);
		user=SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
	}
	
	private void initData(){
		mdata=new ArrayList<ScrambleOrderModel>();
		// The blocking dialog is shown only for the first load; both callbacks dismiss it, which
		// does nothing harmful on later loads.
		ProgressDialogManager.getInstance(getContext()).show("加载数据中");
		loadDataInfo();
	}
	@Override
	public void onPressBackButton() {
		finish();
	}
	
	@Override
	public void onPressRightButton() {
		mListPopWindow.show(getRightTitle());
	}
	
	private void loadDataInfo(){
		isload=true;
		// Shows the refresh indicator even for loads not started by a gesture, such as a popup
		// filter change.
		mRefreshListView.setRefreshing(true);
		HttpManager.GetRobOrderInfo(user.getMasterId(), competingStatus, startCount, PageCount, new AsynHttpListener() {

			@Override
			public void onSuccessState(String result) {
				ProgressDialogManager.getInstance(getContext()).dismiss();
				ScrambleOrderDto scrambleOrderDto=gson.fromJson(result,ScrambleOrderDto.class);
				List<ScrambleOrderModel> data=scrambleOrderDto.getResultText();
				mdata.addAll(data);
				LogUtils.e(mdata.size()+"订单长度:"+data.size());
				// The empty view is attached only when the first page has no rows, so an empty
				// later page doesn't blank a list that has data.
				if(mdata.size()==0){
					if(startCount==0){
						mRefreshListView.setEmptyView(findViewById(R.id.empty_img));
					}
				}else{
					if(data.size()==0){
						ToastManager.show(getContext(), "没有更多数据了");
						// Undoes the pull-up advance: at offset 20 an empty page sets it back to
						// 10, so the next pull-up asks for 20 again.
						startCount=startCount-PageCount;
					}
				}
				isload=false;
				mAdapter.setData(mdata);
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void OnErrorFailure(String text) {
				ProgressDialogManager.getInstance(getContext()).dismiss();
				ToastManager.show(getContext(), "数据加载失败:"+text);
				// Also steps back on failure; the list is cleared below, so the offset returns to
				// -10 and the next pull-up requests 0.
				startCount=-PageCount;
				isload=false;
				LogUtils.e("sdfdfdfdfdfdd---------------"+startCount);
				LogUtils.e("sdfdfdfdfdfdd---------------"+startCount);
				TextView tv_empty=(TextView) findViewById(R.id.empty_img);
				tv_empty.setText("网络异常！");
				Drawable drawable = getResources().getDrawable(R.drawable.bg_dw); 
		        // setCompoundDrawables draws with the drawable's own bounds, so they must be set
		        // first or the icon has no size.
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_empty.setCompoundDrawables(null, drawable, null, null);
				mRefreshListView.setEmptyView(tv_empty);
				mdata=new ArrayList<ScrambleOrderModel>();
				mAdapter.setData(mdata);
				mRefreshListView.onRefreshComplete();
				
			}
		});
	}
	

	private Handler mHandler=new Handler(){

	};
}

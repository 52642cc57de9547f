/*
 * Shows the master's past monthly income as a sticky-header list and opens one month's details
 * when a row is tapped. onCreate reads the stored master record saved under "sifoInfo" and
 * requests the history with isAsc "0". On success the callback parses the response into dto and
 * sends message 1 to handler2, which builds the adapter from dto.getResultText() and wires the
 * list listeners. Row clicks index that same dto list, and the adapter exists only after a
 * successful response. On failure no adapter is set and the empty view reads "网络异常".
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.HistorySticyListAdapter;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuIncomeMonthDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuIncomeMonthDetilVo;
import com.alrenix.leshifu.util.SPUtils;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HistoryIncomeActivity extends BaseActivity implements StickyListHeadersListView.OnHeaderClickListener,
		AdapterView.OnItemClickListener, StickyListHeadersListView.OnLoadingMoreLinstener {
	
	/**
	 * Date fields in the history response must match "yyyy-MM-dd HH:mm:ss" for Gson to parse them.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	private StickyListHeadersListView stickyLV;
	
	private HistorySticyListAdapter adapter;
	private SifuModel sifuModel;
	
	/** 数据的对象 */
private SifuIncomeMonthDto dto;
	
	/** 进度条文字 */
	private TextView progressBarTextView;
	/** 进度条 */
	private View progressBarView;
	/** 进度条加载动画 */
	private AnimationDrawable loadingAnimation;
	private LayoutInflater inflater;
	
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
		setContentView(R.layout.activity_history_income);
		initToolBar("历史账单");
		sifuModel = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo", SifuModel.class);
		stickyLV = (StickyListHeadersListView) findViewById(R.id.history_stickyList);
		// The master id comes from the record stored under "sifoInfo", so that record must already
		// be saved. "0" is passed as the isAsc value.
		getHistoryIncomeNetWork(sifuModel.getMasterId().toString(), "0");
	}
	
	/**
	 * 网络请求获取师傅历史收入数据
	 * @param masterid
	 * @param isAsc
	 */
 private void getHistoryIncomeNetWork(String masterid,String isAsc){
     HttpManager.getHistoryIncomeNetWork(masterid, isAsc, new AsynHttpListener(this,"获取中") {
        @Override
        public void onSuccessState(String response) {
            dto = gson.fromJson(response,SifuIncomeMonthDto.class);
            // The callback only parses. Building the adapter is passed to handler2 as what == 1,
            // so the list is set up in handleMessage.
            handler2.sendEmptyMessage(1);
        }
        @Override
        public void OnErrorFailure(String flag) {
            TextView emptyView = (TextView) findViewById(R.id.empty);
            emptyView.setText("网络异常");
            stickyLV.setEmptyView(emptyView);
        }
    });
 }
	/**
	 * 加载完毕
	 */
	public void loadingFinished() {
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		progressBarView.setVisibility(View.INVISIBLE);
		progressBarTextView.setVisibility(View.INVISIBLE);
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Created while the activity is constructed, so it uses the looper of the thread that builds
	 * the activity.
	 */
	private MHandler handler2 = new MHandler();
	
	class MHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 1 is handled, which is the message sent after a successful parse.
			if (msg.what == 1) {
				adapter = new HistorySticyListAdapter();
				adapter.init(HistoryIncomeActivity.this, dto.getResultText());
				stickyLV.setAdapter(adapter);
				stickyLV.setOnItemClickListener(HistoryIncomeActivity.this);
				stickyLV.setOnHeaderClickListener(HistoryIncomeActivity.this);
				stickyLV.setLoadingMoreListener(HistoryIncomeActivity.this);
				// The R.id.empty view shows when the result list has no rows.
				stickyLV.setEmptyView(findViewById(R.id.empty));
				
			}
		}
	}
	
	/* 页面不可见时直接关闭 */
	@Override
	protected void onStop() {
		super.onStop();
		// Finishes as soon as the screen stops being visible. After a row opens MyIncomeActivity,
		// pressing back there skips this screen.
		HistoryIncomeActivity.this.finish();
	}
	
	
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
							  boolean currentlySticky) {
	
	}
	
	@Override
	public void OnLoadingMore() {
	
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
			Intent intent = new Intent(this,MyIncomeActivity.class);
		// Builds the date extra as year + "-" + month + "-01". For example, year Y and month 3
		// give "Y-3-01"; the month is joined exactly as getMonth returns it. The position indexes
		// dto's list directly because no header view is added to this list.
		intent.putExtra("date",((SifuIncomeMonthDetilVo) dto.getResultText().get(position)).getYear()+"-"+((SifuIncomeMonthDetilVo) dto.getResultText().get(position)).getMonth()+"-01");
			startActivity(intent);
	}
}

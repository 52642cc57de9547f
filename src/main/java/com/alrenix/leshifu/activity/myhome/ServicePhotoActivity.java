/*
 * Lists a master's service photos page by page and, when started with ischeck true, lets the user
 * pick entries and return them to the caller. initView takes the master from preferences and the
 * mode and preselected entries from the intent. initData fetches the photo and order counts and,
 * 500 ms later, starts the first page load. The pull handlers share start, mdata and isload with
 * getData, and onClick returns the adapter's selection as the result.
 */
package com.alrenix.leshifu.activity.myhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.ServicePhotoAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.home.ServiceListVo;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.model.home.UserOrderListVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServicePhotoActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private ServicePhotoAdapter mAdapter;
	private List<UserOrderListVo> mdata;
	private RelativeLayout layout_empty;
	private PullToRefreshListView pull_listview;
	private TextView empty_img;
	private int start = 0;
	private int end = 10;
	private boolean isload;
	private SifuDetailVo data;
	private TextView tv_ptoto_num;
	private SifuModel user;

	/**
	 * Selection-mode flag from the intent; it shows or hides the save button and is passed to the
	 * adapter.
	 */
	private boolean ischeck = false;
	private Button bt_save_main;
	/**
	 * Entries preselected by the caller under "check"; replaced by an empty list when absent, so
	 * the adapter always gets a list.
	 */
	private List<String> checkData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_photo);
		initView();
		initData();
	}

	private void initView() {
		user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		data = (SifuDetailVo) getIntent().getSerializableExtra("data");
		ischeck = getIntent().getBooleanExtra("ischeck", false);
		checkData = getIntent().getStringArrayListExtra("check");
		if (checkData == null)
			checkData = new ArrayList<String>();
		initTitle();
		setTitle(getResources().getString(R.string.service_photo_tile));

		mdata = new ArrayList<UserOrderListVo>();
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		empty_img = (TextView) findViewById(R.id.empty_img);
		tv_ptoto_num = (TextView) findViewById(R.id.tv_ptoto_num);
		bt_save_main = (Button) findViewById(R.id.bt_save_main);
		bt_save_main.setOnClickListener(this);

		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);

		pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new ServicePhotoAdapter(getContext(), ischeck, checkData);
		pull_listview.setAdapter(mAdapter);
		// The label shows zeros until getNumPtoto's response fills in the counts.
		tv_ptoto_num.setText(String.format(getResources().getString(R.string.service_photo_num, "0", "0")));
		pull_listview.setOnRefreshListener(this);
		if (ischeck) {
			bt_save_main.setVisibility(View.VISIBLE);
		} else {
			bt_save_main.setVisibility(View.GONE);
		}
	}

	private void initData() {
		getNumPtoto();
		// The first load waits 500 ms on mHandler, then shows the refresh indicator and calls
		// getData.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pull_listview.setRefreshing(true);
				getData();
			}
		}, 500);

	}

	@Override
	public void onPressBackButton() {
		finish();
	}

	@Override
	public void onPressRightButton() {

	}

	private void getNumPtoto() {
		HttpManager.GetServicePhotoNum("" + user.getMasterId(), new AsynHttpListener() {

			@Override
			public void onSuccessState(String result) {
				JSONObject jsonObject;
				try {
					// Both counts come from the resultText object; a missing key or a body that
					// won't parse is caught and leaves the label unchanged.
					jsonObject = new JSONObject(result).getJSONObject("resultText");
					tv_ptoto_num.setText(String.format(getResources().getString(R.string.service_photo_num,
							"" + jsonObject.getInt("serviceImgCount"), "" + jsonObject.getInt("orderServiceCount"))));
				} catch (Exception e) {
				}

			}

			// A failed count request leaves the label as it is.
			@Override
			public void OnErrorFailure(String text) {

			}
		});
	}

	private void getData() {
		isload = true;
		HttpManager.GetServicePhotoList("" + user.getMasterId(), start, end, new AsynHttpListener() {

			@Override
			public void onSuccessState(String result) {
				LogUtils.e(result);
				try {
					// The page is parsed from the resultText object into ServiceListVo; any
					// exception in parsing or list handling steps start back by 10 and shows a
					// toast.
					ServiceListVo data = gson.fromJson(new JSONObject(result).getJSONObject("resultText")
							.toString(), ServiceListVo.class);
					LogUtils.e("长度------" + data.getOrderServiceImgList().size());
					List<UserOrderListVo> datas = data.getOrderServiceImgList();
					mdata.addAll(datas);
					mAdapter.setData(mdata);
					if (mdata.size() == 0) {
						empty_img.setText("还没有服务照片哦");
						pull_listview.setEmptyView(layout_empty);
					}
					// An empty page beyond the first undoes the pull-up step: start 10 with no
					// rows returns to 0, so the next pull-up asks for 10 again.
					if (datas.size() == 0 && start != 0) {
						if (start > 0)
							start = start - 10;
					}
				} catch (Exception e) {
					if (start > 0)
						start = start - 10;
					ToastManager.show(mContext, "加载失败,下拉重试!");
				}
				// Runs after both the success path and the caught-exception path, so isload never
				// stays set after a response.
				isload = false;
				pull_listview.onRefreshComplete();
			}

			@Override
			public void OnErrorFailure(String text) {
				if (start > 0)
					start = start - 10;
				isload = false;
				pull_listview.onRefreshComplete();
				empty_img.setText("加载失败,下拉重试!");
				pull_listview.setEmptyView(layout_empty);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isload) {
			start = 0;
			mdata = new ArrayList<UserOrderListVo>();
			getData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isload) {
			this.start = start + 10;
			getData();
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity; used only to delay the first
	 * load.
	 */
	private Handler mHandler = new Handler() {
	};

	@Override
	public void onClick(View v) {

		// The adapter's data is cast to a string list; more than 6 entries shows a toast and keeps
		// the screen open, otherwise the list goes back under "data" with RESULT_OK.
		ArrayList<String> imgarray = (ArrayList<String>) mAdapter.getData();
		if (imgarray.size() > 6) {
			ToastManager.show(mContext, "选择图片不能超过6张!");
		} else {

			Intent intent = new Intent();
			intent.putStringArrayListExtra("data", imgarray);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}
}

/*
 * Lists the master's service photos in a pull-to-refresh list loaded in pages, and can optionally
 * let the user pick photos to return. The extra "ischeck" turns on selection and the save button,
 * and "check" holds the preselected paths handed to ServicePhotoAdapter. Pulling down resets the
 * offset and reloads, while pulling up moves the offset on by 10. getData appends each reply to
 * mdata, and isload makes refreshes that start during a request return early. getNumPtoto fills a
 * separate two-number counter. Save returns the adapter's data under "data", capped at 6 entries.
 */
package com.alrenix.leshifu.activity.home;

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

/**
 * 服务照片 编辑
 */
public class ServicePhotoActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView pull_listview;// 照片列表
	ListView mListView;
	private ServicePhotoAdapter mAdapter;
	private Button bt_save_main; // 保存

	private List<UserOrderListVo> mdata; // List数据
	private RelativeLayout layout_empty; // 空布局
	/**
	 * isload is set in getData and cleared in both callbacks, so a pull made during a request does
	 * nothing.
	 */
	private boolean isload; // 判断是否在加载数据
	/**
	 * start is the paging offset sent with each request. end stays 10 and is passed unchanged with
	 * every request.
	 */
	private int start = 0;
	private int end = 10;
	private TextView empty_img, tv_ptoto_num;
	private SifuDetailVo data;
	private SifuModel user;
	private boolean ischeck = false;// 是否可以选择照片
	private List<String> checkData;

	/**
	 * The handler is used only to delay the first load in initData.
	 */
	private Handler mHandler = new Handler() {
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_photo);
		initView();
		initData();
	}

	private void initView() {
		user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		data = (SifuDetailVo) this.getIntent().getSerializableExtra("data");
		ischeck = this.getIntent().getBooleanExtra("ischeck", false);
		// A missing "check" list becomes an empty list, so the adapter always receives a list.
		checkData = getIntent().getStringArrayListExtra("check");
		if (checkData == null) {
			checkData = new ArrayList<String>();
		}
		initToolBar(getResources().getString(R.string.service_photo_tile));
		mdata = new ArrayList<UserOrderListVo>();
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		empty_img = (TextView) findViewById(R.id.empty_img);
		tv_ptoto_num = (TextView) findViewById(R.id.tv_ptoto_num);
		bt_save_main = (Button) findViewById(R.id.bt_save_main);
		bt_save_main.setOnClickListener(this);
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);

		pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new ServicePhotoAdapter(this.getContext(), ischeck,
				checkData);
		pull_listview.setAdapter(mAdapter);
		// Zero counts are shown until getNumPtoto replies.
		tv_ptoto_num.setText(String.format(getResources().getString(
				R.string.service_photo_num, "0", "0")));
		pull_listview.setOnRefreshListener(this);
		if (ischeck) {
			bt_save_main.setVisibility(View.VISIBLE);
		} else {
			bt_save_main.setVisibility(View.GONE);
		}

	}

	private void initData() {
		// After 500 ms, setRefreshing(true) shows the header; the library build in use does not
		// call the refresh listener for it, so onPullDownToRefresh is called here to load the
		// first page.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pull_listview.setRefreshing(true);
				onPullDownToRefresh(pull_listview);
				getNumPtoto();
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

	/**
	 * 获取照片数目
	 */
	private void getNumPtoto() {
		// Both requests identify the master by the SifuModel cached under "sifoInfo".
		HttpManager.GetServicePhotoNum("" + user.getMasterId(),
				new AsynHttpListener() {

					@Override
					public void onSuccessState(String result) {
						try {
							// The reply must hold a resultText object with the integers
							// serviceImgCount and orderServiceCount. Any parse error is ignored
							// and leaves the previous counter text.
							JSONObject jsonObject = new JSONObject(result)
									.getJSONObject("resultText");
							tv_ptoto_num.setText(String
									.format(ServicePhotoActivity.this.getResources().getString(
											R.string.service_photo_num,
											""
													+ jsonObject
															.getInt("serviceImgCount"),
											""
													+ jsonObject
															.getInt("orderServiceCount"))));
						} catch (Exception e) {

						}
					}

					@Override
					public void OnErrorFailure(String result) {

					}
				});
	}

	/**
	 * 获取照片列表
	 */
	private void getData() {
		isload = true;
		HttpManager.GetServicePhotoList("" + user.getMasterId(), start, end,
				new AsynHttpListener() {

					@Override
					public void onSuccessState(String result) {
						LogUtils.e(result);
						try {
							// The resultText object is re-serialized and mapped into ServiceListVo
							// with the base class's gson.
							ServiceListVo vo = ServicePhotoActivity.this.gson.fromJson(new JSONObject(
									result).getJSONObject("resultText")
									.toString(), ServiceListVo.class);
							LogUtils.e("长度------"
									+ vo.getOrderServiceImgList().size());
							List<UserOrderListVo> list = vo
									.getOrderServiceImgList();
							// A pull-down has just replaced mdata with a fresh list, so a refresh
							// shows only the first page, while pull-ups keep appending pages.
							mdata.addAll(list);
							mAdapter.setData(mdata);
							// The empty view appears only when nothing at all has loaded, not when
							// a later page comes back empty.
							if (mdata.size() == 0) {
								empty_img.setText("还没有服务照片哦");
								pull_listview.setEmptyView(layout_empty);
							}
							// An empty later page moves start back by 10, so the next pull-up asks
							// for the same offset again. For example, start 20 with an empty reply
							// becomes 10, and the next pull-up requests 20 again.
							if (list.size() == 0 && start != 0 && start > 0) {
								start = start - 10;
							}
						} catch (Exception e) {
							// A reply that fails to parse also moves the offset back and tells the
							// user to pull down and retry.
							if (start > 0) {
								start = start - 10;
							}
							ToastManager.show(mContext, "加载失败,下拉重试!");
						}
						isload = false;
						// onRefreshComplete ends the header or footer animation on the success
						// path. The error path does the same.
						pull_listview.onRefreshComplete();
					}

					@Override
					public void OnErrorFailure(String result) {
						// A failed request moves the offset back the same way and shows the retry
						// text in the empty view.
						if (start > 0) {
							start = start - 10;
						}
						isload = false;
						pull_listview.onRefreshComplete();
						empty_img.setText("加载失败,下拉重试!");
						pull_listview.setEmptyView(layout_empty);
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (isload) {
			return;
		}
		start = 0;
		// Replacing the list rather than clearing it leaves the adapter on the old list until the
		// reply calls setData.
		mdata = new ArrayList<UserOrderListVo>();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (isload) {
			return;
		}
		// Example: after the first page (start 0), a pull-up requests start 10.
		start = start + 10;
		getData();
	}

	@Override
	public void onClick(View v) {
		// putStringArrayListExtra needs an ArrayList, so the adapter's data is cast to one. More
		// than 6 entries blocks saving with a toast.
		ArrayList<String> photos = (ArrayList<String>) mAdapter.getData();
		if (photos.size() > 6) {
			ToastManager.show(mContext, "选择图片不能超过6张!");
			return;
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("data", photos);
		setResult(RESULT_OK, intent);
		finish();
	}

}

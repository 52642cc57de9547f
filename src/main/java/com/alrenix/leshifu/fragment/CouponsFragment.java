/*
 * Lists activities fetched from HttpManager.getAllActivities in a pull-to-refresh list backed by
 * ImageAdapter. onCreateView sets up the list and fires the first load, and pulling down reloads.
 * isload stops a second request from starting while one is in flight. Both callbacks end the
 * refresh indicator and clear isload.
 */
package com.alrenix.leshifu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.ImageAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CouponsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View mView;
	private PullToRefreshListView refreshview;
	private ImageAdapter mImageAdapter;
	private List<ActivitiesModel> data;
	/**
	 * Set before each request and cleared in both callbacks, so a failed load still allows a
	 * retry.
	 */
	private boolean isload;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_coupons, null);
		initView();
		initdata();
		return mView;
	}

	private void initView() {
		refreshview = (PullToRefreshListView) mView
				.findViewById(R.id.refreshview);
		// Only pull-down is enabled, which is why onPullUpToRefresh is empty.
		refreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mImageAdapter = new ImageAdapter(getActivity());
		refreshview.setOnRefreshListener(this);
		refreshview.getRefreshableView().setAdapter(mImageAdapter);
		// The list shows this in place of rows whenever the adapter has no items.
		TextView emptyview = new TextView(getActivity());
		emptyview.setBackgroundResource(R.drawable.bg_coupons);
		refreshview.setEmptyView(emptyview);
	}

	private void initdata() {
		getAllData();
	}

	private void getAllData() {
		isload=true;
		HttpManager.getAllActivities(new AsynHttpListener() {
			@Override
			public void onSuccessState(String result) {
				// ParseJson.getParseResult pulls out the payload, which is then read as a List of
				// ActivitiesModel. The TypeToken is needed because a generic list type can't be
				// given as a plain class.
				data = gson.fromJson(ParseJson.getParseResult(result),
						new TypeToken<List<ActivitiesModel>>() {
						}.getType());
				mImageAdapter.setData(data);
				refreshview.onRefreshComplete();
				isload=false;
			}

			@Override
			public void OnErrorFailure(String msg) {
				ToastManager.show(getActivity(), "活动加载失败,下拉重试:" + msg);
				refreshview.onRefreshComplete();
				isload=false;
			}
		});

	}

	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull during a load is ignored; the running request's onRefreshComplete still ends the
		// indicator.
		if(isload){
			return;
		}
		getAllData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}

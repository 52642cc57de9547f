/*
 * Shows the user's points history as an expandable list of month groups, each holding that month's
 * point records. onCreate finds the views and calls getData, which reloads the cached SifuModel
 * and requests records for the user's masterId. A successful reply is parsed with Gson into
 * SifuPointsDto. Its month groups replace parentList, and initData binds a new adapter, shows the
 * total and wires the exchange button. Pull-to-refresh runs getData again, and both reply paths
 * end the refresh indicator.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuPointsDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuPointsMonthGroupVo;
import com.alrenix.leshifu.model.person.SifuPointsVo;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.ExpandListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 »  积分
 */
public class IntegrationActivity extends BaseActivity {

	private ExpandListView mView;

	/**
	 * Replaced by the server's month-group list on each successful load. getData first resets it
	 * to an empty list.
	 */
	public List<SifuPointsMonthGroupVo> parentList;

	private SifuModel sifuModel;
	private SifuPointsDto dto;
	private SifuPointsVo pointsVo;
	private TextView tv_sy_points;
	private TextView tv_integration_do;

	/**
	 * The date pattern lets Gson parse date fields in the points reply that use the "yyyy-MM-dd
	 * HH:mm:ss" form.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	PullToRefreshScrollView pull_to_refresh_scroll;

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
		setContentView(R.layout.activity_expandable_listview);
		initView();
		getData();
	}

	private void initData() {

		// Runs after every successful load. The onRefreshComplete call that follows initData in
		// onSuccess then ends this refreshing state.
		pull_to_refresh_scroll.setRefreshing(true);
		pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);

		mView.setGroupIndicator(null);
		// A new adapter is built on each load around the current parentList instance, since
		// getData replaces that reference.
		mView.setAdapter(new MyAdapter(parentList, IntegrationActivity.this));
		// Only the first month group opens by default. An empty list skips this and leaves the
		// empty view set in initView visible.
		if (parentList.size() > 0) {
			mView.expandGroup(0);
		}
		// Shows getTotalIncome from the reply as the displayed points figure.
		tv_sy_points.setText(pointsVo.getTotalIncome() + "");

		tv_integration_do.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only account status 3 may open the exchange screen. Any other status gets the
				// "not yet approved" toast.
				if (sifuModel.getAccountStatus() == 3) {
					Intent intent = new Intent(IntegrationActivity.this, ExchangeIntegrationActivity.class);
					startActivity(intent);
				} else {
					ToastManager.show(IntegrationActivity.this, "还没通过审核");
				}
			}
		});
	}

	private void initView() {
		initToolBar("积分");
		pull_to_refresh_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll);
		pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);
		mView = (ExpandListView) findViewById(R.id.el_list);
		mView.setEmptyView(findViewById(R.id.empty));
		tv_sy_points = (TextView) findViewById(R.id.tv_sy_points);
		tv_integration_do = (TextView) findViewById(R.id.tv_integration_do);
	}

	/**
	 * Maps each SifuPointsMonthGroupVo to a group row and each entry of its
	 * getSifuPointsMonthDetilList to a child row. Counts and items are read straight from the list
	 * given at construction.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		private List<SifuPointsMonthGroupVo> list;
		private Context c;

		public MyAdapter(List<SifuPointsMonthGroupVo> list, Context c) {
			this.list = list;
			this.c = c;
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getSifuPointsMonthDetilList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, so the stable ids reported by hasStableIds stay valid only
			// while the list is not reordered.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			IntegrationHodler holder;
			// View-holder pattern: views are inflated and looked up once, then recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				holder = new IntegrationHodler();
				convertView = View.inflate(c, R.layout.item_integration, null);
				holder.income = (TextView) convertView.findViewById(R.id.tv_income);
				holder.outcome = (TextView) convertView.findViewById(R.id.tv_outcome);
				holder.intMonth = (TextView) convertView.findViewById(R.id.tv_integration_month);
				holder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
				convertView.setTag(holder);
			} else {
				holder = (IntegrationHodler) convertView.getTag();
			}
			// The arrow image follows expansion state: icon_jt4 when open, icon_jt3 when closed.
			if (isExpanded) {
				holder.iv_down.setImageResource(R.drawable.icon_jt4);
			} else {
				holder.iv_down.setImageResource(R.drawable.icon_jt3);
			}
			holder.intMonth.setText(list.get(groupPosition).getMonth());
			holder.income.setText("收入：" + list.get(groupPosition).getIncomePoints());
			holder.outcome.setText("支出：" + list.get(groupPosition).getExpendPoints());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			chidHodler holder;
			if (convertView == null) {
				holder = new chidHodler();
				convertView = View.inflate(c, R.layout.item_integration_detail, null);
				holder.day = (TextView) convertView.findViewById(R.id.day);
				holder.executeType = (TextView) convertView.findViewById(R.id.executeType);
				holder.moneyMuch = (TextView) convertView.findViewById(R.id.moneyMuch);
				convertView.setTag(holder);
			} else {
				holder = (chidHodler) convertView.getTag();
			}
			// The day number gets "日" appended, e.g. 5 shows as "5日".
			holder.day.setText(list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getDay() + "日");
			holder.executeType
					.setText(list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getRulesTypeTxt());

			// Status 1 is shown as a gain and any other status as a spend. E.g. 20 points with
			// status 1 shows "+20" in blue-purple; with status 2 it shows "-20" in red.
			if (list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getStatus() == 1) {
				holder.moneyMuch.setTextColor(Color.rgb(79, 69, 188));
				holder.moneyMuch
						.setText("+" + list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition)
								.getPoints());
			} else {
				holder.moneyMuch.setTextColor(Color.rgb(254, 73, 50));
				holder.moneyMuch
						.setText("-" + list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition)
								.getPoints());
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	private void getData() {
		// The cached model is re-read on each load, so a refresh uses the latest saved masterId.
		sifuModel = SPUtils.getObj(IntegrationActivity.this, "sifoInfo", SifuModel.class);
		parentList = new ArrayList<SifuPointsMonthGroupVo>();
		// The start and end counts go as the strings "0" and "3000". Every load, including
		// refresh, asks for the same range rather than paging.
		GetIntegrationNetworkExecute(sifuModel.getMasterId() + "", "0", "3000");
	}

	/**
	 * Pull-to-refresh simply reruns the full load; no partial update is done.
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getData();
		}

	};

	private void GetIntegrationNetworkExecute(String sifuId, String stCount, String endCount) {
		HttpManager.GetIntegrationNetworkExecute(sifuId, stCount, endCount, new AsynHttpListener(
				IntegrationActivity.this, "获取中") {

			@Override
			public void onSuccessState(String result) {
				dto = gson.fromJson(result, SifuPointsDto.class);

				// pointsVo supplies both the month groups for the list and the total shown by
				// initData.
				pointsVo = dto.getResultText();
				parentList = pointsVo.getSifuPointsMonthGroupList();
				initData();
				pull_to_refresh_scroll.onRefreshComplete();
			}

			@Override
			public void OnErrorFailure(String text) {
				// On failure the empty view's text becomes a network error message. Any list data
				// already shown is left in place.
				TextView tv = (TextView) findViewById(R.id.empty);
				tv.setText("网络异常");
				mView.setEmptyView(tv);
				pull_to_refresh_scroll.onRefreshComplete();
			}

		});
	}

	/**
	 * Caches the month row's text views and arrow image, so getGroupView avoids repeated
	 * findViewById calls.
	 */
	class IntegrationHodler {
		TextView intMonth;
		TextView income;
		TextView outcome;
		ImageView iv_down;
	}

	/**
	 * Caches the day, type and points views of a detail row for reuse by getChildView.
	 */
	class chidHodler {
		TextView day;
		TextView executeType;
		TextView moneyMuch;
	}
}

/*
 * Shows a paged list of a master's comments, filtered by score band and optionally by one
 * impression tag. initView labels the filter buttons from the detail object in the intent, then
 * getData requests a page for the master stored in preferences. Filter changes and both pull
 * gestures adjust the shared start offset and mdata list before calling getData, whose callback
 * appends the page and clears isload so the pull handlers can fire again.
 */
package com.alrenix.leshifu.activity.myhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.ImpressionAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.home.ImpressionVoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.home.ImpressionVo;
import com.alrenix.leshifu.model.home.OrderImpressionStatisticsModel;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多评论
 */

public class MoreImpressionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * rg_imp_num picks the score band and rg_tag the impression tag; onCheckedChanged tells them
	 * apart by group id.
	 */
	private RadioGroup rg_imp_num, rg_tag;
	private PullToRefreshListView pull_listview;

	private RadioButton rg_good, rb_min, rb_bad;
	private RadioButton rb_comment_1, rb_comment_2, rb_comment_3;

	private SifuDetailVo data = null;

	private ImpressionAdapter mAdapter;
	private RelativeLayout layout_empty;
	private TextView empty_img;
	/**
	 * Offset of the next page request, moved in steps of 10; end is sent unchanged with every
	 * request.
	 */
	private int start = 0;
	private int end = 10;
	private boolean isload;
	/**
	 * Rows shown by the adapter; a restart swaps in a new list, so the adapter keeps the old rows
	 * until the next success calls setData.
	 */
	private List<ImpressionVo> mdata;

	// 评论标签名称
	private String tagName;

	// 差评中评好评
	private int scoreType = 1;

	/**
	 * Master read from preferences under "sifoInfo"; its id keys every list request.
	 */
	private SifuModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_impress);
		initView();
		// getData must run after initView, which sets user, mAdapter and pull_listview.
		getData();
		initData();
	}

	private void initView() {
		initTitle();
		setTitle(getResources().getString(R.string.comment_tile));
		mdata = new ArrayList<ImpressionVo>();
		user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);

		// initView reads this object straight away, so the intent has to carry it under "data".
		data = (SifuDetailVo) getIntent().getSerializableExtra("data");
		rg_imp_num = (RadioGroup) findViewById(R.id.rg_imp_num);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		empty_img = (TextView) findViewById(R.id.empty_img);

		rg_tag = (RadioGroup) findViewById(R.id.rg_tag);

		rg_good = (RadioButton) findViewById(R.id.rg_good);
		rb_min = (RadioButton) findViewById(R.id.rb_min);
		rb_bad = (RadioButton) findViewById(R.id.rb_bad);

		rb_comment_1 = (RadioButton) findViewById(R.id.rb_comment_1);
		rb_comment_2 = (RadioButton) findViewById(R.id.rb_comment_2);
		rb_comment_3 = (RadioButton) findViewById(R.id.rb_comment_3);

		rg_good.setText("好评(" + data.getGoodCommentCount() + ")");
		rb_min.setText("中评(" + data.getMidCommentCount() + ")");
		rb_bad.setText("差评(" + data.getBadCommentCount() + ")");

		OrderImpressionStatisticsModel impmodel = data.getImpressionStatistics();

		// Tag buttons start hidden and appear only for tags with a non-empty name; a third tag
		// with an empty name leaves two buttons.
		rb_comment_1.setVisibility(View.GONE);
		rb_comment_2.setVisibility(View.GONE);
		rb_comment_3.setVisibility(View.GONE);
		if (impmodel != null) {

			if (!TextUtils.isEmpty(impmodel.getImpressionOneName())) {
				rb_comment_1.setText(impmodel.getImpressionOneName() + "(" + impmodel.getImpressionOneCount() + ")");
				rb_comment_1.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(impmodel.getImpressionTwoName())) {
				rb_comment_2.setText(impmodel.getImpressionTwoName() + "(" + impmodel.getImpressionTwoCount() + ")");
				rb_comment_2.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(impmodel.getImpressionThreeName())) {
				rb_comment_3.setText(impmodel.getImpressionThreeName() + "(" + impmodel.getImpressionThreeCount() + ")");
				rb_comment_3.setVisibility(View.VISIBLE);
			}
		}

		rg_imp_num.setOnCheckedChangeListener(this);
		rg_tag.setOnCheckedChangeListener(this);
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
		pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new ImpressionAdapter(getContext());
		pull_listview.setAdapter(mAdapter);
		pull_listview.setOnRefreshListener(this);
	}

	private void initData() {

	}

	@Override
	public void onPressRightButton() {

	}

	@Override
	public void onPressBackButton() {
		finish();
	}

	private void getData() {
		isload = true;
		HttpManager.GetImpressionList("" + user.getMasterId(), start, end, scoreType, tagName,
				new AsynHttpListener() {

					@Override
					public void onSuccessState(String result) {
						ImpressionVoDto bean = gson.fromJson(result, ImpressionVoDto.class);
						List<ImpressionVo> data = bean.getResultText().getResultText();
						mdata.addAll(data);
						mAdapter.setData(mdata);
						isload = false;
						pull_listview.onRefreshComplete();

						if (mdata.size() == 0) {
							empty_img.setText("没有评论数据哦!");
							pull_listview.setEmptyView(layout_empty);
						}

						// An empty page past the first undoes the pull-up step: start 20 with no
						// rows falls back to 10, and the next pull-up asks for 20 again.
						if (data.size() == 0 && start != 0) {
							if (start > 0)
								start = start - 10;
						}

					}

					@Override
					public void OnErrorFailure(String text) {
						// A failure also steps back from a pull-up offset; at start 0 nothing
						// changes.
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Score buttons map to scoreType 1, 2 and 3 in button order, with 1 as the starting value;
		// the tag and the score band stay set independently, so both apply together.
		if (group.getId() == R.id.rg_imp_num) {
			switch (checkedId) {
			case R.id.rg_good:
				scoreType = 1;
				break;
			case R.id.rb_min:
				scoreType = 2;
				break;
			case R.id.rb_bad:
				scoreType = 3;
				break;
			default:
				break;
			}
		} else if (group.getId() == R.id.rg_tag) {
			switch (checkedId) {
			case R.id.rb_comment_1:
				tagName = data.getImpressionStatistics().getImpressionOneName();
				break;
			case R.id.rb_comment_2:
				tagName = data.getImpressionStatistics().getImpressionTwoName();
				break;
			case R.id.rb_comment_3:
				tagName = data.getImpressionStatistics().getImpressionThreeName();
				break;
			default:
				break;
			}
		}
		// Any filter change reloads from offset 0 into a fresh list; this path runs without
		// checking isload.
		pull_listview.setRefreshing(true);
		start = 0;
		mdata = new ArrayList<ImpressionVo>();
		getData();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isload) {
			start = 0;
			mdata = new ArrayList<ImpressionVo>();
			getData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isload) {
			// Moves one page of 10 ahead; getData's callbacks undo it on an empty page or a
			// failure.
			this.start = start + 10;
			getData();
		}
	}

}

/*
 * Shows a paged list of reviews for the signed-in master. The list is filtered by score (good,
 * middle, bad) and, optionally, by one of up to three impression tags taken from the passed-in
 * detail. Every load goes through getData, which sends start and end and appends the reply to
 * mdata. Pulling down or changing a filter resets start to 0 on a fresh list, and pulling up
 * advances start by 10. start, mdata, isload and requestSeq are shared by the pull callbacks, the
 * filter listener and the response handlers. requestSeq screens out stale replies, and isload
 * screens out overlapping pulls.
 */
package com.alrenix.leshifu.activity.home;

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
 *  评价列表
 */

public class MoreImpressionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>{
    private RadioGroup rg_imp_num,rg_tag;
    private RadioButton rg_good,rb_min,rb_bad,rb_comment_1,rb_comment_2,rb_comment_3;
    private PullToRefreshListView pull_listview;
    private RelativeLayout layout_empty;
    private TextView empty_img;
    private SifuDetailVo data = null;
    /**
     * start is the paging offset, moved in steps of 10. end is passed unchanged with every
     * request.
     */
    private int start= 0,end = 10;
    /**
     * Score filter sent to the server: 1 good, 2 middle, 3 bad, set from rg_imp_num.
     */
    private int scoreType = 1;
    private List<ImpressionVo> mdata;
    private SifuModel user;
    /**
     * Stays null until a tag button is checked; once set, nothing clears it.
     */
    private String tagName;  //标签名称
    /**
     * True while a request is in flight. Set in getData and cleared in both callbacks, it blocks
     * overlapping pull loads. A filter change supersedes the request in flight.
     */
    private boolean isload;
    /**
     * Incremented by each getData call. A callback whose captured number differs belongs to an
     * older request and returns without touching any state.
     */
    private int requestSeq;
    private ImpressionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_impress);
        initView();
        // getData uses user, pull_listview and mAdapter, so it must follow initView.
        getData();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.comment_tile));

        mdata = new ArrayList<>();
        // Reviews are loaded for the master stored under "sifoInfo", not for the one in the "data"
        // extra.
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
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

        OrderImpressionStatisticsModel impressionStatistics = data.getImpressionStatistics();
        // All three tag buttons start hidden. Each is shown only if its name is non-empty, with
        // its count in parentheses, so a name X with count 4 reads "X(4)".
        rb_comment_1.setVisibility(View.GONE);
        rb_comment_2.setVisibility(View.GONE);
        rb_comment_3.setVisibility(View.GONE);
        if (impressionStatistics != null) {
            if (!TextUtils.isEmpty(impressionStatistics.getImpressionOneName())) {
                rb_comment_1.setText(impressionStatistics.getImpressionOneName() + "(" + impressionStatistics.getImpressionOneCount() + ")");
                rb_comment_1.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(impressionStatistics.getImpressionTwoName())) {
                rb_comment_2.setText(impressionStatistics.getImpressionTwoName() + "(" + impressionStatistics.getImpressionTwoCount() + ")");
                rb_comment_2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(impressionStatistics.getImpressionThreeName())) {
                rb_comment_3.setText(impressionStatistics.getImpressionThreeName() + "(" + impressionStatistics.getImpressionThreeCount() + ")");
                rb_comment_3.setVisibility(View.VISIBLE);
            }
        }
        rg_imp_num.setOnCheckedChangeListener(this);
        rg_tag.setOnCheckedChangeListener(this);
        pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
        // BOTH enables the pull-down callback (reload) and the pull-up callback (next page).
        pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new ImpressionAdapter(getContext());
        pull_listview.setAdapter(mAdapter);
        pull_listview.setOnRefreshListener(this);
    }

    private void initData() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    /**
     * 获取评论
     */
    private void getData() {
        isload = true;
        final int seq = ++requestSeq;
        HttpManager.GetImpressionList(user.getMasterId() + "", start, end, scoreType, tagName,new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                if (seq != requestSeq) {return;}
                // The reply is appended to mdata. Filter changes and pull-down replace mdata with
                // a new list before requesting, so only pull-up accumulates pages.
                ImpressionVoDto impressionVoDto= gson.fromJson(result,ImpressionVoDto.class);
                List<ImpressionVo> data= impressionVoDto.getResultText().getResultText();
                mdata.addAll(data);
                mAdapter.setData(mdata);
                isload = false;
                pull_listview.onRefreshComplete();
                // The empty view and its message appear only when nothing has been loaded at all.
                if (mdata.size() == 0) {
                    empty_img.setText("没有评论数据哦!");
                    pull_listview.setEmptyView(layout_empty);
                }
                // An empty page undoes the last advance. From start 20, an empty reply sets it
                // back to 10, so the next pull-up asks for 20 again.
                if(data.size() == 0 && start != 0 && start > 0){start = start - 10;}
            }

            @Override
            public void OnErrorFailure(String message) {
                if (seq != requestSeq) {return;}
                // A failure rolls the offset back in the same way. The failure message only shows
                // when the list is empty, since it lives in the empty view.
                if(start > 0){start = start - 10;}
                isload = false;
                pull_listview.onRefreshComplete();
                empty_img.setText("加载失败,下拉重试!");
                    pull_listview.setEmptyView(layout_empty);

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A change made while a request is in flight supersedes it; the older reply is ignored.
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
            }
        } else if (group.getId() == R.id.rg_tag) {
            switch (checkedId) {
                case R.id.rb_comment_1:
                    // Tag names come from the detail's statistics. Only visible buttons can be
                    // checked, and those were shown only when statistics existed.
                    tagName = data.getImpressionStatistics().getImpressionOneName();
                    break;
                case R.id.rb_comment_2:
                    tagName = data.getImpressionStatistics().getImpressionTwoName();
                    break;
                case R.id.rb_comment_3:
                    tagName = data.getImpressionStatistics().getImpressionThreeName();
                    break;
            }
        }
        // Unlike the pull handlers, this path does not check isload; it always resets paging and
        // reloads. The new list reaches the adapter only when its reply arrives and setData is
        // called.
        start = 0;
        mdata = new ArrayList<>();
        getData();
        pull_listview.setRefreshing(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Ignored while loading, so a pull during a load does not reset start or mdata in the middle
    // of a request.
    if (isload) {return;}
        start = 0;
        mdata = new ArrayList<>();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isload) {return;}
        // Advances one page. The response handlers roll this back if the page comes back empty or
        // fails.
        start += 10;
        getData();
    }
}

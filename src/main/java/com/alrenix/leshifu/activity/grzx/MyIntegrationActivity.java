/*
 * Shows a worker's points balance and a month-by-month history of point gains and deductions in an
 * expandable list with pull-to-refresh. getData reads the saved SifuModel, renders any cached
 * SifuPointsVo at once through initData, and then always asks the server for page 0 with 12 items.
 * A successful reply is parsed, written back under the same cache key and rendered again through
 * initData. A pull gesture repeats getData, and both server callbacks end the refresh animation.
 * MyAdapter turns each SifuPointsMonthGroupVo into a group row and its day details into child
 * rows, using the two holder classes to reuse inflated views.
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
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuPointsDayDetilVo;
import com.alrenix.leshifu.model.person.SifuPointsMonthGroupVo;
import com.alrenix.leshifu.model.person.SifuPointsVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.ExpandListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyIntegrationActivity extends BaseActivity {
    private ExpandListView mView;
    public List<SifuPointsMonthGroupVo> parentList;
    PullToRefreshScrollView pull_to_refresh_scroll;
    private TextView tv_sy_points;
    /**
     * Parses server replies and writes the cached copy with the same date pattern, so cached JSON
     * reads back in the format it was written in.
     */
    private Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private SifuModel sifuModel;
    /**
     * Data currently on screen, from the cache or the network; initData dereferences it, so it
     * must be set before initData runs.
     */
    private SifuPointsVo pointsVo;
    private TextView tv_integration_do;
    /**
     * Created anew on every getData call.
     */
    private CacheDataDbHelper mCacheDataDbHelper;
    /**
     * Cache key: the MD5 of the request path joined with the master id, so each worker's points
     * are cached under a separate entry.
     */
    private String urlTag;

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
    /**
     * The pull gesture reloads through getData, which also re-reads the cached copy before
     * requesting the server.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            getData();
        }
    };
    /**
     * Binds pointsVo to the views once per data source, so after a cache hit it runs twice: first
     * with the cached data, then with the server reply. Each call installs a new MyAdapter over
     * the fresh month list and sets the click handler again.
     */
    private void initData() {
        pull_to_refresh_scroll.setRefreshing(true);
        pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);
        // Hides the built-in expander arrow, because getGroupView draws its own up or down icon.
        mView.setGroupIndicator(null);
        parentList = pointsVo.getSifuPointsMonthGroupList();
        mView.setAdapter(new MyAdapter(parentList,this));
        // Opens the first month group when there is at least one; with no groups, the empty view
        // set in initView stays visible.
        if (parentList.size()>0){
            mView.expandGroup(0);
        }
        // Appending an empty string turns the total into text, so a numeric value is displayed
        // rather than treated as a resource id.
        tv_sy_points.setText(pointsVo.getTotalIncome()+"");
        tv_integration_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Only account status 3 may open the exchange screen; any other status
                        // just shows a toast saying the account has not passed review.
                        if (sifuModel.getAccountStatus()==3){
                            Intent intent = new Intent(MyIntegrationActivity.this, ExchangeIntegrationActivity.class);
                            startActivity(intent);
                        }else {
                            ToastManager.show(MyIntegrationActivity.this,"还没通过审核");
                        }
            }
        });
    }

    private void initView() {
        initToolBar("积分");
        pull_to_refresh_scroll = (PullToRefreshScrollView)findViewById(R.id.pull_to_refresh_scroll);
        pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);
        mView = (ExpandListView) findViewById(R.id.el_list);
        // The view with id empty is shown while the list has no rows; OnErrorFailure later
        // rewrites its text.
        mView.setEmptyView(findViewById(R.id.empty));
        tv_sy_points = (TextView) findViewById(R.id.tv_sy_points);
        tv_integration_do = (TextView) findViewById(R.id.tv_integration_do);
    }

    /**
     * 获取数据
     */
    private void getData() {
        parentList = new ArrayList<>();
        // The profile is read again on every call, so the cache key and the request use the master
        // id that is currently saved.
        sifuModel = SPUtils.getObj(MyIntegrationActivity.this, "sifoInfo",SifuModel.class);
        urlTag = MD5Utils.encode("/sifu/getSifuPointsList"+sifuModel.getMasterId());
        mCacheDataDbHelper = new CacheDataDbHelper(getContext());
        // A cache hit renders immediately, but the network request below runs regardless, so the
        // screen updates again when the server answers.
        if (mCacheDataDbHelper.getCacheByUrl(urlTag)!=null){
            pointsVo = mCacheDataDbHelper.getCacheData(urlTag, SifuPointsVo.class);
            initData();
        }
        // Always the first page of 12 entries; refreshing never requests later pages.
        GetIntegrationNetworkExecute(sifuModel.getMasterId()+"","0","12");
    }

    /**
     * 获取个人数据的积分列表
     *
     * @param masterId
     * @param pageIndex
     * @param pageSize
     */
    private void GetIntegrationNetworkExecute(String masterId, String pageIndex, String pageSize) {
        HttpManager.GetIntegrationNetworkExecute(masterId, pageIndex, pageSize, new AsynHttpListener(MyIntegrationActivity.this, "获取中") {

            @Override
            public void onSuccessState(String state) {
                // ParseJson extracts the result payload from the raw reply before Gson maps it to
                // SifuPointsVo.
                pointsVo = gson.fromJson(ParseJson.getParseResult(state), SifuPointsVo.class);
                // Overwrites the cache for urlTag with the re-serialized object, so the next visit
                // shows this reply before the network answers.
                mCacheDataDbHelper.insetCacheData(urlTag,gson.toJson(pointsVo));
                initData();
                pull_to_refresh_scroll.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String errMsg) {
               // On failure, the empty view's text becomes a network error message; any cached
               // rows already bound stay, because the adapter is not touched.
               TextView textView =  (TextView) findViewById(R.id.empty);
                textView.setText("网络异常");
                mView.setEmptyView(textView);
                pull_to_refresh_scroll.onRefreshComplete();
            }
        });
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseExpandableListAdapter {
        /**
         * The list object that parentList held when the adapter was built.
         */
        private List<SifuPointsMonthGroupVo> list;
        private Context context;

        public MyAdapter(List<SifuPointsMonthGroupVo> list, Context context) {
            this.list = list;
            this.context = context;
        }


        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each month's detail list is sized without a null check, so it must be present for
            // every group.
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
            // Holder pattern: a recycled row keeps its looked-up views in its tag, so findViewById
            // runs only when a row is first inflated.
            IntegrationHodler hodler ;
            if (convertView == null){
                hodler = new IntegrationHodler();
                convertView = View.inflate(context, R.layout.item_integration, null);
                hodler.income = (TextView) convertView.findViewById(R.id.tv_income);
                hodler.outcome = (TextView) convertView.findViewById(R.id.tv_outcome);
                hodler.intMonth = (TextView) convertView.findViewById(R.id.tv_integration_month);
                hodler.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
                convertView.setTag(hodler);
            }else{
                hodler = (IntegrationHodler) convertView.getTag();
            }
            // The arrow icon is set on every bind, because a recycled row may come from a group in
            // the other state.
            if (isExpanded){
                hodler.iv_down.setImageResource(R.drawable.icon_jt4);
            }else{
                hodler.iv_down.setImageResource(R.drawable.icon_jt3);
            }
            hodler.intMonth.setText(list.get(groupPosition).getMonth());
            hodler.income.setText("收入：" + list.get(groupPosition).getIncomePoints());
            hodler.outcome.setText("支出：" + list.get(groupPosition).getExpendPoints());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            chidHodler hodler;
            if (convertView == null ){
                hodler = new chidHodler();
                convertView = View.inflate(context, R.layout.item_integration_detail,null);
                hodler.day = (TextView) convertView.findViewById(R.id.day);
                hodler.executeType = (TextView) convertView.findViewById(R.id.executeType);
                hodler.moneyMuch = (TextView) convertView.findViewById(R.id.moneyMuch);
                convertView.setTag(hodler);
            }else{
                hodler = (chidHodler) convertView.getTag();
            }
            // The day number gets the character 日 appended, so 7 shows as 7日.
            hodler.day.setText(list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getDay()+"日");
            hodler.executeType.setText(list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getRulesTypeTxt());
            // Status 1 is shown as a gain with a plus sign in one color, and any other status as a
            // deduction with a minus sign in another. For example, 5 points with status 1 reads
            // +5, and with status 2 reads -5.
            if (list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getStatus()==1){
                hodler.moneyMuch.setTextColor(Color.rgb(79,69,188));
                hodler.moneyMuch.setText("+"+list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getPoints());
            }else{
                hodler.moneyMuch.setTextColor(Color.rgb(254,73,50));
                hodler.moneyMuch.setText("-"+list.get(groupPosition).getSifuPointsMonthDetilList().get(childPosition).getPoints());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    class IntegrationHodler{
        TextView intMonth,income,outcome;
        ImageView iv_down;
    }

    class  chidHodler{
        TextView day,executeType,moneyMuch;
    }
}

/*
 * Shows the master's income for one month: today's income, a ranking percentage, total income and
 * a sticky-header list of entries, all inside a MyScrollView. initData first shows any
 * SifuIncomeVo cached in CacheDataDbHelper, then requests fresh data for the "date" extra. A
 * successful response replaces incomeVo, is written back to the cache and rebuilds the screen
 * through loadData. The right toolbar button opens SelectPicPopupWindow, and its result code 0–3
 * becomes the isAsc argument of a new request. A touch listener on the list, together with sizes
 * measured in onWindowFocusChanged, decides whether the scroll view or the list handles vertical
 * drags.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.StickyListAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuIncomeVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.MyScrollView;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;

public class MyIncomeActivity extends BaseActivity implements StickyListHeadersListView.OnHeaderClickListener,
AdapterView.OnItemClickListener,StickyListHeadersListView.OnLoadingMoreLinstener,View.OnClickListener{


    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private MyScrollView myScrollView;
    private StickyListHeadersListView stickyLV;
    private LinearLayout ly_list;
    private TextView tv_today_income;
    private TextView tv_defeat;
    private TextView tv_total_income;
    private LinearLayout ly_income;
    private LinearLayout tv_history_click;
    private RelativeLayout relayout;
    private LinearLayout parentLy;
    /**
     * Raw screen Y at ACTION_DOWN. Each ACTION_MOVE compares against it to find the drag
     * direction.
     */
    int startY= 0;
    private StickyListAdapter adapter;
    private SifuModel sifuModel;
    private int buyLayoutTop;
    /**
     * Height of the income summary, measured when the window gains focus. Once the scroll view has
     * scrolled this far, the list keeps the gesture.
     */
    private int buyLayoutHeight;
    private int parentHeight;
    private int myScrollViewTop;
    private boolean isSign;

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        startActivityForResult(new Intent(this, SelectPicPopupWindow.class), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_income_activity);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        tv_history_click = (LinearLayout) findViewById(R.id.tv_history_click);
        ly_income = (LinearLayout) findViewById(R.id.ly_income);
        // A "sign" extra of 1 shows the income summary and the history link. Any other value,
        // including a missing extra (read as 0), hides both.
        if (getIntent().getIntExtra("sign",0)==1) {
            ly_income.setVisibility(View.VISIBLE);
            tv_history_click.setVisibility(View.VISIBLE);
        }else {
            tv_history_click.setVisibility(View.GONE);
            ly_income.setVisibility(View.GONE);
            isSign = true;
        }
        initToolBar("我的收入");
        // Clears the right-hand title text so that only the icon shows; that button opens the sort
        // popup.
        setToolbarRightTitle("");
        setToolbarRightTitleImage(R.drawable.icon_ss);
        ly_list = (LinearLayout) findViewById(R.id.ly_list);
        relayout = (RelativeLayout)findViewById(R.id.layout_base_title);
        myScrollView = (MyScrollView)findViewById(R.id.pull_to_refresh_scroll);
        tv_today_income = (TextView) findViewById(R.id.tv_today_income);
        tv_defeat = (TextView) findViewById(R.id.tv_defeat);
        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
        parentLy = (LinearLayout) findViewById(R.id.parentLy);
        stickyLV = (StickyListHeadersListView) findViewById(R.id.stickyList);
        initEvent();
        initData();
    }

    private SifuIncomeVo incomeVo;
    private void initData() {
        //先尝试去取出缓存
        incomeVo = CacheDataDbHelper.getCacheDataDbHelper(getContext()).getCacheData(ConstantCache.getTag_SifuMonthIncomeList(), SifuIncomeVo.class);
        if(incomeVo!=null){
            //有缓存的数据，同时去显示适配器
            loadData();
        }
        // The network request always runs, even after a cache hit, and starts with isAsc "0".
        getIncomeNetWork(sifuModel.getMasterId().toString(), "0",getIntent().getStringExtra("date"));
    }

    private void loadData() {
        // Rounds the rate to one decimal. For example, 87.456 gives "击败了87.5%的师傅".
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        adapter = new StickyListAdapter();
        adapter.init(this,incomeVo.getList());
        tv_today_income.setText(""+incomeVo.getDailyIncome());
        tv_defeat.setText("击败了"+decimalFormat.format(incomeVo.getRate())+"%的师傅");
        tv_total_income.setText(""+incomeVo.getCumulativeIncome());
        // loadData runs on each cache hit or successful response. Each run creates a new adapter
        // and sets the listeners again.
        stickyLV.setEmptyView(findViewById(R.id.empty));
        stickyLV.setAdapter(adapter);
        stickyLV.setOnItemClickListener(this);
        stickyLV.setOnHeaderClickListener(this);
        stickyLV.setLoadingMoreListener(this);
    }

    private void initEvent() {
        tv_history_click.setOnClickListener(this);
        tv_defeat.setOnClickListener(this);
        // onTouch always returns false, so the list still handles every event. The listener only
        // changes whether the parent scroll view may intercept it.
        stickyLV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("ACTION_DOWN==============="+stickyLV.getFirstVisiblePosition());
                        // If the list is already scrolled past its first row, the scroll view may
                        // not take over the gesture.
                        if(stickyLV.getFirstVisiblePosition()>0)
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                        startY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        LogUtils.e("ACTION_MOVE==============="+stickyLV.getFirstVisiblePosition());
                        event.getRawX();
                        int endY=(int) event.getRawY();
                        // A positive value means the finger moved down. For example, DOWN at 400
                        // and MOVE at 460 give 60.
                        int distanceY=endY-startY;
                        // The scroll view is blocked once it has scrolled at least the summary's
                        // height, or while the list is away from its top.
                        if(myScrollView.getScrollY()>=buyLayoutHeight||stickyLV.getFirstVisiblePosition()>0){
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                            LogUtils.e("向上======================");
                        }
                        // Runs after the check above, so a downward drag with the list at its top
                        // hands the gesture back to the scroll view and pins the list to row 0.
                        if (distanceY>0&&stickyLV.getFirstVisiblePosition()==0){
                            myScrollView.requestDisallowInterceptTouchEvent(false);
                            stickyLV.setSelection(0);
                            LogUtils.e("向下===================");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        LogUtils.e("...................");
                        // On release, applies the same condition as during a move.
                        if(myScrollView.getScrollY()>=buyLayoutHeight||stickyLV.getFirstVisiblePosition()>0)
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
    }

    private int titleHeight;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            buyLayoutHeight =ly_income.getHeight();
            buyLayoutTop=ly_income.getTop();
            parentHeight=parentLy.getHeight();
            myScrollViewTop=myScrollView.getTop();
            titleHeight = relayout.getHeight();
            LogUtils.e("titleHeight==========="+titleHeight);
            ViewGroup.LayoutParams params = stickyLV.getLayoutParams();
            params.height=parentHeight-titleHeight;
            stickyLV.setLayoutParams(params);
            int height = stickyLV.getHeight();
            LogUtils.e("stickyLv=================="+stickyLV.getHeight());
        }
    }

    /**
     * 网络请求获取师傅本月收入账单
     * @param masterid
     * @param isAsc
     */
    private void getIncomeNetWork(String masterid,String isAsc,String date){
        HttpManager.getIncomeNetWork(masterid, isAsc,date, new AsynHttpListener(this,"加载中...") {
            @Override
            public void onSuccessState(String response) {
                LogUtils.e("Log:"+response);
                // The response goes through ParseJson.getParseResult first, and Gson parses that
                // result into SifuIncomeVo.
                incomeVo = gson.fromJson(ParseJson.getParseResult(response),SifuIncomeVo.class);
                // Stores the parsed object back as Gson JSON, so the next initData can read it as
                // SifuIncomeVo.
                CacheDataDbHelper.getCacheDataDbHelper(getContext()).insetCacheData(ConstantCache.getTag_SifuMonthIncomeList(),gson.toJson(incomeVo));
                loadData();
            }
            @Override
            public void OnErrorFailure(String flag) {
                TextView emptyView = (TextView) findViewById(R.id.empty);
                emptyView.setText("网络异常");
                stickyLV.setEmptyView(emptyView);
            }
        });
    }


    @Override
    public void OnLoadingMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                              boolean currentlySticky) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_defeat:
                startActivity(new Intent(this,PointBillboardActivity.class));
                break;
            case R.id.tv_history_click:
                startActivity(new Intent(this,HistoryIncomeActivity.class));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from onPressRightButton. Result codes 0–3 are passed as isAsc
        // "0"–"3" with the same date extra. RESULT_CANCELED also equals 0, so it reloads the same
        // way as code 0.
        if (requestCode==0){
            switch (resultCode){
                case 0:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "0",getIntent().getStringExtra("date"));
                    break;
                case 1:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "1",getIntent().getStringExtra("date"));
                    break;
                case 2:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "2",getIntent().getStringExtra("date"));
                    break;
                case 3:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "3",getIntent().getStringExtra("date"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a master's income summary (today's income, cumulative income and the share of masters
 * beaten) above a sticky-header list of income entries. onCreate reads the cached master record
 * stored under "sifoInfo", uses the "sign" extra to show or hide the summary block and history
 * link, and sends the request. The success callback parses the body into dto and posts message 1
 * to MHandler, which fills the texts and binds the list. onWindowFocusChanged sizes the list from
 * measured heights, a touch listener decides when the outer MyScrollView may intercept drags, and
 * the filter screen's result reloads with another type.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.IncomeVoDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuIncomeVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.MyScrollView;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;

public class PersonalIncomeActivity extends BaseActivity implements StickyListHeadersListView.OnHeaderClickListener,
        AdapterView.OnItemClickListener, StickyListHeadersListView.OnLoadingMoreLinstener, View.OnClickListener{

    private TextView tv_today_income;//今日收入
    private TextView tv_defeat;//击败了多少师傅
    private TextView tv_total_income;//累计收入


    private LinearLayout tv_history_click;//历史收入
    private LinearLayout parentLy;
    private MyScrollView myScrollView;
    private StickyListHeadersListView stickyLV;

    /**
     * Measured in onWindowFocusChanged. parentHeight and titleHeight set the list height, and
     * buyLayoutHeight, the summary block's height, is the scroll distance after which drags go to
     * the list.
     */
    private int parentHeight;
    private int buyLayoutHeight;
    private int buyLayoutTop;
    private int myScrollViewTop;
    private int titleHeight;
    private LinearLayout ly_income;
    private LinearLayout ly_list;
    private RelativeLayout relayout;
    private StickyListAdapter adapter;
    IncomeVoDto dto = null;//总收入，今日收入，击败
    private SifuIncomeVo incomeVo;
    private boolean isSign;
    private SifuModel sifuModel;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and its messages run on the UI thread only after the current callback, including onCreate,
     * has returned.
     */
    MHandler handler2 = new MHandler();

    public class MHandler extends Handler {
        public MHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // One decimal place, so a rate of 87.26 is shown as 87.3 and a rate of 5 as
                    // 5.0.
                    DecimalFormat digits = new DecimalFormat("0.0");
                    incomeVo = dto.getResultText();
                    // A fresh adapter is built for every response, so each reload replaces the
                    // list contents rather than appending to them.
                    adapter = new StickyListAdapter();
                    adapter.init(PersonalIncomeActivity.this,
                            incomeVo.getList());

                    tv_today_income.setText(incomeVo.getDailyIncome() + "");
                    tv_defeat.setText("击败了" + digits.format(incomeVo.getRate()) + "%的师傅");
                    tv_total_income.setText(incomeVo.getCumulativeIncome() + "");
                    stickyLV.setEmptyView(findViewById(R.id.empty));
                    stickyLV.setAdapter(adapter);
                    stickyLV.setOnItemClickListener(PersonalIncomeActivity.this);
                    stickyLV.setOnHeaderClickListener(PersonalIncomeActivity.this);
                    stickyLV.setLoadingMoreListener(PersonalIncomeActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // Request code 0 matches the check in onActivityResult, which reloads using the filter
        // screen's result code as the income type.
        Intent screeningIntent = new Intent(this, SelectPicPopupWindow.class);
        startActivityForResult(screeningIntent, 0);


    }

    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_income_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sifuModel = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo", SifuModel.class);
        tv_history_click = (LinearLayout) findViewById(R.id.tv_history_click);
        ly_income = (LinearLayout) findViewById(R.id.ly_income);
        //1是显示详细布局
        if (getIntent().getIntExtra("sign", 0) == 1) {
            // Only a sign extra of exactly 1 reaches this branch; a missing extra reads as 0 and
            // takes the else branch, which hides both views and sets isSign.
            ly_income.setVisibility(View.VISIBLE);
            tv_history_click.setVisibility(View.VISIBLE);
        } else {
            tv_history_click.setVisibility(View.GONE);
            ly_income.setVisibility(View.GONE);
            isSign = true;

        }
        // Sent before the remaining views are looked up, which works because the view updates
        // happen in MHandler, and MHandler cannot run until onCreate returns. Type "0" is the
        // initial filter, and a missing "date" extra is passed as null.
        getIncomeNetWork(sifuModel.getMasterId().toString(), "0", getIntent().getStringExtra("date"));

        initToolBar("我的收入");
        setToolbarRightTitle("");
        setToolbarRightTitleImage(R.drawable.icon_ss);
        ly_list = (LinearLayout) findViewById(R.id.ly_list);
        relayout = (RelativeLayout) findViewById(R.id.layout_base_title);
        myScrollView = (MyScrollView) findViewById(R.id.pull_to_refresh_scroll);
        tv_today_income = (TextView) findViewById(R.id.tv_today_income);
        tv_defeat = (TextView) findViewById(R.id.tv_defeat);
        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
        parentLy = (LinearLayout) findViewById(R.id.parentLy);
        stickyLV = (StickyListHeadersListView) findViewById(R.id.stickyList);
        initEvent();
    }

    /**
     * Raw screen Y recorded on ACTION_DOWN; ACTION_MOVE compares against it to tell a downward
     * drag from an upward one.
     */
    private int startY = 0;

    private void initEvent() {
        tv_history_click.setOnClickListener(this);
        tv_defeat.setOnClickListener(this);

        // Returns false for every event, so the list still scrolls normally; the listener only
        // toggles whether myScrollView may intercept the gesture.
        stickyLV.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("ACTION_DOWN===============" + stickyLV.getFirstVisiblePosition());
                        // Once the list has scrolled past its first row, the drag belongs to the
                        // list, so the scroll view is told not to intercept it.
                        if (stickyLV.getFirstVisiblePosition() > 0) {
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.e("...................");
                        // The list keeps the gesture when the scroll view has moved at least the
                        // summary block's height (the block is off screen) or the list is past its
                        // first row. When the block is GONE its height is 0, so the first test
                        // passes at any non-negative scroll position.
                        if (myScrollView.getScrollY() >= buyLayoutHeight || stickyLV.getFirstVisiblePosition() > 0) {
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.e("ACTION_MOVE===============" + stickyLV.getFirstVisiblePosition());
                        int i = (int) event.getRawX();
                        int currentY = (int) event.getRawY();
                        // Positive means the finger moved down: a press at 400 followed by a move
                        // to 460 gives a disY of 60.
                        int disY = currentY - startY;
                        if (myScrollView.getScrollY() >= buyLayoutHeight || stickyLV.getFirstVisiblePosition() > 0) {
                            //禁止父控件拦截
                            myScrollView.requestDisallowInterceptTouchEvent(true);
                            LogUtils.e("向上======================");
                        }
                        // 当滑动到listview最顶部，继续向下滑动，还原滚动
                        if (disY > 0 && stickyLV.getFirstVisiblePosition() == 0) {
                            //开始拦截
                            myScrollView.requestDisallowInterceptTouchEvent(false);
                            // Pins the list at its first row while the scroll view takes the drag
                            // back, so the summary block scrolls into view instead.
                            stickyLV.setSelection(0);
                            LogUtils.e("向下===================");

                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Heights are only known after layout, so they are read here rather than in onCreate,
        // where they would be 0. This runs again on every focus gain.
        if (hasFocus) {
            // 获得该绑定控件的高度
            buyLayoutHeight = ly_income.getHeight();
            buyLayoutTop = ly_income.getTop();
            parentHeight = parentLy.getHeight();
            myScrollViewTop = myScrollView.getTop();
            titleHeight = relayout.getHeight();
            LogUtils.e("titleHeight===========" + titleHeight);
            ViewGroup.LayoutParams lp = stickyLV
                    .getLayoutParams();
            // The list is made as tall as the parent minus the title bar, for example 1800 - 150 =
            // 1650, so once the summary block scrolls away the list fills the visible area below
            // the title.
            lp.height = parentHeight - titleHeight;
            stickyLV.setLayoutParams(lp);
            stickyLV.getHeight();
            LogUtils.e("stickyLv==================" + stickyLV.getHeight());
        }

    }

    private void getIncomeNetWork(String sifuId, String type, String date) {
        HttpManager.getIncomeNetWork(sifuId, type, date, new AsynHttpListener(this, "加载中...") {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("Log:" + result);
                dto = gson.fromJson(result, IncomeVoDto.class);
                handler2.sendEmptyMessage(1);
            }

            @Override
            public void OnErrorFailure(String text) {
                // On failure the layout's empty text is set to a network error message and
                // attached as the list's empty view; any existing adapter is kept.
                TextView tv = (TextView) findViewById(R.id.empty);
                tv.setText("网络异常");
                stickyLV.setEmptyView(tv);

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void OnLoadingMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_defeat://击败了多少师傅
                Intent billboardIntent = new Intent(this, PointBillboardActivity.class);
                startActivity(billboardIntent);

                break;
            case R.id.tv_history_click://历史收入点击
                Intent intent = new Intent(this, HistoryIncomeActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 按筛选结果重新加载
        if (requestCode == 0) {
            // Result codes 0 to 3 map one to one onto the type strings "0" to "3", with the same
            // date extra as the first load; for example, code 2 reloads with type "2". Code 0 is
            // also the value of RESULT_CANCELED, so closing the filter screen without a choice
            // reloads with type "0". Other codes do nothing.
            switch (resultCode) {
                case 0:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "0", getIntent().getStringExtra("date"));
                    break;
                case 1:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "1", getIntent().getStringExtra("date"));
                    break;
                case 2:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "2", getIntent().getStringExtra("date"));
                    break;
                case 3:
                    getIncomeNetWork(sifuModel.getMasterId().toString(), "3", getIntent().getStringExtra("date"));

                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }


}

/*
 * Shows a worker's account screen: it loads the balance and transaction log from the server, lists
 * the entries under all, income-only and withdrawal-only tabs, and starts the withdrawal flow.
 * onCreate looks up the views and calls getData. On success, getData parses the reply, splits the
 * log into two filtered lists, fills the views through executeData and then binds listeners in
 * initEvent. Pull-to-refresh repeats getData. The tab handlers and the withdraw button read the
 * shared fields logModelsList, onlyIns, onlyouts, accountVo and sifuModel, so they rely on an
 * earlier load. The toolbar's right button opens a year and month picker dialog.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuAccountVoDto;
import com.alrenix.leshifu.dto.person.SifuCourierBankDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuAccountLogModel;
import com.alrenix.leshifu.model.person.SifuAccountVo;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.PickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click and item-click listener: onClick switches on the tapped view's id,
 * and onItemClick serves the list once initEvent has bound it.
 */
public class MasterAccountActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_alldetail;//交易详情

    private TextView tv_only_remind;//仅看支出

    private TextView tv_only_income;//仅看到账

    private SifuAccountVoDto sifuAccountVoDto;

    private SifuAccountVo accountVo;

    /**
     * Full transaction log from the last successful load and the source for the all tab; it is
     * null until that load completes.
     */
    private List<SifuAccountLogModel> logModelsList;

    /**
     * Every entry whose operate type is not 4, rebuilt from logModelsList on each load; it holds
     * the same objects, not copies.
     */
    private List<SifuAccountLogModel> onlyIns = new ArrayList<SifuAccountLogModel>();

    /**
     * Entries with operate type 4, which the adapter labels as withdrawals and shows with a minus
     * sign.
     */
    private List<SifuAccountLogModel> onlyouts = new ArrayList<SifuAccountLogModel>();

    private ListView lv_account_detail;

    private TextView tv_balance;//账户余额

    PullToRefreshScrollView pull_to_refresh_scroll;

    private TextView tv_tixian_do;//提现按钮

    private TextView tv_deposit;
    private TextView tv_danwei1;
    private TextView tv_danwei2;
    private TextView tv_zhanghu_detail;//账户明细

    /**
     * 主控件
     *
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Views are looked up before the request starts because both of its callbacks write into
        // them.
        initView();
        getData();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    /**
     * 事件绑定
     */

    private void initEvent() {
        // Runs only after a successful load, because the adapter and onItemClick read
        // logModelsList, which is filled there.
        pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);
        tv_alldetail.setOnClickListener(this);
        tv_only_income.setOnClickListener(this);
        tv_only_remind.setOnClickListener(this);
        //下面是余额显示明细
        lv_account_detail.setAdapter(new AccountAdapter(MasterAccountActivity.this, logModelsList));
        tv_tixian_do.setOnClickListener(this);
        // Replaces the anonymous listener that executeData has just set, so after a load, taps on
        // the full list go to this activity's onItemClick.
        lv_account_detail.setOnItemClickListener(this);

    }

    /**
     * 控件创建
     */
    private void initView() {
        initToolBar("我的账户");
        setToolbarRightTitle("");
        // This toolbar image triggers onPressRightButton, which opens the picker dialog.
        setToolbarRightTitleImage(R.drawable.icon_ss);

        tv_tixian_do = (TextView) findViewById(R.id.tv_tixian_do);

        pull_to_refresh_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll);

        lv_account_detail = (ListView) findViewById(R.id.lv_more_detail);// 明细List

        // Shown instead of the rows whenever the current adapter reports zero entries; the failure
        // callback also puts its message in this view.
        lv_account_detail.setEmptyView(findViewById(R.id.empty));

        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_deposit = (TextView) findViewById(R.id.tv_deposit);

        tv_alldetail = (TextView) findViewById(R.id.tv_alldetail);

        tv_only_income = (TextView) findViewById(R.id.tv_only_income);

        tv_only_remind = (TextView) findViewById(R.id.tv_only_remind);

    }

    /**
     * 获取接口数据
     */
    private void getData() {

        // The worker profile saved under "sifoInfo" supplies the master id for the request and is
        // kept in sifuModel, whose account status and id the withdraw button reads later.
        sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);

        HttpManager.getSifuAccount(sifuModel.getMasterId().toString(), new AsynHttpListener(this, " ") {

            @Override
            public void onSuccessState(String result) {

                sifuAccountVoDto = gson.fromJson(result, SifuAccountVoDto.class);

                accountVo = sifuAccountVoDto.getResultText();

                logModelsList = accountVo.getAccountDetailList();//拿到明细

                // Both filtered lists are emptied before splitting so a pull-to-refresh does not
                // append the same entries twice; for example, entries of types 1, 4 and 2 leave
                // one entry in onlyouts and two in onlyIns.
                onlyouts.clear();

                onlyIns.clear();

                for (SifuAccountLogModel element : logModelsList) {

                    if (element.getOperatetype() == 4) {

                        onlyouts.add(element);

                    } else {

                        onlyIns.add(element);

                    }

                }

                executeData();//填充数据

                initEvent();

                // Must come after executeData, which turns the refresh indicator on; this and
                // OnErrorFailure are the places it is turned off after a load.
                pull_to_refresh_scroll.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String text) {
                // On failure the empty view shows a network error. The refresh listener is
                // attached here because initEvent, which normally attaches it, runs only after a
                // success; without this, a pull could not retry getData.
                TextView tv = (TextView) findViewById(R.id.empty);
                tv.setText("网络异常");
                lv_account_detail.setEmptyView(tv);
                pull_to_refresh_scroll.setOnRefreshListener(mOnRefreshListener);
                pull_to_refresh_scroll.onRefreshComplete();
            }

        });

    }

    /**
     * 填充数据
     */

    private void executeData() {

        // Turns the refresh indicator on while the views are filled; the success callback turns it
        // off right after this method returns.
        pull_to_refresh_scroll.setRefreshing(true);

        accountVo.getTodayScore();

        accountVo.getTotalScore();


        // Every load resets the tabs so that all is selected, matching the full-list adapter set
        // below.
        tv_alldetail.setBackgroundResource(R.drawable.blue_bg);
        tv_alldetail.setTextColor(Color.rgb(255, 255, 255));

        tv_only_income.setTextColor(Color.rgb(0, 0, 0));
        tv_only_remind.setTextColor(Color.rgb(0, 0, 0));
        tv_only_income.setBackgroundResource(R.drawable.myaccount_border);
        tv_only_remind.setBackgroundResource(R.drawable.myaccount_border);

        lv_account_detail.setAdapter(new AccountAdapter(MasterAccountActivity.this, logModelsList));


        // The tapped position indexes logModelsList, the same list this adapter shows, and the
        // entry's trade number, in/out flag and operate type go to the detail screen.
        lv_account_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Intent intent = new Intent(MasterAccountActivity.this, ItemAccountDetail.class);

                intent.putExtra("outTradeNo", logModelsList.get(arg2).getOutTradeNo());

                intent.putExtra("Inorout", logModelsList.get(arg2).getInorout());

                intent.putExtra("operatype", logModelsList.get(arg2).getOperatetype());

                startActivity(intent);

            }
        });

        // Formats to two decimal places, so a usable balance of 12.5 reads 12.50 and zero reads
        // 0.00.
        DecimalFormat df = new DecimalFormat("0.00");

        tv_balance.setText("" + df.format(accountVo.getAccountUseable()));

        // The withdraw button appears only for a strictly positive usable balance; zero or a
        // negative value hides it.
        if (accountVo.getAccountUseable() > 0.0) {

            tv_tixian_do.setVisibility(View.VISIBLE);

        } else {

            tv_tixian_do.setVisibility(View.GONE);

        }


        // A frozen amount of exactly 0.0 hides the notice. Any other value is concatenated as a
        // raw double without the 0.00 format, so 100 shows as ¥100.0.
        if (accountVo.getAccountFreeze() == 0.0) {
            tv_deposit.setVisibility(View.GONE);

        } else {

            tv_deposit.setVisibility(View.VISIBLE);

            tv_deposit.setText("您的¥" + accountVo.getAccountFreeze() + "提现，正在处理中");
        }

    }

    /**
     * 点击事件
     */
    public void onClick(View arg0) {

        // The withdraw button and the three tabs are routed by view id; other ids fall through to
        // default and do nothing.
        switch (arg0.getId()) {

            case R.id.tv_tixian_do:

                // Withdrawal requires account status 3; any other status only shows a toast, and
                // no request is made.
                if (sifuModel.getAccountStatus() == 3) {

                    // Fetches the default bank card and then routes on whether one exists and on
                    // its bind status.
                    HttpManager.getDefaultBankCard(sifuModel.getMasterId().toString(), new AsynHttpListener(MasterAccountActivity.this, "获取中") {

                        @Override
                        public void onSuccessState(String result) {
                            LogUtils.e("--------------------" + result);

                            sifuCourierBankDto = gson.fromJson(result, SifuCourierBankDto.class);

                            bankModel = sifuCourierBankDto.getResultText();

                            // With no card on file, the user goes to RzxiActivity with isfinish
                            // set to true.
                            if (bankModel == null) {

                                Intent intent = new Intent(MasterAccountActivity.this, RzxiActivity.class);

                                intent.putExtra("isfinish", true);

                                startActivity(intent);

                            } else {

                                // Status 0 (under review), 2 (disabled) and 3 (rejected) each open
                                // a dialog that only dismisses, and 1 continues to
                                // TiXianMiMaActivity. Any other status value does nothing.
                                if (bankModel.getBindStatus() == 0) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MasterAccountActivity.this);
                                    builder.setTitle("温馨提示！");

                                    TextView tv = new TextView(MasterAccountActivity.this);

                                    tv.setText("           你的银行卡信息正在审核，\n           审核通过后才可以提现!");

                                    builder.setView(tv);

                                    builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    });

                                    builder.show();

                                } else if (bankModel.getBindStatus() == 1) {

                                    Intent intent = new Intent(MasterAccountActivity.this, TiXianMiMaActivity.class);

                                    // The card model and the usable balance from the last load
                                    // travel as extras to the next screen.
                                    intent.putExtra("bankModel", bankModel);

                                    intent.putExtra("useable", accountVo.getAccountUseable());

                                    startActivity(intent);

                                } else if (bankModel.getBindStatus() == 2) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MasterAccountActivity.this);
                                    builder.setTitle("温馨提示！");


                                    TextView tv = new TextView(MasterAccountActivity.this);
                                    tv.setText("            你的银行卡已禁用，不可以提现！");

                                    builder.setView(tv);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                                    builder.show();

                                } else if (bankModel.getBindStatus() == 3) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MasterAccountActivity.this);
                                    builder.setTitle("温馨提示！");


                                    TextView tv = new TextView(MasterAccountActivity.this);
                                    tv.setText("            你的银行卡审核不通过,请联系客服!!!!");

                                    builder.setView(tv);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                                    builder.show();
                                }

                            }

                        }

                        @Override
                        public void OnErrorFailure(String text) {
                            ToastManager.show(getContext(), text);
                        }
                    });

                } else {
                    ToastManager.show(getContext(), "还没通过审核");
                }
                break;

            case R.id.tv_alldetail://全部明细

                tv_alldetail.setBackgroundResource(R.drawable.blue_bg);
                tv_alldetail.setTextColor(Color.rgb(255, 255, 255));

                tv_only_income.setTextColor(Color.rgb(0, 0, 0));
                tv_only_remind.setTextColor(Color.rgb(0, 0, 0));
                tv_only_income.setBackgroundResource(R.drawable.myaccount_border);
                tv_only_remind.setBackgroundResource(R.drawable.myaccount_border);

                // Each tab swaps both the adapter and the item listener, so a tapped position
                // always indexes the list currently on screen; keeping the old listener would open
                // the wrong entry when a filtered list is shown.
                lv_account_detail.setAdapter(new AccountAdapter(MasterAccountActivity.this, logModelsList));


                lv_account_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        Intent intent = new Intent(MasterAccountActivity.this, ItemAccountDetail.class);

                        intent.putExtra("outTradeNo", logModelsList.get(arg2).getOutTradeNo());

                        intent.putExtra("Inorout", logModelsList.get(arg2).getInorout());

                        intent.putExtra("operatype", logModelsList.get(arg2).getOperatetype());

                        startActivity(intent);

                    }
                });

                break;

            case R.id.tv_only_income://仅看到账
                // Highlights the income tab, greys the other two, and shows onlyIns, which holds
                // every operate type except 4.
                tv_only_income.setBackgroundResource(R.drawable.blue_bg);
                tv_only_income.setTextColor(Color.rgb(255, 255, 255));

                tv_alldetail.setTextColor(Color.rgb(0, 0, 0));
                tv_only_remind.setTextColor(Color.rgb(0, 0, 0));

                tv_alldetail.setBackgroundResource(R.drawable.myaccount_border);
                tv_only_remind.setBackgroundResource(R.drawable.myaccount_border);

                lv_account_detail.setAdapter(new AccountAdapter(MasterAccountActivity.this, onlyIns));

                lv_account_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        Intent intent = new Intent(MasterAccountActivity.this, ItemAccountDetail.class);

                        intent.putExtra("outTradeNo", onlyIns.get(arg2).getOutTradeNo());

                        intent.putExtra("Inorout", onlyIns.get(arg2).getInorout());

                        intent.putExtra("operatype", onlyIns.get(arg2).getOperatetype());

                        startActivity(intent);

                    }
                });

                break;

            case R.id.tv_only_remind://仅看支出
                // Highlights the withdrawal tab, greys the other two, and shows onlyouts, the type
                // 4 entries.
                tv_only_remind.setBackgroundResource(R.drawable.blue_bg);
                tv_only_remind.setTextColor(Color.rgb(255, 255, 255));

                tv_alldetail.setTextColor(Color.rgb(0, 0, 0));
                tv_only_income.setTextColor(Color.rgb(0, 0, 0));
                tv_alldetail.setBackgroundResource(R.drawable.myaccount_border);
                tv_only_income.setBackgroundResource(R.drawable.myaccount_border);

                lv_account_detail.setAdapter(new AccountAdapter(MasterAccountActivity.this, onlyouts));

                lv_account_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        Intent intent = new Intent(MasterAccountActivity.this, ItemAccountDetail.class);

                        intent.putExtra("outTradeNo", onlyouts.get(arg2).getOutTradeNo());

                        intent.putExtra("Inorout", onlyouts.get(arg2).getInorout());

                        intent.putExtra("operatype", onlyouts.get(arg2).getOperatetype());

                        startActivity(intent);

                    }
                });

                break;

            default:

                break;

        }

    }

    /**
     * Year and month labels for the picker dialog, rebuilt each time showDialog runs.
     */
    List<String> data, seconds;

    private SifuCourierBankDto sifuCourierBankDto;

    private SifuCourierBankModel bankModel;

    /**
     * Assigned at the start of getData, before the request is sent, and read later by the withdraw
     * handler.
     */
    private SifuModel sifuModel;


    /**
     * 列表点击事件
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Bound by initEvent, this handler always indexes logModelsList, so it matches the list
        // only while the all adapter is showing; the tab handlers replace it with their own
        // listeners.
        Intent intent = new Intent(this, ItemAccountDetail.class);

        intent.putExtra("outTradeNo", logModelsList.get(position).getOutTradeNo());

        intent.putExtra("Inorout", logModelsList.get(position).getInorout());

        intent.putExtra("operatype", logModelsList.get(position).getOperatetype());

        startActivity(intent);

    }

    protected void onStop() {
        super.onStop();
    }


    /**
     * Adapts one log list to rows of item_account; a new instance is created for each tab instead
     * of changing the list in place.
     */
    class AccountAdapter extends BaseAdapter {

        private List<SifuAccountLogModel> logModels;

        private Context context;

        public AccountAdapter(Context context, List<SifuAccountLogModel> logModels) {
            this.logModels = logModels;
            this.context = context;
        }

        public int getCount() {

            // A null list counts as zero rows instead of failing.
            return logModels != null ? logModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return logModels.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Positions double as row ids; no field of the entry is used as an id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AccountViewHolder holder;

            // On first use, inflates the row and caches its text views in a holder stored as the
            // view's tag; recycled rows take the holder back from the tag and skip the lookups.
            if (convertView == null) {
                holder = new AccountViewHolder();
                convertView = View.inflate(MasterAccountActivity.this, R.layout.item_account, null);
                holder.tv_account_type = (TextView) convertView.findViewById(R.id.tv_account_type);
                holder.tv_account_date = (TextView) convertView.findViewById(R.id.tv_account_date);
                holder.tv_account_calculate = (TextView) convertView.findViewById(R.id.tv_account_calculate);
                holder.tv_account_state = (TextView) convertView.findViewById(R.id.account_state);
                convertView.setTag(holder);

            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }

            // Type and amount are blanked first because a recycled row keeps the previous entry's
            // text, and a type outside the handled set or a null amount would otherwise leave
            // stale values on screen.
            holder.tv_account_type.setText("");
            holder.tv_account_calculate.setText("");
            // Types 1 and 3 show the server's description, while 2, 5 and 6 show fixed labels.
            // Every handled type except 4 prefixes the amount with a plus, and type 4 gets a
            // minus, so an amount of 50 reads -50.
            if (logModels.get(position).getOperatetype() == 1) {
                holder.tv_account_type.setText(logModels.get(position).getDescription());
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("+" + logModels.get(position).getAmount());
                }
            } else if (logModels.get(position).getOperatetype() == 2) {
                holder.tv_account_type.setText("订单支付");
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("+" + logModels.get(position).getAmount());
                }
            } else if (logModels.get(position).getOperatetype() == 3) {
                holder.tv_account_type.setText(logModels.get(position).getDescription());
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("+" + logModels.get(position).getAmount());
                }
            } else if (logModels.get(position).getOperatetype() == 5) {
                holder.tv_account_type.setText("充值");
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("+" + logModels.get(position).getAmount());
                }
            } else if (logModels.get(position).getOperatetype() == 6) {
                holder.tv_account_type.setText("退款");
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("+" + logModels.get(position).getAmount());
                }
            } else if (logModels.get(position).getOperatetype() == 4) {
                holder.tv_account_type.setText("提现");
                if (logModels.get(position).getAmount() != null) {
                    holder.tv_account_calculate.setText("-" + logModels.get(position).getAmount());
                }
            }


            // The post time is formatted to the minute with a new formatter for each row.
            holder.tv_account_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(logModels.get(position).getPostTime()));
            return convertView;

        }
    }

    /**
     * Holds a row's child views so getView finds them only once per inflated row.
     */
    private class AccountViewHolder {

        TextView tv_account_type;

        TextView tv_account_calculate;

        TextView tv_account_date;

        TextView tv_account_state;

    }


    private PickerView minute_pv, second_pv;


    /**
     * Builds the picker dialog from account_serch_dialog, with a year wheel and a month wheel, and
     * shows it centred; each of its three buttons dismisses it.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created before the buttons are wired so that their listeners can capture
        // and dismiss it.
        final AlertDialog dialog = builder.create();

        View view = LayoutInflater.from(this).inflate(R.layout.account_serch_dialog, null);

        minute_pv = (PickerView) view.findViewById(R.id.account_minute_pv);
        second_pv = (PickerView) view.findViewById(R.id.account_second_pv);

        RelativeLayout tv_recent_week = (RelativeLayout) view.findViewById(R.id.tv_recent_week);
        TextView seach_time_queren = (TextView) view.findViewById(R.id.seach_time_queren);
        RelativeLayout tv_recent_month = (RelativeLayout) view.findViewById(R.id.tv_recent_month);

        tv_recent_week.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tv_recent_month.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        seach_time_queren.setOnClickListener(new View.OnClickListener() {//搜索

            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        Calendar begin_c = Calendar.getInstance();

        data = new ArrayList<String>();
        seconds = new ArrayList<String>();

        // Lists the years 1900 to 2049. dataIndex is the current year's offset from 1900, so 1900
        // would be index 0; if the year were outside the range, dataIndex would keep its earlier
        // value.
        for (int i = 1900; i < 2050; i++) {
            if (begin_c.get(Calendar.YEAR) == i) {
                dataIndex = i - 1900;
            }
            data.add("" + i);
        }

        minute_pv.setData(data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

            }
        });

        for (int i = 1; i < 13; i++) {
            // Calendar.MONTH is zero-based
            if (begin_c.get(Calendar.MONTH) + 1 == i) {
                monthIndex = i - 1;
            }
            // Months are zero-padded to two digits, so 7 becomes "07" and 12 stays "12".
            // monthIndex is the list position, so March gives 2.
            String selstr = i < 10 ? "0" + i : "" + i;
            seconds.add(selstr);
        }

        second_pv.setData(seconds);
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

            }
        });
        // Pre-selects the current year and month, which works only after both wheels have received
        // their data.
        minute_pv.setSelected(dataIndex);
        second_pv.setSelected(monthIndex);
        // Wraps the inflated view in a centred layout, and the zero spacing passed to setView
        // keeps the dialog from adding padding around it.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(view, pm);
        layout.setGravity(Gravity.CENTER);

        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Positions of the current year and month in the picker lists, set in showDialog before the
     * wheels are pre-selected.
     */
    int dataIndex;

    int monthIndex;

    /**
     * Listener(刷新监听器)
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

            // A pull reloads everything through getData, which rebuilds the filtered lists and the
            // adapter and resets the tabs to all.
            getData();

        }
    };

    @Override
    public void onPressRightButton() {
        showDialog();
    }

}

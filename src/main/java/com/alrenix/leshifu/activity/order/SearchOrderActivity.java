/*
 * Edits an order search filter: a product-type grid, a service-state grid, five service-type check
 * boxes, a start and end date, and quick-range radio buttons. The OrderSearchDto passed in under
 * "data" goes to SearchOrderPresenter, which pushes the current selection back through
 * setProductType, setServiceType, setServiceState and setServiceTime. User changes flow back
 * through presenter setters. Dates are kept twice: the year/month/day fields feed the reusable
 * picker dialogs, while the presenter receives one-based months or a formatted string. Pressing
 * start copies the service states into the presenter and returns its DTO with RESULT_OK.
 */
package com.alrenix.leshifu.activity.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.CheckAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.mvp.contract.SearchOrderContract;
import com.alrenix.leshifu.mvp.presenter.SearchOrderPresenter;
import com.alrenix.leshifu.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, SearchOrderContract.View, CompoundButton.OnCheckedChangeListener , AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener

{
    /**
     * Created in initData and replaceable through setPresenter. It holds the DTO being edited
     * until the screen returns it.
     */
    private SearchOrderContract.Presenter mPresenter;
    private CheckAdapter mProductAdapter;
    private CheckAdapter mServiceAdapter;
    private CheckBox cb_ps;
    private CheckBox cb_az;
    private CheckBox cb_wx;
    private CheckBox cb_by;
    private CheckBox cb_yh;
    private TextView tv_start_time, tv_end_time;
    private EditText ed_text;
    private RadioGroup rg_time;
    /**
     * Both dialogs are built once in newPicker and reused. Each show is followed by updateDate, so
     * they open at the last stored date.
     */
    DatePickerDialog mDateStartPickerDialog;
    DatePickerDialog mDateEndPickerDialog;

    /**
     * Months here are zero-based as Calendar and DatePicker use them. One is added before any
     * month is displayed or sent to the presenter.
     */
    private int year_start, monthOfYear_start, dayOfMonth_start;
    private int year_end, monthOfYear_end, dayOfMonth_end;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        initView();
        // initView runs first, so every widget exists before the presenter is created and starts
        // calling the view methods.
        initData();
    }

    private void initView()
    {
        ed_text = (EditText) findViewById(R.id.ed_text);

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.tv_off).setOnClickListener(this);

        findViewById(R.id.btn_clean_serach).setOnClickListener(this);
        //产品类型
        GridView gv_prodcut_type = (GridView) findViewById(R.id.gv_prodcut_type);
        mProductAdapter = new CheckAdapter(getContext(), true);
        gv_prodcut_type.setAdapter(mProductAdapter);
        mProductAdapter.setData(getResources().getStringArray(R.array.product_type));
        //服务状态

        GridView gv_service_state = (GridView) findViewById(R.id.gv_service_state);
        mServiceAdapter = new CheckAdapter(getContext(), false);
        gv_service_state.setAdapter(mServiceAdapter);
        mServiceAdapter.setData(getResources().getStringArray(R.array.order_service_state));

        //服务类型
        cb_ps = (CheckBox) findViewById(R.id.cb_ps);
        cb_az = (CheckBox) findViewById(R.id.cb_az);
        cb_wx = (CheckBox) findViewById(R.id.cb_wx);
        cb_by = (CheckBox) findViewById(R.id.cb_by);
        cb_yh = (CheckBox) findViewById(R.id.cb_yh);

        // All five boxes share one listener. onCheckedChanged maps each id to a service-type index
        // from 0 to 4.
        cb_ps.setOnCheckedChangeListener(this);
        cb_az.setOnCheckedChangeListener(this);
        cb_wx.setOnCheckedChangeListener(this);
        cb_by.setOnCheckedChangeListener(this);
        cb_yh.setOnCheckedChangeListener(this);
        //对应时间
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_start_time.setOnClickListener(this);
        rg_time = (RadioGroup) findViewById(R.id.rg_time);
        rg_time.setOnCheckedChangeListener(this);
        // Seeds both start and end fields with today's date.
        newPicker();
    }

    private void initData()
    {
        mPresenter = new SearchOrderPresenter(this);
        OrderSearchDto orderSearchDto = (OrderSearchDto) getIntent().getSerializableExtra("data");
        // The presenter gets the incoming DTO before getProductTypeName is called on it.
        mPresenter.setOrderSearchDto(orderSearchDto);
        mPresenter.getProductTypeName();
    }

    private void newPicker()
    {
        final Calendar calendar = Calendar.getInstance();
        year_start = calendar.get(Calendar.YEAR);
        year_end = calendar.get(Calendar.YEAR);
        monthOfYear_start = calendar.get(Calendar.MONTH);
        monthOfYear_end = calendar.get(Calendar.MONTH);
        dayOfMonth_start = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfMonth_end = calendar.get(Calendar.DAY_OF_MONTH);
        mDateStartPickerDialog = new DatePickerDialog(getContext(), mOnDateStartSetListener, year_start, monthOfYear_start, dayOfMonth_start)
        {
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                // Keeps the soft keyboard hidden when the date dialog opens.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            @Override
            protected void onStop()
            {
            }
        };
        mDateEndPickerDialog = new DatePickerDialog(getContext(), mOnDateEndSetListener, year_end, monthOfYear_end, dayOfMonth_end)
        {
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            @Override
            protected void onStop()
            {
            }
        };
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_clean_serach://清除
                mPresenter.cleanSerachCheck();
                break;
            case R.id.btn_start://开始搜索
                // Service states are read from their adapter only at this point. Types and dates
                // were already pushed to the presenter as they changed.
                mPresenter.setCheckServiceState(mServiceAdapter.getCheckData());
                Intent iint = new Intent();
                iint.putExtra("data", mPresenter.getOrderSearchDto());
                setResult(RESULT_OK, iint);
                finish();
                break;
            case R.id.tv_end_time:
                LogUtils.e("tv_end_time:" + year_end + "_" + monthOfYear_end + "_" + dayOfMonth_end);
                // updateDate runs after show, so the dialog reflects a date set by the radio
                // buttons since it was last open.
                mDateEndPickerDialog.show();
                mDateEndPickerDialog.updateDate(year_end, monthOfYear_end, dayOfMonth_end);
                break;
            case R.id.tv_off:
                finish();
                break;
            case R.id.tv_start_time:
                mDateStartPickerDialog.show();
                mDateStartPickerDialog.updateDate(year_start, monthOfYear_start, dayOfMonth_start);
                break;
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void setProductType(int productType)
    {
        mProductAdapter.changeCheck(productType);
        mProductAdapter.setFocusable(true);
    }


    @Override
    public void setServiceType(List<Boolean> serviceTypes)
    {
        // The list needs at least five entries, in the order ps, az, wx, by, yh. setChecked fires
        // onCheckedChanged when a box actually changes, which passes the same value back to
        // setCheckServiceType.
        cb_ps.setChecked(serviceTypes.get(0));
        cb_az.setChecked(serviceTypes.get(1));
        cb_wx.setChecked(serviceTypes.get(2));
        cb_by.setChecked(serviceTypes.get(3));
        cb_yh.setChecked(serviceTypes.get(4));
    }

    @Override
    public void setServiceState(List<Boolean> serviceState)
    {

        mServiceAdapter.setCheckState(serviceState);
    }

    @Override
    public void setServiceTime(String serviceStartTime, String serviceEndTime)
    {

        // Only the labels change here. The year/month/day fields stay as they were, so the pickers
        // still open at their previous dates.
        tv_start_time.setText(serviceStartTime);
        tv_end_time.setText(serviceEndTime);

    }

    @Override
    public void setOrderSearchDto(OrderSearchDto mOrderSearchDto)
    {
        // Returns the given DTO at once and closes, the same way the start button does.
        Intent iint = new Intent();
        iint.putExtra("data", mOrderSearchDto);
        setResult(RESULT_OK, iint);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId())
        {
            case R.id.cb_az:
                // Indices: ps 0, az 1, wx 2, by 3, yh 4. They match the positions setServiceType
                // reads.
                mPresenter.setCheckServiceType(isChecked, 1);
                break;
            case R.id.cb_by:
                mPresenter.setCheckServiceType(isChecked, 3);
                break;
            case R.id.cb_ps:
                mPresenter.setCheckServiceType(isChecked, 0);
                break;
            case R.id.cb_wx:
                mPresenter.setCheckServiceType(isChecked, 2);
                break;
            case R.id.cb_yh:
                mPresenter.setCheckServiceType(isChecked, 4);
                break;

        }
    }

    @Override
    public void setLoadingIndicator(boolean active, String loadingString)
    {

    }

    @Override
    public void setPresenter(SearchOrderContract.Presenter mPresenter)
    {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onPressBackButton()
    {

    }

    @Override
    public void onPressRightButton()
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    private DatePickerDialog.OnDateSetListener mOnDateStartSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            LogUtils.e("mOnDateStartSetListener:" + year + "-" + monthOfYear + "-" + dayOfMonth);
            setStartCalendar(year, monthOfYear, dayOfMonth);
            // Picking March gives monthOfYear 2, so the label shows 3月 and the presenter receives
            // 3, while the picker field keeps 2.
            tv_start_time.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            mPresenter.setStartDate(year, monthOfYear + 1, dayOfMonth);
            // A hand-picked date leaves any quick range. clearCheck reports id -1 to
            // onCheckedChanged, which matches no case, so the chosen date is not overwritten.
            rg_time.clearCheck();
        }
    };

    private void setStartCalendar(int year, int monthOfYear, int dayOfMonth)
    {
        this.year_start = year;
        this.monthOfYear_start = monthOfYear;
        this.dayOfMonth_start = dayOfMonth;
    }

    private DatePickerDialog.OnDateSetListener mOnDateEndSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            LogUtils.e("mOnDateEndSetListener:" + year + "-" + monthOfYear + "-" + dayOfMonth);
            setEndCalendar(year, monthOfYear, dayOfMonth);
            tv_end_time.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            mPresenter.setEndDate(year, monthOfYear + 1, dayOfMonth);
            rg_time.clearCheck();
        }
    };

    private void setEndCalendar(int year, int monthOfYear, int dayOfMonth)
    {
        this.year_end = year;
        this.monthOfYear_end = monthOfYear;
        this.dayOfMonth_end = dayOfMonth;
    }

    private Date getDateBefore(int flag)
    {
        // Formatting and then parsing back drops the time of day, so the result is midnight.
        // Calendar then normalizes out-of-range days: on the 5th of March in a non-leap year, 5 −
        // 7 = −2 becomes 26 February.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String now = dateFormat.format(d);
        Calendar c = Calendar.getInstance();
        try
        {
            c.setTime(dateFormat.parse(now));
        } catch (ParseException e)
        {
            // If parsing fails, the calendar keeps the current time including the time of day, and
            // the subtraction still applies.
            e.printStackTrace();
        }
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - flag);
        return c.getTime();
    }

    private void setStartTime(int flag)
    {
        Date dt = getDateBefore(flag);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String reStr = sdf.format(dt);
        // The yyyy-MM-dd string splits into three parts. The month is turned back into zero-based
        // form for the picker fields. In the label, parseInt drops the month's leading zero (03
        // becomes 3), while the day string is shown as is (05 stays 05).
        String[] s = reStr.split("-");
        setStartCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));
        tv_start_time.setText(s[0] + "年" + Integer.parseInt(s[1]) + "月" + s[2] + "日");
        // Unlike setStartDate, the presenter gets the start as the formatted yyyy-MM-dd string.
        mPresenter.setStartDateString(reStr);

    }

    private void setEndTime()
    {
        final Calendar calendar = Calendar.getInstance();
        setEndCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Inside the parentheses, the two ints add before any text is joined, so a stored month of
        // 2 is shown as 3.
        tv_end_time.setText(year_end + "年" + (monthOfYear_end + 1  + "月" + dayOfMonth_end + "日"));
        mPresenter.setEndDate(year_end, monthOfYear_end + 1, dayOfMonth_end);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Each quick range sets the start to N days before today at midnight and the end to today.
        // Choosing a date in either picker clears this group.
        switch (checkedId)
        {
            case R.id.rb_one_mouth:
                setStartTime(30);
                setEndTime();
                break;
            case R.id.rb_one_week:
                setStartTime(7);
                setEndTime();
                break;
            case R.id.rb_three_day:
                setStartTime(3);
                setEndTime();
                break;

        }
    }
}

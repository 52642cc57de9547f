/*
 * Shows a pushed job-work order taken from the ScrambleOrderModel in the "data" extra. initView
 * binds the text views and the two buttons; initData then fills in the head count, the daily price
 * per person, the product name, the address and the service dates with their day count. Ok opens
 * JobworkOrderGetDetailActivity with the same model and closes this screen, and cancel only closes
 * it.
 */
package com.alrenix.leshifu.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.roborder.JobworkOrderGetDetailActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.order.JobworkOrderVo;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.util.DateUtils;

public class PushJobWorkActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tv_time;//时间
    private TextView tv_sevicetype;//服务类型
    private TextView tv_adress;//地址
    private TextView tv_price;//工价
    private TextView tv_numof;//指定需要人数
    private ScrambleOrderModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushjob_work);
        initView();
        // initData writes into the views bound by initView, so this order is required.
        initData();
    }

    private void initView()
    {

        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_sevicetype = (TextView)findViewById(R.id.tv_sevicetype);
        tv_adress = (TextView)findViewById(R.id.tv_adress);
        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_numof = (TextView)findViewById(R.id.tv_numof);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void initData()
    {
        data = (ScrambleOrderModel)getIntent().getSerializableExtra("data");
        // getJobworkOrder() must be non-null, because every field below is read from it.
        JobworkOrderVo jobworkOrder = data.getJobworkOrder();
        tv_numof.setText("指定需要" + jobworkOrder.getPeopleCount() + "人");
        // An each-price of 200 shows as "¥200/天/人".
        tv_price.setText("\u00a5" + jobworkOrder.getEachPrice() + "/天/人");
        tv_sevicetype.setText(jobworkOrder.getProductName());
        tv_adress.setText(jobworkOrder.getAddressDetail());
        String start = DateUtils.getMD(jobworkOrder.getServerStartTime());
        String end = DateUtils.getMD(jobworkOrder.getServerEndTime());
        // The comparison uses the month-day strings, so a job that starts and ends on the same day
        // shows that single date. Otherwise it shows start-end, and both forms add a tab and the
        // day count in parentheses.
        if(start.equals(end))
        {
            tv_time.setText(start + "\t(" + jobworkOrder.getDayCount() + "天) ");
        }
        else
        {
            tv_time.setText(start + "-" + end + "\t(" + jobworkOrder.getDayCount() + "天) ");
        }

    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent(getContext(), JobworkOrderGetDetailActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                // Closing this screen after starting the detail screen keeps it out of the back
                // stack.
                finish();
                break;
        }
    }

    /**
     * The toolbar back and right-button callbacks do nothing here.
     */
    @Override
    public void onPressBackButton()
    {

    }

    @Override
    public void onPressRightButton()
    {

    }
}

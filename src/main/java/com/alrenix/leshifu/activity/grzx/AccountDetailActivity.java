/*
 * Shows the details of one account log entry. onCreate binds the views and hides the expected-time
 * row. getData then reads the outTradeNo, Inorout and operatype extras and the cached master
 * profile, and requests the record from the server. The success callback parses the JSON with a
 * Gson that knows the server's date pattern. It fills the amount, status, submit time, id and
 * operation label, choosing the label and the sign from operatype. The activity finishes itself in
 * onStop, so it does not outlive leaving the foreground.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuSingleAccountLogDetailVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

public class AccountDetailActivity extends BaseActivity {


    private TextView tv_endTime;
    private TextView tv_excute_state;
    private TextView tv_deal_succeed;
    private TextView tv_deal_money;
    private TextView tv_orderId;
    private TextView tv_tijiao_date;
    private TextView tv_tooAccount_date;
    private SifuSingleAccountLogDetailVo singleAccountLogDetailVo;
    private LinearLayout layout_expect_time;
    private TextView tv_expect_time;
    /**
     * Read from the same extra that is sent to the server, and the success callback branches on
     * it; it stays 0 until getData runs.
     */
    private int operatype = 0;//2,支付 4，提现 5,充值 6,退款
    /**
     * Set by whichever operatype branch runs and shown in tv_excute_state; it stays null if
     * operatype matches no branch.
     */
    private String operatypeStr;
    /**
     * The pattern lets Gson turn the server's postTime and endTime strings into Date values, which
     * are then reformatted to minute precision for display.
     */
    private Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_account_detail);
        initToolBar("账户明细");
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_excute_state = (TextView) findViewById(R.id.tv_excute_state);
        tv_deal_succeed = (TextView) findViewById(R.id.tv_deal_succeed);
        tv_deal_money = (TextView) findViewById(R.id.tv_deal_money);
        tv_orderId = (TextView) findViewById(R.id.tv_orderId);
        tv_tijiao_date = (TextView) findViewById(R.id.tv_tijiao_date);
        tv_tooAccount_date = (TextView) findViewById(R.id.tv_tooAccount_date);
        layout_expect_time = (LinearLayout) findViewById(R.id.layout_expect_time);
        // Hidden by default; only a withdrawal whose status counts as in progress makes it
        // visible.
        layout_expect_time.setVisibility(View.GONE);
        tv_expect_time = (TextView) findViewById(R.id.tv_expect_time);
        // Called last so every view field is bound before the network callback writes to them.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        operatype = intent.getIntExtra("operatype", 0);
        SifuModel sifuModel= SPUtils.getObj(getContext(),"sifoInfo",SifuModel.class);
        // outTradeNo is parsed as a long, so a missing or non-numeric extra throws here before any
        // request is sent; the master id comes from the profile stored under sifoInfo and is sent
        // as a string.
        HttpManager.getSingleAccountLogDetail(Long.parseLong(intent.getStringExtra("outTradeNo")),intent.getIntExtra("Inorout",0),intent.getIntExtra("operatype",0),sifuModel.getMasterId()+"", new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {

                // The raw response goes through ParseJson.getParseResult first, and only that
                // result is mapped onto the detail object.
                singleAccountLogDetailVo = gson.fromJson(ParseJson.getParseResult(result), SifuSingleAccountLogDetailVo.class);
                // Only the withdrawal branch shows a minus sign and sets a status text from the
                // record's status; the other branches show a plus sign.
                if (operatype == 4) {//提现

                    operatypeStr = "提现";
                    tv_deal_money.setText("-" + singleAccountLogDetailVo.getAmount());
                    // Statuses "1", "2" and "4" all count as in progress and reveal the
                    // expected-time row, whose text DateUtils.getWorkDayTime derives from the
                    // submit time.
                    if (singleAccountLogDetailVo.getStatus().equals("1") || singleAccountLogDetailVo.getStatus().equals("2")
                            || singleAccountLogDetailVo.getStatus().equals("4")) {
                            layout_expect_time.setVisibility(View.VISIBLE);//提现中
                        tv_deal_succeed.setText("提现中");
                        tv_expect_time.setText(DateUtils.getWorkDayTime(singleAccountLogDetailVo.getPostTime()));
                    } else if (singleAccountLogDetailVo.getStatus().equals("3")) {
                        // The server's description is appended in brackets as the failure reason.
                        tv_deal_succeed.setText("提现失败(" + singleAccountLogDetailVo.getDescription() + ")");//提现失败
                    } else if (singleAccountLogDetailVo.getStatus().equals("5")) {
                        tv_deal_succeed.setText("提现成功");//提现成功
                        // The arrival time row is filled only when the server supplies an end
                        // time.
                        if (singleAccountLogDetailVo.getEndTime() != null) {
                            tv_endTime.setVisibility(View.VISIBLE);
                            tv_tooAccount_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(singleAccountLogDetailVo.getEndTime()));
                        }
                    }
                } else if (operatype == 1) {
                    // For codes 1 and 3 the label comes from the record's description instead of a
                    // fixed string.
                    operatypeStr = singleAccountLogDetailVo.getDescription();;
                    tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
                } else if (operatype == 2) {//支付
                    operatypeStr = "订单支付";
                    tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
                } else if (operatype == 3) {
                    operatypeStr = singleAccountLogDetailVo.getDescription();
                    tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
                } else if (operatype == 5) {//充值
                    operatypeStr = "充值";
                    tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
                } else if (operatype == 6) {//退款
                    operatypeStr = "退款";
                    tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
                    // Refunds get a fixed status text meaning a refund after a failed withdrawal.
                    tv_deal_succeed.setText("提现失败退款");
                }

                // A missing submit time clears the field instead of leaving the layout's default
                // text.
                if (singleAccountLogDetailVo.getPostTime() != null) {
                    tv_tijiao_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(singleAccountLogDetailVo.getPostTime()));
                } else {
                    tv_tijiao_date.setText("");
                }
                tv_orderId.setText(singleAccountLogDetailVo.getId() + "");
                // Set after all branches, so the label matches whichever branch ran.
                tv_excute_state.setText(operatypeStr);
            }

            @Override
            public void OnErrorFailure(String e) {
               // A failure only shows a toast with the error text; the fields keep their layout
               // defaults.
               Toast.makeText(AccountDetailActivity.this,"失败："+e,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the activity finishes on stop, leaving this screen, even to the background,
        // closes it, and coming back needs a fresh launch and a new request.
        finish();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
}

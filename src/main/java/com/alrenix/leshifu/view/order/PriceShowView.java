/*
 * A LinearLayout that inflates a price panel with bargain, repeat-service and cancellation
 * sections, and shows either the cancellation section or the two price sections depending on the
 * order's status. setData stores the order in the data field, then passes its status and status
 * detail to an OrderStateLinster whose callbacks are defined inline. The cancel callbacks call
 * Showcancle; LoadPeople does nothing; each other callback calls showAgainPrice and then
 * showDiscussPrice. Those helpers read the data field, so they depend on setData having stored the
 * order first.
 */
package com.alrenix.leshifu.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.OrderStateLinster;
import com.alrenix.leshifu.model.order.OrderModel;

public class PriceShowView extends LinearLayout {

    private View mView;

    private LinearLayout layout_discuss;
    private LinearLayout layout_again;
    private TextView tv_yijia_yuanyin_centent;
    private TextView tv_yijia_jiage1, tv_yijia_jiage2;

    private TextView tv_again_centent;
    private TextView tv_again_jiage1, tv_again_jiage2;
    private OrderModel data;
    private Context mContext;
    private TextView tv_cancle;

    private LinearLayout layout_cancle;//订单取消，通过ui状态控制显示

    public PriceShowView(Context context) {
        super(context);
        initView(context);
    }

    public PriceShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PriceShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext=context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_price_show, null);
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(layoutParams);
        addView(mView);

        layout_discuss = (LinearLayout) mView.findViewById(R.id.layout_discuss);
        layout_again = (LinearLayout) mView.findViewById(R.id.layout_again);

        tv_yijia_yuanyin_centent = (TextView) mView.findViewById(R.id.tv_yijia_yuanyin_centent);
        tv_yijia_jiage1 = (TextView) mView.findViewById(R.id.tv_yijia_jiage1);
        tv_yijia_jiage2 = (TextView) mView.findViewById(R.id.tv_yijia_jiage2);
        tv_again_centent = (TextView) mView.findViewById(R.id.tv_again_centent);
        tv_again_jiage1 = (TextView) mView.findViewById(R.id.tv_again_jiage1);
        tv_again_jiage2 = (TextView) mView.findViewById(R.id.tv_again_jiage2);
        // These two are found through this view rather than mView, which still reaches them
        // because findViewById searches all descendants, including the inflated child.
        layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
    }


    public void setData(final OrderModel data) {
        this.data = data;
        OrderStateLinster linster = new OrderStateLinster() {
            @Override
            public void LoadPay() {//待付款
                showAgainPrice();
                showDiscussPrice();
            }
            @Override
            public void LoadService() {//待服务
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void ServiceIng() {//服务中
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void LoadOk_Discuss() {//待服务[屏蔽微信付款]
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void LoadPay_Discuss() {//待付款[屏蔽微信付款]
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Discuss_ServiceIng() {//服务中[屏蔽微信付款]
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Success_LoadOk() {//服务成功
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Complaint_LoadOk() {//申诉
                showAgainPrice();
                showDiscussPrice();
            }

            // Leaves every section in the state it was in before.
            @Override
            public void LoadPeople() {

            }

            @Override
            public void Again_Service_Load() {//进入再次服务上门环节
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Again_ServiceIng() {//进入再次服务服务环节
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void AgainService_Success_LoadOk() {//再次服务服务成功
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Service_Success() {//服务成功
                showAgainPrice();
                showDiscussPrice();
            }

            @Override
            public void Service_Cancle_LoadOk() {//取消
                Showcancle();
            }

            @Override
            public void Service_Cancle_Ok() {//已取消
                Showcancle();
            }
        };
        // The callback that the state checker runs for this status pair decides which sections are
        // shown.
        linster.startCheckState(data.getStatus(), data.getStatusDetail());

    }

    /**
     * 显示 取消状态的view
     */
    private void Showcancle(){//取消订单状态
        // Shows the value of getCancelOrderDistance turned into a string, and hides both price
        // sections.
        layout_cancle.setVisibility(VISIBLE);
        tv_cancle.setText(""+data.getCancelOrderDistance());
        layout_discuss.setVisibility(GONE);
        layout_again.setVisibility(GONE);
    }

    /**
     * 显示议价价格
     */
    private void showDiscussPrice() {//议价服务价格
        // The cancel section is always hidden first; a bargain price of exactly 0 hides this
        // section and returns early.
        layout_cancle.setVisibility(GONE);
        if (data.getBargainPrice() == 0) {
            layout_discuss.setVisibility(GONE);
            return;
        }

        layout_discuss.setVisibility(VISIBLE);
        tv_yijia_yuanyin_centent.setText(data.getBargainDis());
        // The double is split at its literal dot: 85.5 becomes "85" and ".5". A value of 1e7 or
        // more prints as "1.0E7" and splits into "1" and ".0E7".
        String price=data.getBargainPrice()+"";
        price=price.trim();String[] p=price.split("\\.");
        tv_yijia_jiage1.setText(p[0]);
        tv_yijia_jiage2.setText("."+p[1]);
    }

    /**
     * 显示再次服务价格
     */
    private void showAgainPrice() {//再次服务费用
        layout_cancle.setVisibility(GONE);
        // A repeat-service price of exactly 0 hides this section and skips the text setup.
        if (data.getComplainPrice() == 0) {
            layout_again.setVisibility(GONE);
            return;
        }

        layout_again.setVisibility(VISIBLE);
        tv_again_centent.setText(data.getFreedbackDescription());
        // Same split as the bargain price: 30.0 becomes "30" and ".0".
        String price=data.getComplainPrice()+"";
        price=price.trim();String[] p=price.split("\\.");
        tv_again_jiage1.setText(p[0]);
        tv_again_jiage2.setText("."+p[1]);
    }
}

/*
 * Shows one destination stop of an order. The route model passed in the launching Intent supplies
 * the contact, an optional phone, the address, elevator and floor details, a product count and a
 * remark line. The stop's product list is then fetched asynchronously into a list adapter.
 * initView must run before initData, because initData reads the route id from the model that
 * initView unpacks and fills the adapter that initView creates.
 */
package com.alrenix.leshifu.activity.roborder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.DistinationAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.order.OrderProductDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.view.NoScrollListView;

import java.util.List;

public class DistinationActivity extends BaseActivity{
    /**
     * Stop taken from the "distination" extra; it is dereferenced without a null check, so every
     * launch must supply it.
     */
    private OrderRouteModel data;
    /**
     * From the "isshow" extra, default false; only when true is the contact phone put on screen.
     */
    private boolean isshow;
    /**
     * From the "start" extra; when true the elevator and floor views are not written and keep
     * whatever text the layout gives them.
     */
    private boolean isstart = false;
    private DistinationAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distination);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_DistinationActivity));
        isshow = getIntent().getBooleanExtra("isshow",false);
        data = (OrderRouteModel) getIntent().getSerializableExtra("distination");
        isstart = getIntent().getBooleanExtra("start", false);
        TextView tv_name = (TextView) findViewById(R.id.tv_distination_name);
        tv_name.setText(data.getLinkMan());
        TextView tv_phone = (TextView) findViewById(R.id.tv_distination_phonenum);
        // When the phone is hidden the view gets an empty string rather than being removed, so it
        // keeps its place in the layout.
        if(isshow){

            tv_phone.setText(data.getLinkPhone());
        }else {
            tv_phone.setText("");
        }
        tv_phone.setOnClickListener(mOnClickListener);
        TextView tv_add = (TextView) findViewById(R.id.tv_distination_address);
        tv_add.setText(data.getAddressDetail());
        TextView tv_lift = (TextView) findViewById(R.id.tv_distination_lift);
        // Only a value of 1 gives the has-elevator label; any other value, 0 included, gives the
        // no-elevator label.
        if(data.getHasElevator() == 1){
            if(!isstart) {
                tv_lift.setText("有电梯");
            }
        }else{
            if(!isstart) {
                tv_lift.setText("无电梯");
            }
        }
        TextView tv_floor = (TextView) findViewById(R.id.tv_distination_floor);
        if(!isstart) {
            // A floor count of 5 is shown as "5楼".
            tv_floor.setText(data.getFloors() + "楼");
        }
        NoScrollListView mlist = (NoScrollListView) findViewById(R.id.chiditem_order);
        mAdapter = new DistinationAdapter(getContext());
        mlist.setAdapter(mAdapter);
        TextView tv_num = (TextView) findViewById(R.id.tv_distination_productnum);
        // A zero count hides the heading entirely; a count of 3 gives "商品列表    （3件）".
        if(data.getProductCount() != 0){
            tv_num.setText("商品列表    （"+data.getProductCount()+"件）");
        }else {
            tv_num.setVisibility(View.GONE);
        }
        TextView tv_bz = (TextView) findViewById(R.id.tv_bz);
        // Built from the remark and the logistics company, each added only when non-empty. Both
        // empty leaves the view blank, and a logistics name alone makes the text start with a
        // newline.
        String str_bz = "";
        if(!TextUtils.isEmpty(data.getMessage())){
            str_bz = "备注:"+ data.getMessage();
        }
        if(!TextUtils.isEmpty(data.getLogisticsName())){
            str_bz += "\n物流公司:" + data.getLogisticsName();
        }
        tv_bz.setText(str_bz);

    }

    private void initData() {
        //商品列表加载
        HttpManager.GetProductList(data.getId() + "", new AsynHttpListener() {
            @Override
            public void onSuccessState(String text) {
                OrderProductDto dto = gson.fromJson(text, OrderProductDto.class);
                List<OrderProductModel> lists = dto.getResultText();
                mAdapter.setData(lists);
            }

            @Override
            public void OnErrorFailure(String error) {
                ToastManager.show(getContext(),"商品列表加载失败:"+error);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_distination_phonenum:
                    break;
            }
        }
    };

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

}

/*
 * Shows one stop of an order route passed in as the "distination" extra: contact, address,
 * elevator and floor text, remarks, and a product list fetched from the server for that stop. Two
 * boolean extras shape the display: "isshow" decides whether the phone number is printed, and
 * "start" suppresses the elevator and floor text. Tapping the phone field asks for confirmation
 * before placing a call.
 */
package com.alrenix.leshifu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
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

import java.util.List;

public class DistinationActivity extends BaseActivity {
    private DistinationAdapter mAdapter;
    private boolean isshow;
    private OrderRouteModel data;
    /**
     * When true, the stop is shown without elevator and floor text, and those views keep whatever
     * the layout defines.
     */
    private boolean isstart=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distination);
        initView();
        initData();
    }


    private void initView() {
        initToolBar(getResources().getString(R.string.title_DistinationActivity));
        isshow=getIntent().getBooleanExtra("isshow",false);
        // The route model read here is kept in data and used again by initData and the call
        // dialog.
        data=(OrderRouteModel) getIntent().getSerializableExtra("distination");
        isstart=getIntent().getBooleanExtra("start",false);
        TextView tv_distination_name = (TextView) findViewById(R.id.tv_distination_name);
        tv_distination_name.setText(data.getLinkMan());
        TextView tv_distination_phonenum = (TextView) findViewById(R.id.tv_distination_phonenum);
        if(isshow){
            tv_distination_phonenum.setText(data.getLinkPhone());
        }else{
            tv_distination_phonenum.setText("");
        }
        // The listener is attached whether or not the number is printed, and the call dialog reads
        // the number from the model, so the dialog can be opened either way.
        tv_distination_phonenum.setOnClickListener(mOnClickListener);
        TextView tv_distination_address = (TextView) findViewById(R.id.tv_distination_address);
        tv_distination_address.setText(data.getAddressDetail());
        TextView tv_distination_lift = (TextView) findViewById(R.id.tv_distination_lift);
        // A value of 1 means an elevator, and any other value is shown as none; when "start" is
        // set, neither text is written.
        if(data.getHasElevator()==1){
            if(!isstart) {
                tv_distination_lift.setText("有电梯");
            }
        }else{
            if(!isstart) {
                tv_distination_lift.setText("无电梯");
            }
        }
        TextView tv_distination_floor = (TextView) findViewById(R.id.tv_distination_floor);
        if(!isstart) {
            // For example, a floor count of 5 reads "5楼".
            tv_distination_floor.setText("" + data.getFloors() + "楼");
        }
        ListView listView = (ListView) findViewById(R.id.chiditem_order);
        mAdapter = new DistinationAdapter(getContext());
        listView.setAdapter(mAdapter);
        TextView tv_distination_productnum = (TextView) findViewById(R.id.tv_distination_productnum);
        // A count of 3 gives the header "商品列表    （3件）", and a count of 0 hides the header
        // entirely.
        if (data.getProductCount() != 0) {
            tv_distination_productnum.setText("商品列表    （" + data.getProductCount() + "件）");
        } else {
            tv_distination_productnum.setVisibility(View.GONE);
        }
        TextView tv_bz=(TextView)findViewById(R.id.tv_bz);
        // Remarks and logistics name are joined with a line break. Message "A" with logistics "B"
        // becomes "备注:A\n物流公司:B", and a logistics name on its own starts with that line break.
        String bz="";
        if(!TextUtils.isEmpty(data.getMessage())){
            bz="备注:"+data.getMessage();
        }
        if(!TextUtils.isEmpty(data.getLogisticsName())) {
            bz=bz+"\n物流公司:"+data.getLogisticsName();
        }
        tv_bz.setText(bz);
    }

    private void initData() {
        // The stop's id selects the products. The whole response is mapped to OrderProductDto, and
        // its result list goes to the adapter; a failure only shows a toast.
        HttpManager.GetProductList(data.getId()+"",new AsynHttpListener(){
            @Override
            public void onSuccessState(String result) {
                OrderProductDto orderProductDto=gson.fromJson(result,OrderProductDto.class);
                List<OrderProductModel> mdata = orderProductDto.getResultText();
                mAdapter.setData(mdata);
            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(getContext(),"商品列表加载失败:"+text);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_distination_phonenum:
                    showTelPhoneDialog();
                    break;
            }
        }
    };

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so the "是" button is
     * the last step before dialing.
     */
    private void showTelPhoneDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //    设置Title的内容
        builder.setTitle("确认");
        //    设置Content来显示一个信息
        builder.setMessage("确定呼叫"+data.getLinkMan()+"\n"+data.getLinkPhone()+"吗？");
        //    设置一个PositiveButton
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+data.getLinkPhone()));
                startActivity(intent);
            }
        });
        //    设置一个NegativeButton
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //    显示出该对话框
        builder.show();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

}

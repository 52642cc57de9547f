/*
 * Binds a list of SifuOrderListVo rows to OrderInfoView items and turns a tap on a row's
 * order-state view into an action chosen by the order's status and status detail. Some pairs post
 * a Message to the application's main Handler with the tapped order as obj. Others start an
 * activity for result from the hosting Activity, passing the order as the "data" extra. The row
 * list is replaced whole through setData or patched in place through upData, which matches rows by
 * order id. Both of these refresh the list.
 */
package com.alrenix.leshifu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;
import com.alrenix.leshifu.activity.OrderSucessActivity;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.view.order.OrderInfoView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter{

	/**
	 * Never null once set, because setData swaps a null argument for an empty list. getData hands
	 * out this same list, so changes made to it through getData show after the next refresh.
	 */
	private List<SifuOrderListVo> mdata;
	private Activity mContext;
	/**
	 * Taken from the application in the constructor. The click handler posts order actions here,
	 * and the receiving code decides what each message means.
	 */
	private Handler mHandler; 
	public OrderAdapter(Activity context){
		mContext = context;
		// The cast requires the Activity's application object to be an LsfApplication; any other
		// type throws ClassCastException here.
		LsfApplication lsfApplication = (LsfApplication)context.getApplication();
		mHandler = lsfApplication.getMainHandle();
		mdata = new ArrayList<>();
	}


	public List<SifuOrderListVo> getData() {
		return mdata;
	}

	public void setData(List<SifuOrderListVo> data) {
		if(data == null)
			data = new ArrayList<>();
		this.mdata = data;
		notifyDataSetChanged();
	}

	/**
	 * 更新订单项
	 */
	public void upData(SifuOrderListVo listVo) {	
		// Linear search by order id that stops at the first match. For ids [A, B, C] and an
		// incoming order with id B, index 1 is replaced and the list refreshes. If no row has the
		// id, nothing changes and no refresh happens.
		List<SifuOrderListVo> data = mdata;
		String orderid = listVo.getOrderId();
		int index  = -1;
		for(int i = 0;i<data.size();i++){
			if(data.get(i).getOrderId().equals(orderid)){
				index = i;
				break;
			}
		}
		if(index != -1){
			data.set(index,listVo);
			notifyDataSetChanged();
		}
	
	}
	

	
	@Override
	public int getCount() {
		return mdata != null ? mdata.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mVh;
		// Only a newly inflated row runs addSimpleDrawView, so it is done once per row view, not
		// on every bind.
		if(convertView == null){
			convertView = View.inflate(mContext,R.layout.item_yiqiangorderlist,null);
			mVh = new ViewHolder();
			mVh.mOrderInfoView = (OrderInfoView)convertView.findViewById(R.id.orderinfo);
			mVh.mOrderInfoView.addSimpleDrawView();
			convertView.setTag(mVh);
		}else {
			mVh = (ViewHolder)convertView.getTag();
		}
		
		mVh.mOrderInfoView.setData(mdata.get(position));
		final SifuOrderListVo sifuOrderListVo = mdata.get(position);
		final OrderModel mOrderModel = sifuOrderListVo.getOrderModel();

		// The listener is set again on every bind, so a recycled row acts on the order it shows
		// now. The final locals capture this position's order and model.
		mVh.mOrderInfoView.getOrderState().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.e("按下:"+mOrderModel.getStatus()+"==="+mOrderModel.getStatusDetail());
				// Only the status and detail pairs below do anything. Any other combination is
				// logged and ignored.
				switch (mOrderModel.getStatus()) {
					case 1004:
						if(mOrderModel.getStatusDetail() == 10041){
							Message message = new Message();
							// Status 1004 with detail 10041 posts what 102, not the detail code
							// itself.
							message.what = 102;
							message.obj = sifuOrderListVo;
							mHandler.sendMessage(message);
						}
						break;
					case 1005:
						if(mOrderModel.getStatusDetail() == 1005 || mOrderModel.getStatusDetail() == 10053){
							Intent intent = new Intent(mContext,OrderSucessActivity.class);
							intent.putExtra("data",sifuOrderListVo);
							// The result returns to the hosting Activity's onActivityResult with
							// request code 1006.
							mContext.startActivityForResult(intent,1006);
						}
						break;
					case 1007:
						// These three checks are separate ifs, but any one detail value can match
						// at most one of them.
						if(mOrderModel.getStatusDetail() == 10071){
							Message message = new Message();
							message.what = 10071;
							message.obj = sifuOrderListVo;
							mHandler.sendMessage(message);
						}
						if(mOrderModel.getStatusDetail() == 10072){
							Message message = new Message();
							message.what = 10072;
							message.obj = sifuOrderListVo;
							mHandler.sendMessage(message);
						}
						if(mOrderModel.getStatusDetail() == 10074){
							Intent intent = new Intent(mContext,CommentActivity.class);
							intent.putExtra("data",sifuOrderListVo);
							// Here the request code reuses the detail value 10074.
							mContext.startActivityForResult(intent,10074);
						}
						break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Stored as the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		OrderInfoView mOrderInfoView;
	}
}

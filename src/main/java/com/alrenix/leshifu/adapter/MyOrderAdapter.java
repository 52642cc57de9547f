/*
 * Backs a ListView of an Android worker's order list, drawing each SifuOrderListVo in one of two
 * row layouts chosen by its orderType. getView inflates a row or reuses a recycled one, caching
 * its child views in a holder stored in the row's tag. It then hands off to setOrderData for type
 * 1 and to setSomeData for every other type. Each binder fills text and images, picks the state
 * label and action button through an OrderStateLinster, and wires clicks that dial the user, open
 * photos, send an order broadcast or start a result-returning activity on the hosting Activity.
 */
package com.alrenix.leshifu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;
import com.alrenix.leshifu.activity.order.OrderSucessActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.interactor.OrderStateLinster;
import com.alrenix.leshifu.model.order.JobworkOrderVo;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.ValidateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter{
    /**
     * Backing list for the rows; getView, getCount and removeOrder all read this one reference,
     * which setData swaps out wholesale.
     */
    private List<SifuOrderListVo> mdata= null;
    /**
     * Kept as an Activity, not a plain Context, because the row buttons call
     * startActivityForResult, so results land in this Activity's onActivityResult.
     */
    private Activity mContext;
    public MyOrderAdapter(final Activity context){
        mContext = context;
        mdata = new ArrayList<>();
    }
    /**
     * Returns the live list, not a copy; callers that change it must call notifyDataSetChanged
     * themselves for the rows to follow.
     */
    public List<SifuOrderListVo> getData() {
		return mdata;
	}

	/**
	 * Stores the caller's list as-is and redraws at once, so the caller and the adapter share the
	 * same list object afterwards.
	 */
	public void setData(List<SifuOrderListVo> mdata) {
		this.mdata = mdata;
		notifyDataSetChanged();
	}
	/**
	 * 移除与给定订单号相同的订单
	 * @param order 要移除的订单
	 */
	public void removeOrder(SifuOrderListVo order){
	   if(mdata!=null){
	        int position=-1;
	        // Matching is by orderId through equals, not by object identity, so a fresh copy of an
	        // order still removes the listed row; only the first match is removed.
	        for(int i=0;i<mdata.size();i++){
	            if(mdata.get(i).getOrderId().equals(order.getOrderId())){
	                position=i;
	                break;
	            }
	        }
	        if(position!=-1){
	            mdata.remove(position);
	        }
	        // Called whether or not a match was found, so the list always redraws after a removal
	        // request.
	        notifyDataSetChanged();
	    }
	}


	@Override
    public int getViewTypeCount() {
        // Number of row kinds ListView keeps separate recycle pools for; getItemViewType must
        // return values the ListView accepts for this count.
        return 3;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift down by one for every row after one that
        // removeOrder drops.
        return position;
    }


    @Override
    public int getItemViewType(int position){
        // ListView uses this value to pick which recycled row to pass back as convertView, which
        // is what lets getView cast the tag by orderType alone.
        return mdata.get(position).getOrderType();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewOrderHolder holderOrder=null;
        ViewSomeHolder holderSome =null;
        // Type 1 gets the full order layout; any other value, including 0 or 2, gets the second
        // layout.
        int type = mdata.get(position).getOrderType();

        // A new row is inflated with attachToRoot false, since ListView attaches it itself, and
        // its holder is stored in the tag so later binds skip findViewById.
        if(convertView==null){
            if(type==1){
                holderOrder = new ViewOrderHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_order_1,parent, false);
                initOrderHolder(convertView, holderOrder);
                convertView.setTag(holderOrder);
            }else{
                holderSome = new ViewSomeHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_order_2,parent, false);
                initSomeHolder(convertView, holderSome);
                convertView.setTag(holderSome);
            }
        }else{
            // A recycled row came from the same view-type pool, so its tag already holds the
            // matching holder class for this type.
            if(type==1){
                holderOrder=(ViewOrderHolder) convertView.getTag();
            }else{
                holderSome=(ViewSomeHolder) convertView.getTag();
            }

        }
        if(type==1){
            setOrderData(position,holderOrder);
        }else{
            setSomeData(position, holderSome);
        }

        return convertView;
    }


    /**
     * Binds a type-1 order: appointment time, service icons, product photos and count, total
     * price, route, user and state, in that order; every field is reset on each call because the
     * holder may belong to a recycled row.
     */
    private void setOrderData(final int position, ViewOrderHolder holder) {
        final SifuOrderListVo data = mdata.get(position);
        final OrderModel orderModel = data.getOrderModel();
        final List<OrderServiceModel> serviceList = data.getOrderServiceList();
        // A new formatter per bind; the pattern shows month/day and 24-hour time without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        holder.tv_time.setText("预约时间:"+format.format(orderModel.getAppointmentTime()));
        // Clears icons left by the row's previous order; without it a recycled row would keep
        // adding icons on every scroll.
        holder.layout_service_type.removeAllViews();
        for(OrderServiceModel models : serviceList){
            holder.layout_service_type.addView(getServiceImageView(models.getAndroidImg()));
        }
        // Image names come back without the server prefix, which is added when each one is loaded.
        final List<String> imgArray=OrderUtil.getImageCount(data.getOrderProductList());
        // Shows only the first image as a thumbnail, so the list must hold at least one entry; the
        // count text reports how many there are.
        holder.sdv_img.setImageURI(Uri.parse(Constant.PIC_URL+imgArray.get(0)));
        holder.tv_img_num.setText(imgArray.size()+"张");
        holder.sdv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PhotoGalleryActivity.class);
                // The cast requires getImageCount to return an actual ArrayList, since
                // putStringArrayListExtra accepts only that type.
                intent.putStringArrayListExtra("imgs",(ArrayList<String>)imgArray);
                mContext.startActivity(intent);
            }
        });
        int nums=0;
        // Sums the per-product counts rather than counting entries, so two products with counts 2
        // and 3 show "5件商品".
        for(int i=0;i<data.getOrderProductList().size();i++){
            nums +=((OrderProductModel) data.getOrderProductList().get(i)).getCount();
        }
        holder.tv_prouct_num.setText(nums+"件商品");

        // The inner parentheses make the three prices add as numbers before joining "¥"; without
        // them they would be joined as text side by side.
        holder.tv_price.setText("¥"+(orderModel.getBargainPrice()+orderModel.getQuotedPrice()+ orderModel.getComplainPrice()));
        if(data.getBeginAddress()==null){
            // INVISIBLE rather than GONE keeps the line's space so the row layout does not jump
            // between orders.
            holder.tv_adress_start.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_adress_start.setVisibility(View.VISIBLE);
            holder.tv_adress_start.setText(data.getBeginAddress().getAddressDetail());
        }
        // Drops stop icons set for an earlier order on this recycled row; they come back only when
        // the order has more than one stop.
        holder.tv_adress_end.setCompoundDrawables(null, null, null, null);
        // Only the first route entry's address is shown as the end address, even when several
        // stops exist.
        if(data.getEndAddress().getOrderRouteModelList().size()>0){
            holder.tv_adress_end.setVisibility(View.VISIBLE);
            holder.tv_adress_end.setText(data.getEndAddress().getOrderRouteModelList().get(0).getAddressDetail());
            // With two or more stops the end line gets an icon on each side to mark a multi-stop
            // route.
            if(data.getEndAddress().getOrderRouteModelList().size()>1){
                Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_dd_dmdd);
                // setCompoundDrawables draws each drawable at its own bounds, so the bounds are
                // set to the minimum size first or the icons would draw with no size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_dd_mdd);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.tv_adress_end.setCompoundDrawables(drawable2, null, drawable1, null);
            }
        }else{
            holder.tv_adress_end.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(data.getUser().getNickName());
        //非http地址的头像拼接图片服务器地址
        String img=data.getUser().getHeadImg();
        // Avatar values that already start with an http head are loaded as-is; anything else is
        // treated as a path on the picture server.
        if (ValidateUtil.isHttpHead(img)) {
            holder.sdv_head.setImageURI(Uri.parse((img)));
        } else {
            holder.sdv_head.setImageURI(Uri.parse(Constant.PIC_URL+img));
        }
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri tel = Uri.parse("tel:" + data.getUser().getMobile());
                intent.setData(tel);
                mContext.startActivity(intent);
            }
        });

        // Each callback sets the state label and also sets tv_service's visibility, and its text
        // when shown, so no state from a recycled row carries over; which callback runs is decided
        // by startCheckState from status and statusDetail.
        new OrderStateLinster() {

            @Override
            public void LoadPeople() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPeople));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPay));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadService() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Pay));
                holder.tv_service.setText(mContext.getResources().getString(R.string.order_start_service));
                holder.tv_service.setVisibility(View.VISIBLE);
            }

            @Override
            public void ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_serviceing));
                holder.tv_service.setText(mContext.getResources().getString(R.string.order_success_service));
                holder.tv_service.setVisibility(View.VISIBLE);
            }

            @Override
            public void LoadOk_Discuss() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_load_ok_discuss));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay_Discuss() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPay_Discuss));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Discuss_ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Discuss_ServiceIng));
                holder.tv_service.setText(mContext.getResources().getString(R.string.order_success_service));
                holder.tv_service.setVisibility(View.VISIBLE);

            }

            @Override
            public void Success_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Success_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Complaint_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Complaint_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Again_Service_Load() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Again_Service_Load));
                holder.tv_service.setText(mContext.getResources().getString(R.string.order_again_start_service));
                holder.tv_service.setVisibility(View.VISIBLE);
            }

            @Override
            public void Again_ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Again_ServiceIng));
                holder.tv_service.setText(mContext.getResources().getString(R.string.order_again_success_service));
                holder.tv_service.setVisibility(View.VISIBLE);

            }

            @Override
            public void AgainService_Success_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_AgainService_Success_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Service_Success() {
                // An isSifuComment of 2 means the worker has already commented, so no button is
                // shown; any other value shows the comment-the-user button.
                if(orderModel.getIsSifuComment()==2){
                    holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_success));
                    holder.tv_service.setVisibility(View.GONE);
                }else{
                    holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_success_jx));
                    holder.tv_service.setText(mContext.getResources().getString(R.string.order_comment_user));
                    holder.tv_service.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Service_Cancle_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Service_Cancle_Ok() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_Ok));
                holder.tv_service.setVisibility(View.GONE);
            }



        }.startCheckState(orderModel.getStatus(), orderModel.getStatusDetail());
        // Reads status and detail at click time and acts only on the pairs listed; any other
        // status, or a listed status with another detail, leaves the click doing nothing.
        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderModel.getStatus()) {
                    // Status 1004 with detail 10041 asks a receiver of ACITON_ORDER to act, tagged
                    // with key 102; the adapter does not change the row itself.
                    case 1004:
                        if(orderModel.getStatusDetail()==10041){
                            Intent intent = new Intent();
                            intent.putExtra("key", 102);
                            // putExtra has no plain Object overload, so this line compiles only
                            // because SifuOrderListVo is Serializable or Parcelable.
                            intent.putExtra("data", data);
                            intent.setAction(Constant.ACITON_ORDER);
                            mContext.sendBroadcast(intent);
                        }
                        break;
                    case 1005:
                        // Both detail 1005 and 10053 open the same completion screen.
                        if(orderModel.getStatusDetail()==1005||
                                orderModel.getStatusDetail()==10053){
                            Intent intent = new Intent(mContext, OrderSucessActivity.class);
                            intent.putExtra("data", data);
                            // Request code 1006 is what the hosting Activity sees in
                            // onActivityResult when this screen returns.
                            mContext.startActivityForResult(intent, 1006);
                        }
                        break;
                    case 1007:
                        // Details 10071 and 10072 each send their own detail value as the
                        // broadcast key, so the receiver can tell the two apart.
                        if(orderModel.getStatusDetail()==10071){
                            Intent intent = new Intent();
                            intent.putExtra("key", 10071);
                            intent.putExtra("data", data);
                            intent.setAction(Constant.ACITON_ORDER);
                            mContext.sendBroadcast(intent);
                        }
                        if(orderModel.getStatusDetail()==10072){
                            Intent intent = new Intent();
                            intent.putExtra("key", 10072);
                            intent.putExtra("data", data);
                            intent.setAction(Constant.ACITON_ORDER);
                            mContext.sendBroadcast(intent);
                        }

                        // Detail 10074 opens the comment screen, with 10074 reused as the request
                        // code.
                        if(orderModel.getStatusDetail()==10074){//评价
                                Intent commentIntent = new Intent(mContext,
                                        CommentActivity.class);
                                commentIntent.putExtra("data", data);
                                mContext.startActivityForResult(commentIntent,
                                        10074);

                        }

                        break;
                }


        }
        });

    }

    /**
     * Binds every order whose type is not 1, using the jobwork order for time, service, address,
     * headcount and price, and the user for name, avatar and phone.
     */
    private void setSomeData(final int position, ViewSomeHolder holder) {
        final SifuOrderListVo data = mdata.get(position);
        final OrderModel orderModel = data.getOrderModel();
		final JobworkOrderVo jobworkOrder = data.getJobworkOrder();
        // Without a jobwork order the row cannot be filled; the error is logged and the row's
        // views are cleared for this order.
        if(jobworkOrder==null){
            LogUtils.e("订单号异常:"+data.getOrderId()+"---orderType:"+data.getOrderType());
            holder.tv_time.setText("");
            holder.tv_sevicetype.setText("");
            holder.tv_adress_end.setText("");
            holder.tv_sifu_num.setText("");
            holder.tv_price.setText("");
            holder.tv_last_state.setText("");
            holder.tv_name.setText("");
            holder.sdv_head.setImageURI((Uri) null);
            holder.img_phone.setOnClickListener(null);
            holder.tv_service.setOnClickListener(null);
            holder.tv_service.setVisibility(View.GONE);
            return;
        }
		// Start and end times are formatted as month/day text before they are compared.
		String startTime = DateUtils.getMD(jobworkOrder.getServerStartTime());
        String endTime =DateUtils.getMD(jobworkOrder.getServerEndTime());
        // When start and end render to the same text only one is shown; otherwise a start-end
        // range, both followed by the day count.
        if(startTime.equals(endTime)) {
        	holder.tv_time.setText(startTime+"\t"+"("+jobworkOrder.getDayCount()+"天) ");
        }else{
        	holder.tv_time.setText(startTime+"-"+endTime+"\t"+"("+jobworkOrder.getDayCount()+"天) ");        	
        }

        holder.tv_sevicetype.setText(jobworkOrder.getProductName());
        
        holder.tv_adress_end.setText(jobworkOrder.getAddressDetail());

        // The headcount is shown as "N位师傅" and the price as the per-unit value after "¥:".
        holder.tv_sifu_num.setText(jobworkOrder.getPeopleCount()+"位师傅");
        holder.tv_price.setText("¥:"+jobworkOrder.getEachPrice());
        String img=data.getUser().getHeadImg();
        //非http地址的头像拼接图片服务器地址
        if (ValidateUtil.isHttpHead(img)) {
            holder.sdv_head.setImageURI(Uri.parse((img)));
        } else {
            holder.sdv_head.setImageURI(Uri.parse(Constant.PIC_URL+img));
        }
        holder.tv_name.setText(data.getUser().getNickName());
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri tel = Uri.parse("tel:" + data.getUser().getMobile());
                intent.setData(tel);
                mContext.startActivity(intent);
            }
        });

        // Unlike the type-1 binder, tv_service is hidden in every state except an uncommented
        // Service_Success, so this row offers only the comment action.
        OrderStateLinster linster=new OrderStateLinster() {

            @Override
            public void LoadPeople() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPeople));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPay));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadService() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Pay));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_serviceing));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadOk_Discuss() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_load_ok_discuss));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay_Discuss() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_LoadPay_Discuss));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Discuss_ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Discuss_ServiceIng));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Success_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Success_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Complaint_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Complaint_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Again_Service_Load() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Again_Service_Load));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Again_ServiceIng() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Again_ServiceIng));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void AgainService_Success_LoadOk() {
                // This state uses fixed text instead of a string resource, so it does not follow
                // the app's resource translations.
                holder.tv_last_state.setText("申诉完成，等待用户确认");
                holder.tv_service.setVisibility(View.GONE);
            }

			@Override
            public void Service_Success() {

                LogUtils.e("jobworkOrder.getIsComment():"+jobworkOrder.getIsComment());
                // Here the comment flag comes from the jobwork order, not from OrderModel as in
                // the type-1 binder; 2 hides the button.
                if(jobworkOrder.getIsComment()==2){
                    holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_success));
                    holder.tv_service.setVisibility(View.GONE);
                }else{
                    holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_success_jx));
                    holder.tv_service.setText(mContext.getResources().getString(R.string.order_comment_user));
                    holder.tv_service.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Service_Cancle_LoadOk() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_LoadOk));
                holder.tv_service.setVisibility(View.GONE);
            }

            @Override
            public void Service_Cancle_Ok() {
                holder.tv_last_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_Ok));
                holder.tv_service.setVisibility(View.GONE);
            }

        };

        // Logs each bind's position and state pair, once per getView call for this layout.
        LogUtils.e("position:"+position+"---"+orderModel.getStatus()+"---"+orderModel.getStatusDetail());
        linster.startCheckState(orderModel.getStatus(), orderModel.getStatusDetail());

        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only action in this layout: status 1007 with detail 10074 opens the comment
                // screen with request code 10074.
                if(orderModel.getStatus()==1007){
                    if(orderModel.getStatusDetail()==10074){//评价
                        Intent commentIntent =new Intent(mContext,
                                CommentActivity.class);
                        commentIntent.putExtra("data", data);
                        mContext.startActivityForResult(commentIntent,
                                10074);

                    }
                }
            }
        });

    }


    /**
     * Looks up each child view once per inflated row; both layouts must define these ids or the
     * fields stay null.
     */
    private void initOrderHolder(View convertView, ViewOrderHolder holder) {
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.layout_service_type = (LinearLayout) convertView.findViewById(R.id.layout_service_type);
        holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
        holder.sdv_img = (SimpleDraweeView) convertView.findViewById(R.id.sdv_img);
        holder.tv_img_num = (TextView) convertView.findViewById(R.id.tv_img_num);
        holder.tv_adress_start = (TextView) convertView.findViewById(R.id.tv_adress_start);
        holder.tv_adress_end = (TextView) convertView.findViewById(R.id.tv_adress_end);
        holder.tv_prouct_num = (TextView) convertView.findViewById(R.id.tv_prouct_num);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_last_state = (TextView) convertView.findViewById(R.id.tv_last_state);
        holder.sdv_head = (SimpleDraweeView) convertView.findViewById(R.id.sdv_head);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.img_phone = (ImageView) convertView.findViewById(R.id.img_phone);
    }

    /**
     * Uses the same ids as the first layout for shared fields, plus tv_sifu_num and tv_sevicetype,
     * which only this layout has.
     */
    private void initSomeHolder(View convertView, ViewSomeHolder holder) {
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
        holder.tv_adress_end = (TextView) convertView.findViewById(R.id.tv_adress_end);
        holder.tv_sifu_num = (TextView) convertView.findViewById(R.id.tv_sifu_num);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_last_state = (TextView) convertView.findViewById(R.id.tv_last_state);
        holder.sdv_head = (SimpleDraweeView) convertView.findViewById(R.id.sdv_head);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.img_phone = (ImageView) convertView.findViewById(R.id.img_phone);

        holder.tv_sevicetype = (TextView) convertView.findViewById(R.id.tv_sevicetype);
    }
    /**
     * Child views of the type-1 row, cached in the row's tag so binding skips repeated lookups.
     */
    private class ViewOrderHolder{
        TextView tv_time,tv_service,tv_img_num,tv_adress_start,tv_adress_end,tv_prouct_num,tv_price,
        tv_last_state,tv_name;
        SimpleDraweeView sdv_img,sdv_head;
        ImageView img_phone;
        LinearLayout layout_service_type;
    }
    /**
     * Child views of the second row layout, which has no photo, start-address, product-count or
     * service-icon views.
     */
    private class ViewSomeHolder{
        TextView tv_time,tv_service,tv_adress_end,tv_sifu_num,tv_price,
        tv_last_state,tv_name,tv_sevicetype;
        SimpleDraweeView sdv_head;
        ImageView img_phone;
    }

    /** 按服务类型名取对应的小图标 */
	private ImageView getServiceImageView(String serviceType){
		ImageView imageview = new ImageView(mContext);
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		// Looks up a drawable named after the service value plus "small", so "x" resolves to
		// "xsmall"; getIdentifier returns 0 when no such drawable exists.
		int resID = mContext.getResources().getIdentifier(serviceType+"small", "drawable", appInfo.packageName);
		imageview.setImageResource(resID);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the 5-unit gap on each side is not scaled for screen
		// density.
		params.setMargins(5, 0, 5, 0);
		imageview.setLayoutParams(params);
		return imageview;
	}
}

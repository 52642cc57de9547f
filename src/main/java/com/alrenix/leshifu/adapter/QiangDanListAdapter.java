/*
 * Binds a list of grab-order records to list rows, using one of two row layouts chosen by each
 * record's order type. Type 1 rows show product, service icons, route, time, distance and photos,
 * and are filled by setOrderInfo. Type 2 rows show jobwork details and are filled by
 * setJobOrderInfo. getView builds a holder the first time each layout is inflated and gets it back
 * from the view tag when ListView recycles a row. Both fill methods end by turning the order's
 * vouching description and result into a status text, and setData replaces the whole list and
 * triggers a redraw.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.JobworkOrderVo;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QiangDanListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not null after the constructor or setData, so getCount can call size() without a check;
     * getData hands out this same list, not a copy.
     */
    private List<ScrambleOrderModel> data = null;
    private int[] order_typeids;
    private String[] order_typename;

    public QiangDanListAdapter(Context context) {
        this.mContext = context;
        this.data = new ArrayList<>();
        order_typeids = new int[]{R.drawable.bg_myjj, R.drawable.bg_bgjj};
        order_typename = context.getResources().getStringArray(R.array.order_typename);
    }

    public void setData(List<ScrambleOrderModel> orderList) {
        // A null list becomes a new empty list, while a non-null list is kept by reference, so
        // later changes by the caller show up on the next notifyDataSetChanged.
        this.data = orderList == null ? new ArrayList<ScrambleOrderModel>() : orderList;
        notifyDataSetChanged();
    }

    public List<ScrambleOrderModel> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw order type is the view type, so ListView only passes getView a convertView
        // inflated for the same type; that is why the holder casts in getView match the tag's
        // class.
        return data.get(position).getOrderType();
    }

    @Override
    public int getViewTypeCount() {
        // Reserves type slots 0 to 2; the value from getItemViewType must fall in this range, and
        // getView builds rows only for types 1 and 2.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewJobHolder holdJob = null;
        // The type is read once and then drives inflation, the tag cast and the fill call, so all
        // three agree.
        int type = data.get(position).getOrderType();

        View view = convertView;
        if (view == null) {
            if (type == 1) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_roborder_list_1, parent, false);
                initHolder(view, holder);
                view.setTag(holder);
            } else if (type == 2) {
                holdJob = new ViewJobHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_roborder_list_2, parent, false);
                initJobHolder(view, holdJob);
                view.setTag(holdJob);
            }
        } else {
            // A recycled view has the same view type as this position, so its tag holds the holder
            // class built for that type.
            if (type == 1) {
                holder = (ViewHolder) view.getTag();
            } else if (type == 2) {
                holdJob = (ViewJobHolder) view.getTag();
            }
        }
        switch (type) {
            case 1:
                setOrderInfo(position, holder);
                break;
            case 2:
                setJobOrderInfo(position, holdJob);
                break;
        }
        return view;
    }

    private void initHolder(View view, ViewHolder holder) {
        holder.tv_product = (TextView) view.findViewById(R.id.tv_product);
        holder.layout_service = (LinearLayout) view.findViewById(R.id.layout_service);
        holder.img_rob = (SimpleDraweeView) view.findViewById(R.id.img_rob);
        holder.tv_rob_num = (TextView) view.findViewById(R.id.tv_rob_num);
        holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        holder.tv_state = (TextView) view.findViewById(R.id.tv_state);

        holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
    }

    private void initJobHolder(View view, ViewJobHolder holdJob) {
        holdJob.tv_area = (TextView) view.findViewById(R.id.tv_area);
        holdJob.tv_data = (TextView) view.findViewById(R.id.tv_data);
        holdJob.tv_numof = (TextView) view.findViewById(R.id.tv_numof);
        holdJob.tv_price = (TextView) view.findViewById(R.id.tv_price);
        holdJob.tv_servicetype = (TextView) view.findViewById(R.id.tv_sevicetype);
        holdJob.tv_state = (TextView) view.findViewById(R.id.tv_state);
    }

    private void setOrderInfo(int position, ViewHolder holder) {
        ScrambleOrderModel model = data.get(position);
        String product = null;
        // An elevator flag of exactly 1 puts "有" in the first placeholder and any other value puts
        // "无"; floors and product count fill the other two as strings.
        if (model.getHasElevator() == 1) {
            product = String.format(mContext.getResources().getString(R.string.order_product_text), "有",
                    model.getFloors() + "", model.getOrderModel().getProductCount() + "");
        } else {
            product = String.format(mContext.getResources().getString(R.string.order_product_text), "无",
                    model.getFloors() + "", model.getOrderModel().getProductCount() + "");
        }
        holder.tv_product.setText(product);
        // The row may be recycled, and without clearing it, the icons from earlier binds would
        // pile up in the layout.
        holder.layout_service.removeAllViews();
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        for (OrderServiceModel osModel : model.getOrderServiceList()) {
            ImageView imageView = new ImageView(mContext);
            // The drawable is looked up by name, which is the service's image name plus the suffix
            // "small" in the app's own package; if no such drawable exists, getIdentifier returns
            // 0.
            imageView.setBackgroundResource(mContext.getResources().getIdentifier(
                    osModel.getAndroidImg() + "small", "drawable", appInfo.packageName));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            holder.layout_service.addView(imageView);
        }

        // The second placeholder is the number of stops in the end address's route list.
        String area = String.format(mContext.getResources().getString(R.string.order_disict_text),
                model.getDistrictName(), model.getEndAddress().getOrderRouteModelList().size() + "");
        holder.tv_area.setText(area);

        String time = String.format(mContext.getResources().getString(R.string.order_time_text),
                DateUtils.getMDHM(model.getOrderModel().getAppointmentTime()));

        holder.tv_time.setText(time);

        holder.tv_distance.setText(TextUtils.getDistance(model.getOrderModel().getDistance()));

        // Flattens the comma-separated image names of every product and drops empty pieces; e.g.
        // "a.jpg,,b.jpg" and "c.jpg" give [a.jpg, b.jpg, c.jpg] and a count of 3. The list is
        // final because the click listener captures it.
        final ArrayList<String> productList = new ArrayList<>();
        for (OrderProductModel opmodel : model.getOrderProductList()) {
            String[] imgs = opmodel.getImgs().split(",");
            for (String str : imgs) {
                if (!android.text.TextUtils.isEmpty(str)) productList.add(str);
            }
        }
        int size = productList.size();

        // Only the first image is shown, prefixed with Constant.PIC_URL; with no images the URI is
        // null.
        holder.img_rob.setImageURI(size > 0 ? Uri.parse(Constant.PIC_URL + productList.get(0)) : null);

        holder.tv_rob_num.setText(size + "张");

        // A new listener is attached on each bind and replaces the old one, so a recycled row
        // opens the gallery with this record's images.
        holder.img_rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                intent.putStringArrayListExtra("imgs", productList);
                mContext.startActivity(intent);
            }
        });

        // An empty vouching description wins over the result and shows the waiting text. Otherwise
        // result 1 shows failure and result 2 shows success, and any other result leaves the text
        // view unchanged.
        if (android.text.TextUtils.isEmpty(model.getOrderModel().getVouchingDescription())) {
            holder.tv_state.setText("等待系统核单");
        } else if (model.getOrderModel().getVouchingResult() == 1) {
            holder.tv_state.setText("抢单失败");
        } else if (model.getOrderModel().getVouchingResult() == 2) {
            holder.tv_state.setText("抢单成功");
        }
    }

    private void setJobOrderInfo(int position, ViewJobHolder holdJob) {
        ScrambleOrderModel model = data.get(position);
        // The jobwork details come from the same record that model holds; model is still needed
        // for the vouching fields below.
        JobworkOrderVo job = data.get(position).getJobworkOrder();
        holdJob.tv_area.setText(job.getAddressDetail());
        holdJob.tv_numof.setText("指定需要" + job.getPeopleCount() + "人");
        holdJob.tv_price.setText("¥" + job.getEachPrice() + "/天/人");

        String strTime = DateUtils.getMD(job.getServerStartTime());
        String endTime = DateUtils.getMD(job.getServerEndTime());
        // When start and end format to the same month-day string, the date is shown once;
        // otherwise it is shown as "start-end". In both cases a tab and the day count follow.
        if (strTime.equals(endTime)) {
            holdJob.tv_data.setText(strTime + "\t(" + job.getDayCount() + "天) ");
        } else {
            holdJob.tv_data.setText(strTime + "-" + endTime + "\t(" + job.getDayCount() + "天) ");
        }
        holdJob.tv_servicetype.setText(job.getProductName());

        // Uses the same status order as setOrderInfo: an empty description first, then result 1 or
        // 2.
        if (android.text.TextUtils.isEmpty(model.getOrderModel().getVouchingDescription())) {
            holdJob.tv_state.setText("等待系统核单");
        } else if (model.getOrderModel().getVouchingResult() == 1) {
            holdJob.tv_state.setText("抢单失败");
        } else if (model.getOrderModel().getVouchingResult() == 2) {
            holdJob.tv_state.setText("抢单成功");
        }
    }

    /**
     * Builds an HTML snippet with grey text and red text. Type 2 adds "指定师傅" and two breaks in
     * front; isOfferPrice 1 picks "等待报价", and other values pick "师傅报价". A nonzero price appears
     * as, e.g., "¥:150.0", and a zero price leaves the red part empty.
     */
    private String getOrderPrice(int orderType, int isOfferPrice, double eachPrice) {
        String typeStr = "";
        if (orderType == 2) {
            typeStr = "指定师傅<br /><br />";
        }
        String temp = isOfferPrice == 1 ? typeStr + "等待报价" : typeStr + "师傅报价";
        String price = eachPrice != 0 ? "¥:" + eachPrice : "";
        String str = "<p><font color=\"#9c9c9e\"  >" + temp + "</font>" + "<br/><br/>" +
                "<font   color=\"#ff0000\">" + price + "</font></p>";
        return str;
    }

    /**
     * Caches the views of item_roborder_list_1 so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView tv_product;// 产品数量
        LinearLayout layout_service;// 服务图片
        SimpleDraweeView img_rob;// 图片
        TextView tv_rob_num; //图片数量
        TextView tv_distance; // 配送距离
        TextView tv_state; // 核单结果
        TextView tv_area; //目的地址
        TextView tv_time; //配送时间
        TextView tv_price; //报价
    }

    /**
     * Caches the views of item_roborder_list_2 for type 2 rows in the same way.
     */
    private class ViewJobHolder {
        TextView tv_area;//指定地址
        TextView tv_data; // 开工日期
        TextView tv_numof; //用工人数
        TextView tv_price; //用工价格
        TextView tv_servicetype; //服务类型
        TextView tv_state; // 核单结果
    }
}

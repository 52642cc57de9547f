/*
 * Lists orders open to be taken, using two row layouts chosen by each order's type. Type 1 rows
 * show product, floors, service tags, area, time, price, distance and photos. Type 2 rows show a
 * labour job's address, headcount, daily price, dates and service name. Each row's action button
 * forwards the tap, with its position, the masterId given to the constructor and the order, to the
 * listener set through setItemOnClickInterface; nothing happens if none is set. setData replaces
 * the list, and removeData drops one order by id.
 */
package com.alrenix.leshifu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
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
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.TextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QiangDanAdapter extends BaseAdapter {

    /**
     * onItemClick comes from type 1 rows, and onItemJobClick from type 2 rows; the latter also
     * carries the job order's own type.
     */
    public interface ItemOnClickInterface {
        void onItemClick(View view, int position, long masterId, ScrambleOrderModel mOrder);

        void onItemJobClick(View view, int position, int jobworkOrderType, long masterId,
                            ScrambleOrderModel mOrder);
    }

    private Context mContext;

    private List<ScrambleOrderModel> data;

    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public void setData(List<ScrambleOrderModel> mData) {
        // A null list becomes an empty one, so getCount and getView can index data without a null
        // check.
        data = mData == null ? new ArrayList<ScrambleOrderModel>() : mData;
        this.notifyDataSetChanged();
    }

    public List<ScrambleOrderModel> getData() {
        return data;
    }

    /**
     * Not shown in any row; it is only passed through to both callbacks.
     */
    private long masterId;

    public QiangDanAdapter(Activity mContext, long masterId) {
        this.mContext = mContext;
        this.masterId = masterId;
        data = new ArrayList<ScrambleOrderModel>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * 移除一个item
     *
     * @param orderId
     */
    public void removeData(long orderId) {
        // Matches by text because getOrderId is compared as a string, so orderId 123 matches
        // "123". Only the first match is removed, and the list is redrawn only when something was
        // removed.
        List<ScrambleOrderModel> mData = this.data;
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getOrderId().equals(orderId + "")) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            data.remove(index);
            this.notifyDataSetChanged();
        }

    }

    private class ViewHolder {
        SimpleDraweeView img_rob;

        TextView tv_product;

        LinearLayout layout_service;

        TextView tv_rob_num;

        TextView tv_distance;

        TextView tv_area;

        TextView tv_time;

        TextView tv_price;

        ImageView btn_start;
    }

    private class ViewJobHolder {
        TextView tv_area;

        TextView tv_data;

        TextView tv_price;

        TextView tv_servicetype;

        TextView tv_numof;

        ImageView btn_start;

    }

    @Override
    public int getItemViewType(int position) {
        // The order type doubles as the view type. Android needs it to be below getViewTypeCount,
        // so with a count of 3 the types 1 and 2 both fit, and each recycled view arrives with the
        // holder for its own type.
        return data.get(position).getOrderType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewJobHolder jobHolder = null;
        int type = data.get(position).getOrderType();
        // A new view is inflated from the layout for its type. A recycled one already carries that
        // type's holder, given the view-type mapping above.
        if (convertView == null) {
            if (type == 1) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roborder, parent, false);
                initHolder(convertView, holder);
                convertView.setTag(holder);
            } else if (type == 2) {
                jobHolder = new ViewJobHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roborder_2, parent, false);
                initJobHolder(convertView, jobHolder);
                convertView.setTag(jobHolder);
            }
        } else {
            if (type == 1) {
                holder = (ViewHolder) convertView.getTag();
            } else if (type == 2) {
                jobHolder = (ViewJobHolder) convertView.getTag();
            }

        }

        if (type == 1) {

            setOrderInfo(position, holder);
        } else if (type == 2) {

            setJobOrderInfo(position, jobHolder);
        }

        return convertView;
    }

    private void initHolder(View view, ViewHolder holder) {
        holder.tv_product = (TextView) view.findViewById(R.id.tv_product);
        holder.layout_service = (LinearLayout) view.findViewById(R.id.layout_service);
        holder.img_rob = (SimpleDraweeView) view.findViewById(R.id.img_rob);
        holder.tv_rob_num = (TextView) view.findViewById(R.id.tv_rob_num);
        holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        holder.btn_start = (ImageView) view.findViewById(R.id.btn_start);
        holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
    }

    private void initJobHolder(View view, ViewJobHolder jobHolder) {
        jobHolder.tv_area = (TextView) view.findViewById(R.id.tv_area);
        jobHolder.tv_data = (TextView) view.findViewById(R.id.tv_data);
        jobHolder.tv_numof = (TextView) view.findViewById(R.id.tv_numof);
        jobHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        jobHolder.tv_servicetype = (TextView) view.findViewById(R.id.tv_sevicetype);
        jobHolder.btn_start = (ImageView) view.findViewById(R.id.btn_start);

    }

    private void setOrderInfo(final int position, ViewHolder holder) {
        ScrambleOrderModel itemBean = data.get(position);

        // A flag of 1 puts "有" into the product text and any other value puts "无"; the floor count
        // and product count follow.
        if (itemBean.getHasElevator().intValue() == 1) {
            holder.tv_product.setText(String.format(mContext.getResources().getString(
                    R.string.order_product_text), "有", itemBean.getFloors() + "", itemBean
                    .getProductCount() + ""));
        } else {
            holder.tv_product.setText(String.format(mContext.getResources().getString(
                    R.string.order_product_text), "无", itemBean.getFloors() + "", itemBean
                    .getProductCount() + ""));
        }

        String[] serviceTypes = itemBean.getServiceTypeName().split(",");
        List<Integer> mInts = OrderUtil.getServiceTypeImage(serviceTypes);
        // Recycled rows still hold the previous order's tag images, so they are removed before one
        // ImageView is added for each service type.
        holder.layout_service.removeAllViews();
        for (int bgSelector : mInts) {
            ImageView tagIv = new ImageView(mContext);
            tagIv.setBackgroundResource(bgSelector);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins set this way are raw pixels, 10 on each side.
            mParams.setMargins(10, 0, 10, 0);
            tagIv.setLayoutParams(mParams);
            holder.layout_service.addView(tagIv);
        }
        holder.tv_area.setText(String.format(mContext.getResources().getString(R.string.order_disict_text),
                itemBean.getDistrictName(), itemBean.getOrderRoute() + ""));
        holder.tv_time.setText(String.format(mContext.getResources().getString(R.string.order_time_text),
                DateUtils.getMDHM(itemBean.getAppointmentTime())));

        // A value of 1 shows the rob button image and any other value shows the pick image. The
        // same value feeds getOrderPrice, which adds its extra line only for 2.
        int pick = data.get(position).getIsAppointSifu();

        if (pick == 1) {
            holder.btn_start.setImageResource(R.drawable.btn_order_rob_selector);

        } else {
            holder.btn_start.setImageResource(R.drawable.btn_order_pick_selector);
        }

        // getOrderPrice returns HTML, so Html.fromHtml turns it into the coloured text.
        holder.tv_price.setText(Html.fromHtml(getOrderPrice(pick, data.get(position).getReceiveType(),
                data.get(position).getQuotedPrice().doubleValue())));
        holder.tv_distance.setText(TextUtils.getDistance(itemBean.getDistance().doubleValue()));

        // The first name becomes the thumbnail under Constant.PIC_URL, and the count is the number
        // of comma-separated pieces. The gallery receives the names exactly as split.
        final String[] imgs = itemBean.getImgs().split(",");
        holder.img_rob.setImageURI(Uri.parse(Constant.PIC_URL + imgs[0]));
        holder.tv_rob_num.setText(imgs.length + "张");
        holder.img_rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                for (String img : imgs) {
                    list.add(img);
                }
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                intent.putStringArrayListExtra("imgs", list);
                mContext.startActivity(intent);
            }
        });

        // Listeners are set again on every bind, so a recycled button reports this row's position
        // and order.
        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickInterface != null) {
                    itemOnClickInterface.onItemClick(v, position, masterId, data.get(position));
                }
            }
        });

    }

    private void setJobOrderInfo(final int position, ViewJobHolder jobHolder) {

        // Type 2 rows read every shown value from the nested job order, not from the outer order's
        // fields.
        JobworkOrderVo itemBean = data.get(position).getJobworkOrder();
        jobHolder.tv_area.setText(itemBean.getAddressDetail());
        jobHolder.tv_numof.setText("指定需要" + itemBean.getPeopleCount() + "人");
        jobHolder.tv_price.setText("¥" + itemBean.getEachPrice() + "/天/人");
        String start = DateUtils.getMD(itemBean.getServerStartTime());
        String end = DateUtils.getMD(itemBean.getServerEndTime());
        // When start and end format to the same text, the date shows once; otherwise it shows as a
        // start-end range. The day count follows in both cases.
        if (start.equals(end)) {
            jobHolder.tv_data.setText(start + "\t(" + itemBean.getDayCount() + "天) ");
        } else {
            jobHolder.tv_data.setText(start + "-" + end + "\t(" + itemBean.getDayCount() + "天) ");
        }
        jobHolder.tv_servicetype.setText(itemBean.getProductName());

        final int jobworkOrderType = itemBean.getJobworkOrderType();
        // Job type 1 gets the rob button image and any other type gets the pick image. Both
        // branches send the same callback with the type, so the listener can tell them apart.
        if (jobworkOrderType == 1) {
            jobHolder.btn_start.setImageResource(R.drawable.btn_order_rob_selector);
            jobHolder.btn_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemOnClickInterface != null) {
                        itemOnClickInterface.onItemJobClick(v, position, jobworkOrderType, masterId,
                                data.get(position));
                    }

                }
            });
        } else {
            jobHolder.btn_start.setImageResource(R.drawable.btn_order_pick_selector);
            jobHolder.btn_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemOnClickInterface != null) {
                        itemOnClickInterface.onItemJobClick(v, position, jobworkOrderType, masterId,
                                data.get(position));
                    }
                }
            });
        }

    }

    /**
     * Builds the price cell from a grey status block and a red amount. For example, pick 2, type 3
     * and price 150.0 give grey "指定师傅" followed by "用户报价" on a later line, and red "¥:150.0"; a
     * price of 0 leaves the red part empty.
     */
    private String getOrderPrice(int pick, int type, double quotedPrice) {
        String indicate = "";
        if (pick == 2) {
            indicate = "指定师傅<br /><br />";
        }
        if (type == 1) {
            indicate += "等待报价";
        } else {
            indicate += "用户报价";
        }
        return "<p><font color=\"#9c9c9e\"  >" + indicate + "</font><br/><br/><font " +
                "  color=\"#ff0000\">" + ((quotedPrice != 0) ? "¥:" + quotedPrice : "") + "</font></p>";
    }
}

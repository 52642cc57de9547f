/*
 * Lists the destination stops of an order, taken from its end address, and offers a
 * confirm-then-call action on each stop. The constructor takes a ScrambleOrderModel, which sets
 * isOrder to true, or else casts the object to SifuOrderListVo, which sets it to false. In both
 * cases it keeps the stop list and the begin address. getView shows each stop in one of two modes:
 * a plain address with a call icon when there is no begin address, or a numbered stop with its
 * product count and an arrow. Taps on the address area pass the position to the listener given to
 * setItemClickLinster.
 */
package com.alrenix.leshifu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;

import java.util.ArrayList;

public class RouteDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OrderRouteModel> mDistinationDatas;
    private OrderRouteModel mOrderRouteModel;
    private boolean isOrder;
    private boolean isshowNumber;
    private ListItemClickLinster mItemClickLinster;

    /**
     * order must be one of the two model types, because any other object throws ClassCastException
     * at the cast.
     */
    public RouteDetailAdapter(Context context, Object order, boolean showNumber) {
        isshowNumber = showNumber;
        this.mContext = context;
        if (order instanceof ScrambleOrderModel) {
            ScrambleOrderModel model = (ScrambleOrderModel) order;

            isOrder = true;
            // The stop list is cast to ArrayList, so the model must actually hold an ArrayList at
            // runtime.
            mDistinationDatas = (ArrayList<OrderRouteModel>) model.getEndAddress().getOrderRouteModelList();
            mOrderRouteModel = model.getBeginAddress();
        } else {
            SifuOrderListVo model = (SifuOrderListVo) order;
            isOrder = false;
            mDistinationDatas = (ArrayList<OrderRouteModel>) model.getEndAddress().getOrderRouteModelList();
            mOrderRouteModel = model.getBeginAddress();
        }
    }

    @Override
    public int getCount() {
        // A missing stop list gives zero rows instead of failing.
        if (mDistinationDatas != null)
            return mDistinationDatas.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDistinationDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ListItemClickLinster getItemClickLinster() {
        return mItemClickLinster;
    }

    public void setItemClickLinster(ListItemClickLinster itemClickLinster) {
        mItemClickLinster = itemClickLinster;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RouteViewHolder rvgHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_orderdetail_route, null);
            rvgHolder = new RouteViewHolder();
            rvgHolder.tvEndNum = ((TextView) convertView.findViewById(R.id.tv_item_routedetail_num));
            rvgHolder.tvEndLocation = ((TextView) convertView.findViewById(R.id.tv_item_routedetail_location));
            rvgHolder.tvProductNum = ((TextView) convertView.findViewById(R.id.tv_item_routedetail_productnum));
            rvgHolder.imgCall = (ImageView) convertView.findViewById(R.id.icon_call);
            rvgHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            rvgHolder.layout_end_adress = (LinearLayout) convertView.findViewById(R.id.layout_end_adress);
            convertView.setTag(rvgHolder);
        } else {
            rvgHolder = (RouteViewHolder) convertView.getTag();
        }

        final OrderRouteModel orderRouteModel = mDistinationDatas.get(position);

        // The phone line is shown only when a number exists, and only when showNumber is set;
        // otherwise its visibility stays as the layout defines it.
        if (isshowNumber) {
            if (!TextUtils.isEmpty(orderRouteModel.getLinkPhone())) {
                rvgHolder.tv_phone.setText(orderRouteModel.getLinkPhone());
                rvgHolder.tv_phone.setVisibility(View.VISIBLE);
            } else rvgHolder.tv_phone.setVisibility(View.GONE);
        }

        if (mOrderRouteModel == null) {
            rvgHolder.tvEndNum.setVisibility(View.GONE);
            rvgHolder.tvEndLocation.setText(orderRouteModel.getAddressDetail());
            rvgHolder.imgCall.setImageResource(R.drawable.icon_dd_bh_lt);
            // The Integer tag records the mode (1 for the call icon, 2 for the arrow), and the
            // call listener below reads it. It is set on every bind before it is read, so a
            // recycled row reflects the current stop.
            rvgHolder.imgCall.setTag(1);
            rvgHolder.tvProductNum.setVisibility(View.GONE);
        } else {
            rvgHolder.imgCall.setImageResource(R.drawable.icon_arrow_right);
            rvgHolder.imgCall.setTag(2);
            rvgHolder.tvProductNum.setText(orderRouteModel.getProductCount() + "件");
            // The last stop is labelled "终" and the others get their 1-based index; e.g. with 3
            // stops the labels are "1", "2", "终".
            if (mDistinationDatas.size() == position + 1) {
                rvgHolder.tvEndNum.setText("终");
            } else {
                rvgHolder.tvEndNum.setText((position + 1) + "");
            }

            rvgHolder.tvEndLocation.setText(orderRouteModel.getAddressDetail());
        }

        // The icon stays visible only when the adapter was built from a ScrambleOrderModel and
        // with showNumber true.
        if (!isOrder) {
            rvgHolder.imgCall.setVisibility(View.GONE);
        } else if(!isshowNumber) {
            rvgHolder.imgCall.setVisibility(View.GONE);
        } else  {
            rvgHolder.imgCall.setVisibility(View.VISIBLE);
            if ((int) rvgHolder.imgCall.getTag() == 1) {
                rvgHolder.imgCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isOrder) return;

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // The call waits for the user to confirm in a dialog that shows the
                        // contact name and number.
                        builder.setTitle("确认").setMessage("确定呼叫:" + orderRouteModel.getLinkMan() + "\n" + orderRouteModel.getLinkPhone() + "吗？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent();
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which on Android needs the CALL_PHONE
                                        // permission.
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + orderRouteModel.getLinkPhone()));
                                        mContext.startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
            }
        }

        // The position is captured at bind time, and a new listener replaces the old one on each
        // bind. The listener is called without a null check, so one must be set before a row is
        // tapped.
        rvgHolder.layout_end_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickLinster.ItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so findViewById runs only when a row is first inflated.
     */
    private class RouteViewHolder {
        TextView tvEndNum, tvEndLocation, tvProductNum, tv_phone;
        ImageView imgCall;
        LinearLayout layout_end_adress;
    }
}

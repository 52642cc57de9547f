/*
 * Fills a list with an order's products, each row showing the first photo with a photo count,
 * name, quantity, description, spec and an optional link. The constructor takes either a
 * ScrambleOrderModel or, for any other argument, a SifuOrderListVo, and copies its product list
 * plus its begin and end addresses into fields. getView then reads only the product list. Tapping
 * the photo opens PhotoGalleryActivity with all of that product's full image URLs, and tapping the
 * link text opens WebActivity on the product link.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Any argument that is not a ScrambleOrderModel is cast to SifuOrderListVo, so any other type
     * throws ClassCastException here. The end-address route list is cast to ArrayList, which
     * requires the getter to return one.
     */
    public ProductAdapter(Context context, Object mOrder) {
        this.mContext = context;

        if (mOrder instanceof ScrambleOrderModel) {
            ScrambleOrderModel mScrambleOrder = (ScrambleOrderModel) mOrder;
            mModelList = mScrambleOrder.getOrderProductList();
            mDistinationDatas = (ArrayList<OrderRouteModel>) mScrambleOrder.getEndAddress().getOrderRouteModelList();
            mOrderRouteModel = mScrambleOrder.getBeginAddress();
        } else {
            SifuOrderListVo mSifuOrderListVo = (SifuOrderListVo) mOrder;
            mModelList = mSifuOrderListVo.getOrderProductList();
            mDistinationDatas = (ArrayList<OrderRouteModel>) mSifuOrderListVo.getEndAddress().getOrderRouteModelList();
            mOrderRouteModel = mSifuOrderListVo.getBeginAddress();
        }

    }

    private class ProductViewHolder {
        // 相片
        SimpleDraweeView ivProductPic;
        // 相片数
        TextView tvPicNum;
        // 商品名字
        TextView tvProductName;
        // 商品数量
        TextView tvProductNum;
        // 备注
        TextView tvRemarks;
        // 链接
        TextView tvLink;
        TextView tv_gg;
    }

    /**
     * Set only in the constructor, so getCount, getItem and getView all index this same list.
     */
    private List<OrderProductModel> mModelList;
    private ArrayList<OrderRouteModel> mDistinationDatas;
    private OrderRouteModel mOrderRouteModel;

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public Object getItem(final int i) {
        return mModelList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ProductViewHolder holder;
        // 缓存
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_productlist, null);
            holder = new ProductViewHolder();
            holder.ivProductPic = (SimpleDraweeView) view.findViewById(R.id.iv_item_productlist_pic);
            holder.tvPicNum = (TextView) view.findViewById(R.id.tv_item_productlist_picnum);
            holder.tvProductName = (TextView) view.findViewById(R.id.tv_item_productlist_productname);
            holder.tvProductNum = (TextView) view.findViewById(R.id.tv_item_productlist_productnum);
            holder.tvRemarks = (TextView) view.findViewById(R.id.tv_item_productlist_remarks);
            holder.tvLink = (TextView) view.findViewById(R.id.tv_item_productlist_link);
            holder.tv_gg = (TextView) view.findViewById(R.id.tv_gg);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }

        // Built fresh for each bind and captured by the photo listener, so each row opens only its
        // own images.
        final List<String> list = new ArrayList<String>();
        if (mModelList.get(position).getImgs() != null) {
            // Only the whole string is trimmed, and empty pieces are dropped. For example,
            // "a.jpg,,b.jpg" yields two URLs, each prefixed with Constant.PIC_URL, and the count
            // reads "2张".
            String[] imgs = mModelList.get(position).getImgs().trim().split(",");

            for (String img : imgs) {
                if (!"".equals(img)) {
                    list.add(Constant.PIC_URL + img);
                }
            }
        }
        holder.tvPicNum.setText(list.size() + "张");
        if (!list.isEmpty()) {
            holder.ivProductPic.setImageURI(Uri.parse(list.get(0)));
        } else {
            // Clears the image explicitly, so a recycled row does not keep the previous product's
            // photo when this one has none.
            holder.ivProductPic.setImageURI((Uri) null);
        }
        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                // The cast holds because list was created as an ArrayList above. The list is
                // passed even when it is empty.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) list);
                mContext.startActivity(intent);
            }
        });

        // Appending "" makes a null name display as the text "null" instead of throwing.
        holder.tvProductName.setText(mModelList.get(position).getName() + "");
        holder.tvProductNum.setText(mModelList.get(position).getCount() + "件");
        if (mModelList.get(position).getDescription() != null) {
            holder.tvRemarks.setText("描述：" + mModelList.get(position).getDescription());
        } else {
            holder.tvRemarks.setText("描述：" + "无描述");
        }
        // Unlike the description, the spec has no fallback text, so a null value shows as "null".
        holder.tv_gg.setText("规格:" + mModelList.get(position).getGuigeNote());
        if (!TextUtils.isEmpty(mModelList.get(position).getLink())) {
            holder.tvLink.setText("查看链接详情");
        } else {
            // The text is emptied rather than hidden; the listener below ignores taps when there
            // is no link.
            holder.tvLink.setText("");
        }

        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mModelList.get(position).getLink())) {
                    return;
                }
                // Passes the product link as "url" and a fixed title string as "title".
                Intent mainIntent = new Intent(mContext, WebActivity.class);
                mainIntent.putExtra("url", mModelList.get(position).getLink());
                mainIntent.putExtra("title", "查看图片");
                mContext.startActivity(mainIntent);
            }
        });

        return view;
    }
}

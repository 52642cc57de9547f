/*
 * Binds each OrderProductModel of the list given to setData to one recycled row: a holder caches
 * the row's views in the view tag, and getView rewrites every field and click listener on each
 * bind, so nothing from the row's previous product shows through. Photo taps open
 * PhotoGalleryActivity with the row's full URL list, and link taps open WebActivity with the
 * product link.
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
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products delivered to one route stop, in the same rows as ProductAdapter: first
 * photo, photo count, name, quantity, description, spec and optional link.
 */
public class DistinationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works before setData; setData keeps the caller's list itself, not a
     * copy.
     */
    private List<OrderProductModel> mModelList = new ArrayList<>();

    public DistinationAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list empties the rows.
     */
    public void setData(List<OrderProductModel> data) {
        this.mModelList = data == null ? new ArrayList<OrderProductModel>() : data;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one row; kept as the row's tag so a recycled row skips the findViewById
     * calls.
     */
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

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; the rows have no stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ProductViewHolder holder;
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
        final OrderProductModel model = mModelList.get(position);

        // Image names are comma-separated relative paths; empty pieces are skipped.
        final ArrayList<String> imgs = new ArrayList<String>();
        // A null image string gives zero photos. Example: " a.jpg,,b.jpg" is trimmed to
        // "a.jpg,,b.jpg" and split into "a.jpg", "" and "b.jpg", giving two URLs and the count 2张;
        // the trim applies only to the whole string, so a space after a comma stays in its piece.
        if (model.getImgs() != null) {
            for (String img : model.getImgs().trim().split(",")) {
                if (!"".equals(img)) {
                    imgs.add(Constant.PIC_URL + img);
                }
            }
        }
        holder.tvPicNum.setText(imgs.size() + "张");
        if (!imgs.isEmpty()) {
            holder.ivProductPic.setImageURI(Uri.parse(imgs.get(0)));
        } else {
            // Clears the picture a recycled row may still show from another product.
            holder.ivProductPic.setImageURI((Uri) null);
        }
        // Set on every bind and capturing this row's own list, so a recycled row never opens the
        // previous product's photos; with no photos the tap does nothing.
        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgs.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                intent.putStringArrayListExtra("imgs", imgs);
                mContext.startActivity(intent);
            }
        });

        holder.tvProductName.setText(model.getName() + "");
        holder.tvProductNum.setText(model.getCount() + "件");
        // An empty or null description shows a placeholder text instead of a blank.
        if (!TextUtils.isEmpty(model.getDescription())) {
            holder.tvRemarks.setText("描述：" + model.getDescription());
        } else {
            holder.tvRemarks.setText("描述：" + "无描述");
        }
        // A null spec shows the label with nothing after it.
        holder.tv_gg.setText("规格:" + (model.getGuigeNote() == null ? "" : model.getGuigeNote()));
        if (!TextUtils.isEmpty(model.getLink())) {
            holder.tvLink.setText("查看链接详情");
            holder.tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", model.getLink());
                    intent.putExtra("title", "查看图片");
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Both the text and the listener are reset, so a recycled row that had a link neither
            // shows nor opens it.
            holder.tvLink.setText("");
            holder.tvLink.setOnClickListener(null);
        }
        return view;
    }
}

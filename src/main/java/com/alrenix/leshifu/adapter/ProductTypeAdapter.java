/*
 * Shows product type icons whose drawables are looked up by name at bind time, with one position
 * drawn in its selected form. setData swaps in a new list, turning null into an empty one, and
 * setCheck moves the selection; both redraw the whole list.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.ProductTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductTypeEntity> mProductDatas;
    /**
     * Defaults to 0, so the first item appears selected until setCheck is called; the value is not
     * checked against the list size.
     */
    private int checkPosition;

    public ProductTypeAdapter(Context context) {
        this.mContext = context;
        mProductDatas = new ArrayList<ProductTypeEntity>();
    }

    private class ViewTag {
        ImageView ivPic;
        TextView tvId;
    }

    public void setData(List<ProductTypeEntity> productDatas) {
        mProductDatas = productDatas == null ? new ArrayList<ProductTypeEntity>() : productDatas;
        this.notifyDataSetChanged();
    }

    public List<ProductTypeEntity> getData() {
        return mProductDatas;
    }

    public void setCheck(int position) {
        checkPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // setData never stores null, so this check matters only for the list itself.
        if (mProductDatas != null) {
            count = mProductDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mProductDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewTag mViewTag;
        if (view == null) {
            mViewTag = new ViewTag();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_product, null);
            mViewTag.ivPic = (ImageView) view.findViewById(R.id.iv_item_product);
            mViewTag.tvId = (TextView) view.findViewById(R.id.tv_item_product);
            view.setTag(mViewTag);
        } else {
            mViewTag = (ViewTag) view.getTag();
        }
        ProductTypeEntity mData = mProductDatas.get(i);
        ApplicationInfo aInfo = mContext.getApplicationInfo();
        // The unselected drawable is set first on every bind, so a recycled view that showed a
        // selected icon is reset. getIdentifier resolves the name within this app's package and
        // yields 0 when no drawable has that name.
        mViewTag.ivPic.setImageResource(mContext.getResources().getIdentifier(mData.getAndroidImgNotsel(), "drawable", aInfo.packageName));
        mViewTag.tvId.setText(mData.getId() + "");
        // Only the checked row then overwrites the icon with its selected drawable.
        if (checkPosition == i) {
            mViewTag.ivPic.setImageResource(mContext.getResources().getIdentifier(mData.getAndroidImgSeled(), "drawable", aInfo.packageName));
        }
        return view;
    }
}

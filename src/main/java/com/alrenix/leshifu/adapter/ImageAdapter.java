/*
 * Shows a list of ActivitiesModel entries as images loaded from Constant.PIC_URL plus each item's
 * image path, and opens WebActivity for the tapped item. setData replaces the list by reference
 * and redraws, and getData returns that same list. The click passes the item's name as "title",
 * its detail URL as "url", and the whole model under "share".
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private List<ActivitiesModel> data;
    private Context mContext;

    public ImageAdapter(Context context) {
        this.mContext=context;
        data=new ArrayList<>();
    }

    public List<ActivitiesModel> getData(){
        return data;
    }
    public void setData(List<ActivitiesModel> list){
        data=list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewTag tag;
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_imageview2, null);
            tag=new ViewTag();
            tag.imageview_load=(SimpleDraweeView) convertView.findViewById(R.id.imageview_load);
            convertView.setTag(tag);
        }else{
            tag=(ViewTag) convertView.getTag();
        }
        // An empty image path clears the view with a null Uri, so a recycled view does not keep
        // the previous item's picture.
        if(TextUtils.isEmpty(data.get(position).getActivitiesImg())){
            tag.imageview_load.setImageURI((Uri) null);
        }else{
            tag.imageview_load.setImageURI(Uri.parse(Constant.PIC_URL+data.get(position).getActivitiesImg()));
        }

        // A fresh listener is set on every bind, so it captures this call's position rather than
        // one left on a recycled view.
        tag.imageview_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, WebActivity.class);
                intent.putExtra("title", data.get(position).getName());
                intent.putExtra("url", data.get(position).getDetilUrl());
                // The cast needs ActivitiesModel to implement Serializable, or it throws
                // ClassCastException when the image is tapped.
                intent.putExtra("share",(Serializable) data.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewTag{
        SimpleDraweeView imageview_load;
    }
}

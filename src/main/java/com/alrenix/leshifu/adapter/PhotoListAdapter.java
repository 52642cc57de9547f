/*
 * Lists photo entries, each with a thumbnail loaded by Fresco's SimpleDraweeView from a local file
 * and a label made from the entry's name and size. setData keeps the caller's list as it is and
 * refreshes the rows.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.PhotoEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoEntity> data;

    public PhotoListAdapter(Context context){
        mContext = context;
        data = new ArrayList<PhotoEntity>();
    }

    public List<PhotoEntity> getData() {
        return data;
    }

    public void setData(List<PhotoEntity> data) {
        // The list is held directly, so later changes to it show after the next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewTag viewTag = null;
        if(view == null){
            view = View.inflate(mContext, R.layout.item_photo_list,null);
            viewTag = new ViewTag();
            viewTag.image_photo = (SimpleDraweeView)view.findViewById(R.id.image_photo);
            viewTag.tv_namesize = (TextView)view.findViewById(R.id.tv_namesize);
            view.setTag(viewTag);
        }else{
            viewTag = (ViewTag)view.getTag();
        }
        
        // The label is the name, a tab, then the size in parentheses followed by 张. For example,
        // name Camera and size 12 give "Camera\t(12张)".
        viewTag.tv_namesize.setText(data.get(i).getName()+"\t"+"("+data.get(i).getSize()+"张)");
        viewTag.image_photo.setImageURI(Uri.parse("file://"+data.get(i).getFilePath()));

        return view;
    }

    private class ViewTag{
         SimpleDraweeView image_photo;
        TextView tv_namesize;
    }
}

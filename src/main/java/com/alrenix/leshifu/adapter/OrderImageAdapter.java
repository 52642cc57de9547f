package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of an order's service photos for a NoScrollGridView. The cells are not clickable
 * themselves: the screen's OnItemClickListener opens PhotoGalleryActivity with the tapped photo,
 * indexing the same list that setData was given.
 */
public class OrderImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderServerImgModel> mData = new ArrayList<>();

    public OrderImageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is adopted as is; null shows no photos.
     */
    public void setData(List<OrderServerImgModel> data) {
        this.mData = data == null ? new ArrayList<OrderServerImgModel>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview_3, null);
            viewTag = new ViewTag();
            viewTag.imageview_load = (SimpleDraweeView) convertView.findViewById(R.id.imageview_load);
            // The selection overlay of this cell layout is not used here.
            convertView.findViewById(R.id.img_check).setVisibility(View.GONE);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }
        String img = mData.get(position).getImgL();
        if (img == null || img.length() == 0) {
            viewTag.imageview_load.setImageURI((Uri) null);
        } else {
            // Relative paths are under Constant.PIC_URL, as in ServicePhotoAdapter.
            viewTag.imageview_load.setImageURI(Uri.parse(Constant.PIC_URL + img));
        }
        return convertView;
    }

    private class ViewTag {
        SimpleDraweeView imageview_load;
    }
}

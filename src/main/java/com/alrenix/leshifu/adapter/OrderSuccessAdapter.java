/*
 * Backs a grid of picked image file paths that is kept ending in one empty-string entry, which
 * serves as the add slot. setData installs a list and moves that empty marker to its end, and
 * getData hands back the paths without it. Each row's cancel button removes its own entry from the
 * shared list and refreshes the grid.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public and shared: setData stores the caller's list itself, so the removal and the appended
     * marker below also change the caller's list.
     */
    public List<String> data;

    public OrderSuccessAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<String>();
        // The lone empty entry is the add slot, so a fresh adapter shows one row.
        data.add("");
    }

    private class ViewTag {
        SimpleDraweeView draweeview_order;
        ImageView image_cancle;
    }

    public void setData(List<String> mData) {
        this.data = mData;
        int rid = -1;
        // The loop keeps the last empty entry it finds, so ["a", "", "b"] becomes ["a", "b", ""];
        // only that one is removed, and any earlier empty entries stay.
        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).equals("")) {
                rid = i;
            }
        }
        if (rid != -1) {
            data.remove(rid);
        }
        data.add("");
        this.notifyDataSetChanged();
    }

    public List<String> getData() {
        List<String> mData = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).equals("")) {
                mData.add(data.get(i));
            }
        }
        return mData;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewTag viewTag = new ViewTag();
        // A new row is inflated on every call and the recycled view is ignored, so no listener or
        // visibility from another position carries over.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_order_success, null);
        viewTag.draweeview_order = (SimpleDraweeView) view.findViewById(R.id.draweeview_order);
        viewTag.image_cancle = (ImageView) view.findViewById(R.id.image_cancle);
        view.setTag(viewTag);

        viewTag.draweeview_order.setVisibility(View.VISIBLE);
        // The last row is the add slot, so it shows a bundled resource image and no cancel button.
        if (i == data.size() - 1) {
            viewTag.draweeview_order.setImageURI(Uri.parse("res://com.alrenix.leshifu/2131230975"));
            viewTag.image_cancle.setVisibility(View.GONE);
            // When the last row is position 9, the tenth slot, its image is drawn from its own
            // entry as a file path instead of from the resource image.
            if (i == 9) {
                viewTag.draweeview_order.setImageURI(Uri.parse("file:///" + data.get(i)));
                viewTag.draweeview_order.setVisibility(View.VISIBLE);
                viewTag.image_cancle.setVisibility(View.GONE);
            }
        } else {
            viewTag.draweeview_order.setImageURI(Uri.parse("file:///" + data.get(i)));
            viewTag.image_cancle.setVisibility(View.VISIBLE);
        }

        viewTag.image_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes by the position captured when the row was bound; the full refresh
                // rebuilds every row, so later entries shift down one position.
                data.remove(i);
                NotifyDataSetChanged();

            }
        });

        return view;
    }

    private void NotifyDataSetChanged() {
        this.notifyDataSetChanged();

    }
}

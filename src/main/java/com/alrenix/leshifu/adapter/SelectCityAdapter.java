/*
 * Shows cities in a RecyclerView, with an optional header view as the first row and a getPinyi
 * label shown only on the first city of each run of equal labels. setData replaces the list and
 * setHeaderView adds the header. getItemCount, getItemViewType and onCreateViewHolder each check
 * mHeaderView to add or skip that extra row. A listener set through setListItemClickLinster gets
 * the data index of a tapped city name, not its adapter position.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header view at adapter position 0. Binding reads city
 * data at index position - 1 when a header is set, else at index position.
 */
public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.MyViewHolder> {

    /**
     * Set by reference in setData. A label is shown at each change between neighbouring getPinyi
     * values, so the grouping depends on the order the caller gives.
     */
    private List<City> data;
    private Context mContext;
    private View mHeaderView;
    /**
     * While this is null, onBindViewHolder attaches no click listener, so rows bound before it is
     * set stay without one until they are bound again.
     */
    private ListItemClickLinster mListItemClickLinster=null;

    public SelectCityAdapter(Context mContext) {
        this.mContext=mContext;
        data = new ArrayList<>();
    }

    public void setData(List<City> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returned only for adapter position 0, and only while a header view is set.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的

    private static final int TYPE_NORMAL = 1;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // getItemCount counts one more row once mHeaderView is non-null, and this insert notice at
        // position 0 tells the RecyclerView about that row.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setListItemClickLinster(ListItemClickLinster linster){
        this.mListItemClickLinster=linster;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view itself, and MyViewHolder's constructor skips
        // the TextView lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new MyViewHolder(mHeaderView);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        int viewtype = getItemViewType(position);
        // The header row has no city data to bind.
        if (viewtype == TYPE_HEADER) return;
        // Example: with a header, adapter position 3 reads data index 2.
        final int realPosition = mHeaderView == null ? position : position - 1;

        // The first city has no earlier city to compare with, so its label always shows.
        if(realPosition==0){
            holder.tv_py.setVisibility(View.VISIBLE);
            holder.tv_py.setText(data.get(realPosition).getPinyi());
        }else{
            // Example: labels A, A, B show at indexes 0 and 2 and are hidden at index 1.
            if(data.get(realPosition-1).getPinyi().equals(data.get(realPosition).getPinyi())){
                holder.tv_py.setVisibility(View.GONE);
            }else{
                holder.tv_py.setVisibility(View.VISIBLE);
                holder.tv_py.setText(data.get(realPosition).getPinyi());
            }
        }
        holder.tv_cityname.setText(data.get(realPosition).getName());

        if(mListItemClickLinster!=null){
            // A new listener is set on every bind, replacing any listener left by the holder's
            // previous row.
            holder.tv_cityname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the listener reports the data
                    // index for the row as it was bound.
                    mListItemClickLinster.ItemClick(realPosition);
                }
            });
        }
    }

    /**
     * Maps the holder's layout position with the same rule as bind. With a header, the header row
     * itself maps to -1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one to the count for the header row.
        return mHeaderView == null ? data.size() : data.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Inner, not static, so the constructor can compare against mHeaderView. For the header, both
     * TextView fields stay null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_py;
        TextView tv_cityname;

        public MyViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            tv_cityname=(TextView)itemView.findViewById(R.id.tv_cityname);
            tv_py=(TextView)itemView.findViewById(R.id.tv_py);
        }
    }
}

/*
 * Lists invited users with the same phone masking and date format as ShareAdapter. It also shows
 * how many orders each user has placed, in grey when there are none and in a second colour when
 * there are some. setData swaps in a new list and refreshes the rows.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.person.InviteFriendsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ShareUserAdapter extends BaseAdapter{
    /**
     * Set by reference in setData. getCount, getItem and getView read it directly.
     */
    private List<InviteFriendsModel> data;
    private Context mContext;

    public ShareUserAdapter(Context mContext) {
        this.mContext=mContext;
        data=new ArrayList<>();
    }

    public void setData(List<InviteFriendsModel> data) {
        this.data = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFriendHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new InviteFriendHolder();
            convertView=View.inflate(mContext,R.layout.item_share_user,null);
            viewHolder.tv_share_user_name= (TextView) convertView.findViewById(R.id.tv_share_user_name);
            viewHolder.tv_share_user_time= (TextView) convertView.findViewById(R.id.tv_share_user_time);
            viewHolder.tv_share_user_num= (TextView) convertView.findViewById(R.id.tv_share_user_num);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (InviteFriendHolder) convertView.getTag();
        }
        // Same masking as ShareAdapter: characters 3 to 6 become four asterisks, so 12345678901
        // becomes 123****8901.
        StringBuilder builder = new StringBuilder(data.get(position).getInviteesPhone()).replace(3, 7, "****");
        viewHolder.tv_share_user_name.setText(builder.toString());
        viewHolder.tv_share_user_time.setText(""+new SimpleDateFormat("yyyy-MM-dd").format(data.get(position).getCreateTime()));
        // Each branch sets both the text and the colour, because a recycled row may carry the
        // other branch's colour.
        if(data.get(position).getOrderCount()==0){
            viewHolder.tv_share_user_num.setText("下单0次");
            viewHolder.tv_share_user_num.setTextColor(0xff7c7b7b);
        }else{
            viewHolder.tv_share_user_num.setTextColor(0xffe76273);
            // Example: an order count of 3 gives "下单3次".
            viewHolder.tv_share_user_num.setText("下单"+data.get(position).getOrderCount()+"次");
        }
        return convertView;
    }

    private class InviteFriendHolder{
        TextView tv_share_user_name,tv_share_user_time,tv_share_user_num;
    }
}

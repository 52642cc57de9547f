/*
 * Lists invited friends, each showing the invitee's phone with its middle masked, an avatar loaded
 * from Constant.PIC_URL plus the avatar path, and the creation time formatted as yyyy-MM-dd.
 * setData swaps in a new list and refreshes the rows.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.person.InviteFriendsModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter{
    /**
     * Set by reference in setData. The getView calls read it directly by position.
     */
    private List<InviteFriendsModel> data;
    private Context mContext;

    public ShareAdapter(Context mContext) {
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
        // A new row is inflated only when no view is recycled. Otherwise the tagged holder is
        // reused.
        if(convertView==null){
            viewHolder=new InviteFriendHolder();
            convertView=View.inflate(mContext,R.layout.item_invite_friend,null);
            viewHolder.tv_invite_masterName= (TextView) convertView.findViewById(R.id.tv_invite_masterName);
            viewHolder.invite_riv_avadar= (SimpleDraweeView) convertView.findViewById(R.id.riv_invite_avadar);
            viewHolder.tv_invite_days= (TextView) convertView.findViewById(R.id.tv_invite_days);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (InviteFriendHolder) convertView.getTag();
        }
        // Characters 3 to 6 become four asterisks. Example: 12345678901 becomes 123****8901. A
        // phone shorter than 3 characters makes replace throw StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder(data.get(position).getInviteesPhone()).replace(3, 7, "****");
        viewHolder.tv_invite_masterName.setText(builder.toString());
        // When the avatar path is empty, the image view is cleared.
        if (!TextUtils.isEmpty(data.get(position).getAvatar())) {
            viewHolder.invite_riv_avadar.setImageURI(Uri.parse(Constant.PIC_URL+data.get(position).getAvatar()));
        } else {
            viewHolder.invite_riv_avadar.setImageURI((Uri) null);
        }
        // A new SimpleDateFormat is built on each bind and uses the device's default time zone.
        viewHolder.tv_invite_days.setText(""+new SimpleDateFormat("yyyy-MM-dd").format(data.get(position).getCreateTime()));
        return convertView;
    }

    private class InviteFriendHolder{
        TextView tv_invite_masterName,tv_invite_days;
        SimpleDraweeView invite_riv_avadar;
    }
}

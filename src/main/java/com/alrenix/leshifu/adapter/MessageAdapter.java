/*
 * Lists MessageModel entries with a title, content, formatted time and a dot marker. setData swaps
 * in the given list by reference and redraws, and getData returns that same list to callers.
 * Status 1 shows the dot with a black title, and any other status hides the dot and uses a lighter
 * title color.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.MessageModel;
import com.alrenix.leshifu.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    private List <MessageModel> data = null;
    public MessageAdapter(Context context){
        this.mContext=context;
        data=new ArrayList <>();
    }
    public void setData(List <MessageModel> list){
        data=list;
        notifyDataSetChanged();
    }
    public List<MessageModel> getData(){
        return data;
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
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewTag tag;
        if(convertView==null){
            tag=new ViewTag();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            tag.img_dot=(ImageView) convertView.findViewById(R.id.img_dot);
            tag.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            tag.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            tag.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(tag);
        }else{
            tag=(ViewTag) convertView.getTag();
        }
        // Both branches set the visibility and the color, so a recycled row never keeps a previous
        // message's styling.
        if(data.get(i).getStatus()==1){
            tag.img_dot.setVisibility(View.VISIBLE);
            tag.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }else{
            // INVISIBLE rather than GONE keeps the space the dot takes, so the row layout does not
            // shift between read and unread messages.
            tag.img_dot.setVisibility(View.INVISIBLE);
            tag.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.black_shallow_color));
        }
        // createDate is formatted by DateUtils.getMDHM; title and content are set as returned.
        tag.tv_time.setText(DateUtils.getMDHM(data.get(i).getCreateDate()));
        tag.tv_title.setText(data.get(i).getTitle());
        tag.tv_content.setText(data.get(i).getContent());

        return convertView;
    }

    private class ViewTag{
        ImageView img_dot;
        TextView tv_title,tv_content,tv_time;
    }
}

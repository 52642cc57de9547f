/*
 * Renders user reviews as rows with avatar, name, time, star count, up to three tag labels and the
 * review text. setData replaces the list by reference and redraws. Tags come from one
 * comma-separated string and fill three fixed TextViews in order, and unused views stay hidden.
 * After the null-checked block, avatar and name are set again from the same item with fallbacks
 * for empty values. These later values, together with the time and text, are what remain on
 * screen.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.home.ImpressionVo;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:用户评价的页面
 */

public class ImpressionAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImpressionVo> data;

    public ImpressionAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setData(List<ImpressionVo> list){
        data=list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag tag;
        if(convertView==null){
            tag=new ViewTag();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_impression, null);
            tag.imageview_load=(SimpleDraweeView) convertView.findViewById(R.id.imageview_load);
            tag.tv_username=(TextView) convertView.findViewById(R.id.tv_username);
            tag.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            tag.rt_user=(RatingBar) convertView.findViewById(R.id.rt_user);
            tag.tv_user_comment_1=(TextView) convertView.findViewById(R.id.tv_user_comment_1);
            tag.tv_user_comment_2=(TextView) convertView.findViewById(R.id.tv_user_comment_2);
            tag.tv_user_comment_3=(TextView) convertView.findViewById(R.id.tv_user_comment_3);
            tag.tv_comment_text=(TextView) convertView.findViewById(R.id.tv_comment_text);

            convertView.setTag(tag);
        }else{
            tag=(ViewTag) convertView.getTag();
        }
        ImpressionVo vo=data.get(position);
        if(vo!=null){
            // With an empty head image no image is set here; the block below clears it.
            if(!TextUtils.isEmpty(vo.getHeadImg())) {
                tag.imageview_load.setImageURI(Uri.parse(vo.getHeadImg())
                );
            }else{
                LogUtils.e("为啥没返回头像...................");
            }
            // Replaced further down by the nickname, or by "匿名" when it is empty.
            tag.tv_username.setText(vo.getNickName());
            String impress_set = vo.getImpress_set();//拿到标签
            if(!TextUtils.isEmpty(impress_set)){
                // Each step hides the views after it, so a recycled row keeps no old tags.
                // "clean,fast" shows views 1 and 2 and leaves 3 gone, while "a,b,c,d" shows three
                // and ignores "d".
                String[] split = impress_set.split(",");
                for (int i=0;i<split.length;i++){
                    if(i==0){
                        tag.tv_user_comment_1.setVisibility(View.VISIBLE);
                        tag.tv_user_comment_1.setText(split[0]);
                        tag.tv_user_comment_2.setVisibility(View.GONE);
                        tag.tv_user_comment_3.setVisibility(View.GONE);
                    }
                    if(i==1){
                        tag.tv_user_comment_2.setVisibility(View.VISIBLE);
                        tag.tv_user_comment_2.setText(split[1]);
                        tag.tv_user_comment_3.setVisibility(View.GONE);
                    }
                    if(i==2){
                        tag.tv_user_comment_3.setVisibility(View.VISIBLE);
                        tag.tv_user_comment_3.setText(split[2]);
                    }
                }
            }else{
                tag.tv_user_comment_1.setVisibility(View.GONE);
                tag.tv_user_comment_2.setVisibility(View.GONE);
                tag.tv_user_comment_3.setVisibility(View.GONE);
            }
            // The score is applied as the number of stars the bar draws.
            tag.rt_user.setNumStars(vo.getSynthesize_scores());

        }
        if(!TextUtils.isEmpty(data.get(position).getHeadImg())) {
            // The avatar path is prefixed with Constant.PIC_URL; an empty path sets a null Uri so
            // a recycled row drops the previous avatar.
            tag.imageview_load.setImageURI(Uri.parse(Constant.PIC_URL +data.get(position).getHeadImg())
            );
        }else{
            tag.imageview_load.setImageURI((Uri) null);
        }
        if(TextUtils.isEmpty(data.get(position).getNickName())){
            tag.tv_username.setText("匿名");
        }else{
            tag.tv_username.setText(data.get(position).getNickName());
        }

        // create_time is formatted by DateUtils.getYMDHM; the text below falls back to "暂无评论."
        // when the description is empty.
        tag.tv_time.setText(DateUtils.getYMDHM(data.get(position).getCreate_time()));
        if(!TextUtils.isEmpty(data.get(position).getDepiction())){
            tag.tv_comment_text.setText(data.get(position).getDepiction());
        }else{
            tag.tv_comment_text.setText("暂无评论.");
        }

        return convertView;
    }

    private class ViewTag {
        SimpleDraweeView imageview_load;//头像
        TextView tv_username, tv_time, tv_user_comment_1, tv_user_comment_2, tv_user_comment_3, tv_comment_text;
        RatingBar rt_user;

    }
}

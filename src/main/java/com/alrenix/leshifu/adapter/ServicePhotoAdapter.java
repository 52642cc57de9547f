/*
 * Lists orders. Each row has a line of text built from the order's time, user name and product
 * type, plus a grid of that order's service photos. With isCheck false, tapping a photo opens
 * PhotoGalleryActivity with that one path under "imgs". With isCheck true, a tap flips the photo's
 * check flag and reloads the grid so the overlay follows it. Paths in checkData are marked checked
 * the first time their order's grid is filled. getData then gathers every checked path across all
 * orders.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.home.UserOrderListVo;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ServicePhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Check flags live on the OrderServerImgModel objects in this list, so they last as long as
     * setData keeps the same list.
     */
    private List<UserOrderListVo> mdata;
    private boolean isCheck=false;
    /**
     * Paths still to preselect. GridAdapter.setData replaces this field with a new, shorter list,
     * so the caller's list keeps its contents.
     */
    private List<String> checkData;

    public ServicePhotoAdapter(Context mContext, boolean isCheck,List<String> checkData) {
        this.mContext = mContext;
        this.mdata = new ArrayList<>();
        this.isCheck=isCheck;
        this.checkData=checkData;
    }

    public void setData(List<UserOrderListVo> data) {
        this.mdata = data;
        notifyDataSetChanged();
    }

    /**
     * Walks each order and each of its photos in order, collecting getImgL of the checked ones. A
     * path checked in two orders appears twice.
     */
    public List<String> getData(){
        List<String> imgs=new ArrayList<>();
        for (UserOrderListVo img:mdata) {
            for(OrderServerImgModel orderServerImgModel:img.getOrderServerImgList()){
                if(orderServerImgModel.ischeck()){
                    imgs.add(orderServerImgModel.getImgL());
                }
            }
        }
        return imgs;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewTag viewTag;
        if (convertView == null) {
            viewTag = new ViewTag();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_photo, null);
            viewTag.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            viewTag.tv_service_text = (TextView)convertView.findViewById(R.id.tv_service_text);
            convertView.setTag(viewTag);
        }else {
            viewTag = (ViewTag) convertView.getTag();
        }
        OrderModel orderModel=mdata.get(position).getOrderModel();
        // Joins the formatted post time, user name and product type name with fixed Chinese
        // connecting text.
        viewTag.tv_service_text.setText(DateUtils.getYMDHM(orderModel.getPostTime())+"为"+orderModel.getUserName()+"做"+orderModel.getProductTypeName()+"服务");
        // A new GridAdapter is made on each getView, so what the grid shows comes only from the
        // model's check flags.
        final GridAdapter mGridAdapter = new GridAdapter();
        viewTag.gridview.setAdapter(mGridAdapter);
        mGridAdapter.setData(position);
        // The row position is captured here, and the listener is replaced each time the row is
        // rebound.
        viewTag.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if(!isCheck){
                    Intent intent=new Intent(mContext, PhotoGalleryActivity.class);
                    ArrayList<String> list=new ArrayList<>();
                    // Grid index i matches the index in getOrderServerImgList, because GridAdapter
                    // shows that same list.
                    list.add(mdata.get(position).getOrderServerImgList().get(i).getImgL());
                    intent.putStringArrayListExtra("imgs",list);
                    mContext.startActivity(intent);
                }else{
                    boolean ischeck=mdata.get(position).getOrderServerImgList().get(i).ischeck();
                    // The flag is flipped on the model. setData then runs the preselection again,
                    // which no longer matches this order's removed paths, and notifies the grid.
                    mdata.get(position).getOrderServerImgList().get(i).setIscheck(!ischeck);
                    mGridAdapter.setData(position);
                }
            }
        });
        return convertView;
    }

    private class ViewTag {
        NoScrollGridView gridview;
        TextView tv_service_text;
    }

    private class GridAdapter extends BaseAdapter {

        List<OrderServerImgModel> data = new ArrayList<>();

        /**
         * Holds the order's own list, not a copy, so flag changes made here and in the click
         * handler are seen by both.
         */
        public void setData(int position) {
            data=mdata.get(position).getOrderServerImgList();
            for(int i=0;i<data.size();i++){
                // Compares each photo with each pending path and checks the photo on any match.
                for(int j=0;j<checkData.size();j++){
                    if(data.get(i).getImgL().equals(checkData.get(j))){
                        data.get(i).setIscheck(true);
                    }
                }
            }
            // Removing this order's paths from checkData means the preselection is applied once.
            // Otherwise, unchecking a preselected photo would be re-checked by the setData call
            // that follows each tap.
            List<String> remaining=new ArrayList<>(checkData);
            for(int i=0;i<data.size();i++){
                // remove(Object) drops only the first match per call, so the loop empties every
                // copy. Example: remaining [a, b, a] with photo a leaves [b].
                while(remaining.remove(data.get(i).getImgL())){
                }
            }
            checkData=remaining;
            notifyDataSetChanged();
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
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewTag viewTag;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview_3, null);
                viewTag = new ViewTag();
                viewTag.imageview_load = (SimpleDraweeView) convertView.findViewById(R.id.imageview_load);
                viewTag.img_check = (RelativeLayout)convertView.findViewById(R.id.img_check);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            // The image URL is Constant.PIC_URL followed by the photo's path.
            viewTag.imageview_load.setImageURI(Uri.parse(Constant.PIC_URL+data.get(position).getImgL()));
            // Both branches set visibility, because a reused convertView may carry the previous
            // photo's state.
            if (data.get(position).ischeck()) {
                viewTag.img_check.setVisibility(View.VISIBLE);
            } else {
                viewTag.img_check.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewTag {
            SimpleDraweeView imageview_load;
            RelativeLayout img_check;
        }
    }
}

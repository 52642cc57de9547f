/*
 * Shows local photos from file paths through Universal Image Loader, with a check mark on each
 * photo whose PhotoEntity is flagged as checked. The path list given to the constructor preselects
 * photos. The first setData flags each entity whose path equals one of those paths, then drops the
 * list, so later setData calls only keep the flags the entities already carry.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.PhotoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoEntity> data;
    /**
     * Paths to preselect. This list is replaced with an empty one after the first setData, so
     * preselection applies once.
     */
    private List<String> checkData;

    public PhotoAdapter(Context context,List<String> checklist){
        mContext = context;
        data = new ArrayList<PhotoEntity>();
        this.checkData = checklist;
    }

    public List<PhotoEntity> getData() {
        return data;
    }

    public void setData(List<PhotoEntity> data) {
        // Compares every entity against every stored path. With paths [/a.jpg] and entities at
        // /a.jpg and /b.jpg, only the first is flagged. A match only ever sets the flag to true
        // and never clears an existing one.
        for(int i = 0;i < data.size();i++){
            for(int j = 0; j< checkData.size();j++){
                if(data.get(i).getFilePath().equals(checkData.get(j))){
                    data.get(i).setIscheck(true);
                }
            }
        }

        checkData = new ArrayList<String>();
        // Keeps the caller's list as it is and does not copy it, so the flags set above live on
        // the caller's entities.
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
            view = View.inflate(mContext, R.layout.item_photo,null);
            viewTag = new ViewTag();
            viewTag.setImage_photo((ImageView)view.findViewById(R.id.image_photo));
            viewTag.setImg_check((ImageView)view.findViewById(R.id.img_check));
            view.setTag(viewTag);
        }else{
            viewTag = (ViewTag)view.getTag();
        }

        if(!TextUtils.isEmpty(data.get(i).getFilePath()))
            ImageLoader.getInstance().displayImage("file://"+data.get(i).getFilePath(),viewTag.getImage_photo());

        // Both branches set visibility because row views are recycled and would otherwise keep the
        // previous row's state.
        if(data.get(i).ischeck()){
            viewTag.getImg_check().setVisibility(View.VISIBLE);
        }else{
            viewTag.getImg_check().setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewTag{

        public ImageView getImg_check() {
            return img_check;
        }

        public void setImg_check(ImageView img_check) {
            this.img_check = img_check;
        }

        public ImageView getImage_photo() {
            return image_photo;
        }

        public void setImage_photo(ImageView image_photo) {
            this.image_photo = image_photo;
        }

        ImageView image_photo;
        ImageView img_check;
    }
}

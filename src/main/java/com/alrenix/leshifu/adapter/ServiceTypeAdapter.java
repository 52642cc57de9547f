/*
 * Lists service types, each with an icon, name, id and checkbox. Tapping the icon toggles the
 * checkbox and switches between the not-selected and selected drawables, whose resource names come
 * from the entity. Selected entries are kept in a map keyed by the id text. setData resets that
 * map, and getCheckData returns the live map. getView reads the map, so setData must run before
 * the first row is shown.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.ServiceTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTypeAdapter extends BaseAdapter {

    private List<ServiceTypeEntity> mServiceDatas;
    private Context mContext;
    /**
     * Null until setData. Keys are the text form of each entity's id, mapped to the entity.
     */
    private Map<String, ServiceTypeEntity> selectServiceTypes=null;

    public ServiceTypeAdapter(Context mContext) {
        this.mContext=mContext;
        this.mServiceDatas = new ArrayList<>();
    }

    public void setData(List<ServiceTypeEntity> data) {
        // Each call to setData starts with an empty selection.
        this.selectServiceTypes=new HashMap<>();
        this.mServiceDatas = data;
        notifyDataSetChanged();
    }

    public Map<String, ServiceTypeEntity> getCheckData(){
        return this.selectServiceTypes;
    }

    public void setCheckData(List<ServiceTypeEntity> datas){

    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        if(mServiceDatas != null)
            return mServiceDatas.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return mServiceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int mPosition, View mConvertView, ViewGroup parent) {
        final int mPos = mPosition;

        // Inflates a new view on every call, ignoring convertView. The checkbox therefore starts
        // unchecked, and its checked state comes only from the map.
        mConvertView = View.inflate(mContext, R.layout.item_service, null);

        final ImageView ivPic = (ImageView) mConvertView.findViewById(R.id.iv_item_service);
        TextView tvName = (TextView) mConvertView.findViewById(R.id.tv_item_service_name);
        TextView tvId = (TextView) mConvertView.findViewById(R.id.tv_item_service_id);
        final CheckBox cbLt = (CheckBox) mConvertView.findViewById(R.id.cb_item_service);


        final ServiceTypeEntity serviceTypeEntity = mServiceDatas.get(mPosition);


        final ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        // getIdentifier looks up a drawable by name in the app's package and returns 0 when no
        // such name exists.
        ivPic.setImageResource(mContext.getResources().getIdentifier(serviceTypeEntity.getAndroidImgNotsel(),"drawable",applicationInfo.packageName));

        tvName.setText(serviceTypeEntity.getServiceTypeName());
        tvId.setText(""+serviceTypeEntity.getId());

        // The map key is the decimal text of the id. Example: id 12 gives "12".
        final String id=(String)tvId.getText();

        // Restores the checked state and the selected icon for entries already in the map.
        if(selectServiceTypes.containsKey(id)){
            cbLt.setChecked(true);
            ivPic.setImageResource(mContext.getResources().getIdentifier(serviceTypeEntity.getAndroidImgSeled(),"drawable",applicationInfo.packageName));
        }

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is flipped first, and the branch below reads its new state.
                cbLt.setChecked(!cbLt.isChecked());
                if(cbLt.isChecked()){
                    ivPic.setImageResource(mContext.getResources().getIdentifier(serviceTypeEntity.getAndroidImgSeled(),"drawable",applicationInfo.packageName));
                    System.out.println("onclick -mPosition:"+mPos);
                    if(!selectServiceTypes.containsKey(id)){
                        selectServiceTypes.put(id,serviceTypeEntity);
                    }
                }else{
                    ivPic.setImageResource(mContext.getResources().getIdentifier(serviceTypeEntity.getAndroidImgNotsel(),"drawable",applicationInfo.packageName));
                    if(selectServiceTypes.containsKey(id)){
                        selectServiceTypes.remove(id);
                    }
                }
            }
        });


        return mConvertView;
    }
}

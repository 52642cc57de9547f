/*
 * Displays every service type as a tappable image row and tracks which ones are selected. The
 * constructor wraps each entity in a ServiceTypeDto, marks it checked when its id matches one in
 * the pre-checked list, and seeds selectServiceTypes with those entries. getView picks the
 * selected or unselected drawable by name, and the image click handler flips the row's checkbox,
 * its DTO flag and its map entry together, while getCheckData returns that same live map.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dto.home.ServiceTypeDto;
import com.alrenix.leshifu.model.ServiceTypeEntity;
import com.alrenix.leshifu.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHomeServiceAdapter extends BaseAdapter {

	private Context mContext;

	// 全部服务类型数据
	private List<ServiceTypeEntity> mServiceDatas;
	/**
	 * Keyed by the entity id turned into a string, e.g. id 7 becomes "7", so a second put for the
	 * same id replaces the first instead of adding a duplicate.
	 */
	private Map<String, ServiceTypeEntity> selectServiceTypes =  null;
	List<ServiceTypeDto> dtoList = new ArrayList<ServiceTypeDto>();

	// 需要展示为选中状态的数据
	List<ServiceTypeEntity> isCheckServiceDatas;

	public MyHomeServiceAdapter(Context context,
			List<ServiceTypeEntity> isCheckServiceDatas,
			List<ServiceTypeEntity> allServiceTypeDatas) {
		this.mContext = context;		
		this.isCheckServiceDatas = isCheckServiceDatas;
		this.mServiceDatas = allServiceTypeDatas;		
		for (ServiceTypeEntity entity : allServiceTypeDatas) {
			ServiceTypeDto dto = new ServiceTypeDto();
			dto.setServiceType(entity);
			dto.setIscheck(false);
			for (ServiceTypeEntity checkEntity : isCheckServiceDatas) {
				// The first pre-checked entity with a matching id marks the row checked; the
				// nested loops cost all-types times pre-checked comparisons.
				if (entity.getId() == checkEntity.getId()) {
					dto.setIscheck(true);
					break;
				}
			}
			dtoList.add(dto);
		}
        // The selection map starts with the pre-checked items, so getCheckData holds them
        // whether or not their rows were drawn, plus any that were tapped.
        selectServiceTypes = new HashMap<String, ServiceTypeEntity>();
		for (ServiceTypeDto dto : dtoList) {
			if (dto.ischeck()) {
				selectServiceTypes.put(dto.getServiceType().getId() + "", dto.getServiceType());
			}
		}
		LogUtils.e("data========" + allServiceTypeDatas.size());
	}
	
	public Map<String,ServiceTypeEntity> getCheckData(){
		return selectServiceTypes;
	}

	@Override
	public int getCount() {
		return dtoList.size();
	}

	@Override
	public Object getItem(int posit) {
		return dtoList.get(posit);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call and convertView is not reused, so each row's look
		// comes only from dtoList.
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.item_service, null);
		final ImageView ivPic = (ImageView) itemView
				.findViewById(R.id.iv_item_service);
		TextView nameView = (TextView) itemView
				.findViewById(R.id.tv_item_service_name);
		TextView idView = (TextView) itemView
				.findViewById(R.id.tv_item_service_id);
		final CheckBox cbLt = (CheckBox) itemView
				.findViewById(R.id.cb_item_service);
        final ServiceTypeEntity serviceTypeEntity = dtoList.get(position).getServiceType();
        final ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        // The drawable is looked up by the name stored on the entity; getIdentifier returns 0 when
        // no drawable has that name.
        ivPic.setImageResource(mContext.getResources().
                getIdentifier(serviceTypeEntity.getAndroidImgNotsel(), "drawable", applicationInfo.packageName));
        nameView.setText(serviceTypeEntity.getServiceTypeName());
        if(dtoList.get(position).ischeck()){
        	ivPic.setImageResource(mContext.getResources().
                    getIdentifier(serviceTypeEntity.getAndroidImgSeled(), "drawable", applicationInfo.packageName));
        	// Re-putting checked rows on each bind is harmless because the key is the same id
        	// string.
        	selectServiceTypes.put(dtoList.get(position).getServiceType().getId()+"", serviceTypeEntity);
        	cbLt.setChecked(true);
        	LogUtils.e("onclick -mPosition:" + position);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox is flipped first and its new state then sets the image, the DTO
				// flag and the map, keeping all three in step so a redrawn row shows the same
				// state.
				cbLt.setChecked(!cbLt.isChecked());
				if(cbLt.isChecked()){
					ivPic.setImageResource(mContext.getResources().
		                    getIdentifier(serviceTypeEntity.getAndroidImgSeled(), "drawable", applicationInfo.packageName));
		        	dtoList.get(position).setIscheck(true);
		        	selectServiceTypes.put(dtoList.get(position).getServiceType().getId()+"", serviceTypeEntity);
				}else{
					ivPic.setImageResource(mContext.getResources().
		                    getIdentifier(serviceTypeEntity.getAndroidImgNotsel(), "drawable", applicationInfo.packageName));
		        	dtoList.get(position).setIscheck(false);
		        	selectServiceTypes.remove(dtoList.get(position).getServiceType().getId()+"");
				}
			}
		});
		return itemView;
	}
}

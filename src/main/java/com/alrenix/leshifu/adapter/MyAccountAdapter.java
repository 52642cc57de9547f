/*
 * Binds a list of account log records to list rows, one row per record showing its post time, its
 * operation text and a signed amount. setData swaps in a new list and triggers a redraw, and
 * getView reuses recycled rows through a ViewTag holder so the child views are looked up only once
 * per inflated row.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.person.SifuAccountLogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAccountAdapter extends BaseAdapter {
	
	private Context mContext ;
	/**
	 * Starts as an empty list and setData ignores null, so getCount and getView always have a list
	 * to read.
	 */
	private List<SifuAccountLogModel> data ;
	
	public MyAccountAdapter(Context context){
		mContext = context;
		data = new ArrayList<SifuAccountLogModel>(); 
	}

	public List<SifuAccountLogModel> getData() {
		return data;
	}

	public void setData(List<SifuAccountLogModel> data) {
		if(data == null) { return ;}
		this.data = data;
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so an id points to a different record after setData
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag tag = null ;
		// A fresh row is inflated and its five text views are cached in a ViewTag; a recycled row
		// reads that same tag back.
		if(convertView == null){
			tag = new ViewTag() ;
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myaccount, null);
			tag.tv_title_time = (TextView) convertView.findViewById(R.id.tv_title_time);
			tag.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tag.tv_event = (TextView) convertView.findViewById(R.id.tv_event);
			tag.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			tag.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(tag);
		}else{
			tag = (ViewTag) convertView.getTag();
		}
		
		// Hidden on every bind, including recycled rows, so neither the title time nor the state
		// view ever shows in this list.
		tag.tv_title_time.setVisibility(View.GONE);
		// The pattern gives month-day then hour:minute with no year, so records from different
		// years can show the same text.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		tag.tv_time.setText(sdf.format(data.get(position).getPostTime()));
		
		tag.tv_event.setText(data.get(position).getOperatetypeText());
		// Operate type 4 gets a minus sign and one opaque ARGB color, and every other type gets a
		// plus sign and another color; if getAmount gives 50, the text is "+50" or "-50".
		if (data.get(position).getOperatetype() != 4 ){
			tag.tv_price.setText("+"+data.get(position).getAmount());
			tag.tv_price.setTextColor(0xff00D029);
		}else{
			tag.tv_price.setText("-"+data.get(position).getAmount());
			tag.tv_price.setTextColor(0xff010101);
		}
		tag.tv_state.setVisibility(View.GONE);

		return convertView;
	}

	private class ViewTag{
		public TextView tv_title_time ;
		public TextView tv_time ;
		public TextView tv_event ;
		public TextView tv_price ;
		public TextView tv_state ;
	}
}

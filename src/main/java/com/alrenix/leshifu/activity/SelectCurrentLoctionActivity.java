/*
 * Two-pane picker that lists the districts of a city on the left and the streets of the selected
 * district on the right, both read from the local city database. The starting city and district
 * arrive as intent extras, and the right title button opens a city picker whose result reloads
 * both panes. The adapters read the districts and areas fields directly on each call, so the code
 * replaces those lists and then calls notifyDataSetChanged. A choice ends the screen with a result
 * intent carrying the city, the district and, when there is one, the street.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.db.CityDbManager;
import com.alrenix.leshifu.model.City;
import com.alrenix.leshifu.model.CityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCurrentLoctionActivity extends BaseActivity{
	
	private DistrictAdapter mDistrictAdapter;
	private AreaAdapter mAreaAdapter;
	/**
	 * When the "ischeck" extra is true, no city is shown in the right title.
	 */
	private boolean iswhere=false;
	/**
	 * Index of the highlighted district in districts; -1 only until checkIndex has chosen one.
	 */
	private int mCurrentPosition=-1;
	private String currentCity;
	private String currentDistrict;
	private String currentStreet;
	private List<CityModel> districts=null;
	private List<CityModel> areas=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcurrentloction);
		initView();
		initData();
	}
	
	private void initView(){
		initTitle();
		setTitle("当前位置选择");
		iswhere=getIntent().getBooleanExtra("ischeck", false);
		currentCity=getIntent().getStringExtra("city");
		currentDistrict=getIntent().getStringExtra("district");
		currentStreet=getIntent().getStringExtra("street");
		if(!iswhere){
		 setRightTitle(currentCity);
		 setRightTitleImage(R.drawable.icon_jt3);
		}
	}
	
	private void initData(){
		districts=new ArrayList<CityModel>();
		areas=new ArrayList<CityModel>();
		mDistrictAdapter=new DistrictAdapter();
		mAreaAdapter=new AreaAdapter();
		ListView mLvDistrict=(ListView)findViewById(R.id.lv_selectlocation_district);
		ListView mLvArea=(ListView)findViewById(R.id.lv_selectlocation_area);
		mLvDistrict.setAdapter(mDistrictAdapter);
		mLvArea.setAdapter(mAreaAdapter);
		mLvDistrict.setOnItemClickListener(districtClickListener);
		mLvArea.setOnItemClickListener(areaClickListener);
		
		//默认加载区

		districts=CityDbManager.CitySearchDistrict(currentCity, getContext());
		// The adapter reads the field on every call, so notifying after replacing the list is
		// enough.
		mDistrictAdapter.notifyDataSetChanged();
		checkIndex();
	}
	
	/**
	 * Highlights the district whose name equals currentDistrict and loads its streets; with
	 * districts [A, B, C] and "B" it selects index 1. If nothing matches it falls back to index 0,
	 * so it needs at least one district.
	 */
	private void checkIndex(){
		mCurrentPosition=-1;
		for(int i=0;i<districts.size();i++){
			if(districts.get(i).getCityName().equals(currentDistrict)){
				mCurrentPosition=i;
				break;
			}
		}
	
	if(mCurrentPosition==-1||mCurrentPosition>=districts.size()){
		mCurrentPosition=0;
		areas=CityDbManager.DistrictSearchStreet(districts.get(0).getCityName(), getContext());
	}else{
			areas=CityDbManager.DistrictSearchStreet(districts.get(mCurrentPosition).getCityName(), getContext());
	}
		mAreaAdapter.notifyDataSetChanged();
	}
	@Override
	public void onPressBackButton() {
		finish();
	}
	
	@Override
	public void onPressRightButton() {
		Intent intent=new Intent(getContext(),SelectCityActivity.class);
		intent.putExtra("city", currentCity);
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's request code 100 with an OK result is handled; a cancelled pick
		// leaves the current city.
		if(resultCode==RESULT_OK&&requestCode==100){
			City citys=(City)data.getSerializableExtra("city");
			CityModel city=new CityModel(citys.getName(), citys.getUniqueCode(), citys.getParentId());
			currentCity=city.getCityName();
			setRightTitle(currentCity);
			// currentDistrict keeps its old value here, so checkIndex usually falls back to the
			// new city's first district.
			districts=CityDbManager.CitySearchDistrict(currentCity, getContext());
			mDistrictAdapter.notifyDataSetChanged();
			checkIndex();
		}
	}
	private AdapterView.OnItemClickListener districtClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mCurrentPosition=position;
			areas=CityDbManager.DistrictSearchStreet(districts.get(position).getCityName(), getContext());
			mDistrictAdapter.notifyDataSetChanged();
			mAreaAdapter.notifyDataSetChanged();
			// A district with no streets is itself the final choice, so the result is returned
			// straight away without an entry for the street.
			if(areas.size()==0){
				Intent intent=new Intent();
				intent.putExtra("city", CityDbManager.CitySearchCityModel(currentCity,getContext()));
				intent.putExtra("area", (Serializable)districts.get(mCurrentPosition));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	
	private AdapterView.OnItemClickListener areaClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position,
				long id) {
			Intent intent=new Intent();
			intent.putExtra("city", CityDbManager.CitySearchCityModel(currentCity,getContext()));
			// The district comes from mCurrentPosition, which the district click listener or
			// checkIndex set before any street can be tapped.
			intent.putExtra("area", (Serializable)districts.get(mCurrentPosition));
			intent.putExtra("subarea", (Serializable)areas.get(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	private class DistrictAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return districts.size();
		}

		@Override
		public Object getItem(int position) {
			return districts.size();
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so the
			// unselected branch needs no text colour reset.
			View view=View.inflate(getContext(), R.layout.item_district, null);
			TextView tvTitle=(TextView)view.findViewById(R.id.tv_item_district);
			tvTitle.setText(districts.get(position).getCityName());
			if (mCurrentPosition==position) {
				view.setBackgroundResource(R.drawable.bg_dqwzsz_lt);
				tvTitle.setTextColor(Color.rgb(92, 64, 174));
			}else{
				view.setBackgroundResource(R.drawable.bg_dqwzsz);
			}
			return view;
		}
		
	}
	
	private class AreaAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View views=View.inflate(getContext(), R.layout.item_area, null);
			TextView tvArea=(TextView)views.findViewById(R.id.tv_item_area);
			tvArea.setText(areas.get(position).getCityName());
			return views;
		}
	}
}

/*
 * Shows a two-pane picker where the left list holds the districts of the current city and the
 * right list holds the streets of the highlighted district, then returns the pick to the caller.
 * The city comes from the "city" extra, or from SelectCityActivity started with request code 100,
 * whose answer onActivityResult handles. The fields districts, areas and mCurrentPosition are
 * shared: checkIndex and the click listeners write them and both adapters read them when drawing.
 * Because the lists are replaced rather than edited, each new assignment is followed by
 * notifyDataSetChanged.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alrenix.leshifu.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择
 */

public class SelectAreaActivity extends BaseActivity {

    /**
     * Filled from the "ischeck" extra in initView; when true, the toolbar's right title and arrow
     * image are never set.
     */
    private boolean iswhere = false;//为 true 时不显示右上角的城市选择

    /**
     * Index into districts of the highlighted district, with -1 meaning none; DistrictAdapter uses
     * it to highlight and the click listeners use it to pick the returned "area".
     */
    private int mCurrentPosition = -1;
    /**
     * Set from the intent extra and replaced by the city chosen in SelectCityActivity; passed back
     * to that screen and used to look up districts and the returned city model.
     */
    private String currentCity;
    private String currentDistrict;
    private String currentStreet;

    private DistrictAdapter mDistrictAdapter;
    private AreaAdapter mAreaAdapter;

    /**
     * The adapters read these fields directly, so a list returned by CityDbManager shows only
     * after the matching adapter is notified.
     */
    private List<CityModel> districts;
    private List<CityModel> areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcurrentloction);

        // Empty lists let the adapters and the size checks in onActivityResult work before any
        // database query has run.
        districts = new ArrayList<>();
        areas = new ArrayList<>();

        // initView must run first because initData depends on currentCity, which is read from the
        // extras there.
        initView();
        initData();

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // Request code 100 is the only code onActivityResult acts on.
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        intent.putExtra("city", currentCity);
        startActivityForResult(intent, 100);
    }

    private void initView() {
        initToolBar("当前位置选择");

        iswhere = getIntent().getBooleanExtra("ischeck", false);
        currentCity = getIntent().getStringExtra("city");
        currentDistrict = getIntent().getStringExtra("district");
        currentStreet = getIntent().getStringExtra("street");

        // The right-hand title shows the current city, or the "select city" placeholder when no
        // city was passed.
        if (iswhere == false) {
            if (TextUtils.isEmpty(currentCity)) {
                setToolbarRightTitle("选择城市");
            } else {
                setToolbarRightTitle(currentCity);
            }
            setToolbarRightTitleImage(R.drawable.icon_jt3);
        }


    }

    private void initData() {
        mDistrictAdapter = new DistrictAdapter();
        mAreaAdapter = new AreaAdapter();

        ListView districtsView = (ListView) findViewById(R.id.lv_selectlocation_district);
        ListView areaView = (ListView) findViewById(R.id.lv_selectlocation_area);

        districtsView.setAdapter(mDistrictAdapter);
        areaView.setAdapter(mAreaAdapter);

        districtsView.setOnItemClickListener(districtClickListener);
        areaView.setOnItemClickListener(areaClickListener);

        LogUtils.e(currentCity);

        // With a known city, districts load at once; otherwise the city picker opens and
        // onActivityResult fills both lists when it returns.
        if (!TextUtils.isEmpty(currentCity)) {
            districts = CityDbManager.CitySearchDistrict(currentCity,getContext());
            mDistrictAdapter.notifyDataSetChanged();
            checkIndex();

        } else {
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            intent.putExtra("city", currentCity);
            startActivityForResult(intent, 100);
        }

    }

    private void checkIndex() {//检验找到对应的区

        // Opening the city picker does not stop this method; with no districts the loop finds
        // nothing, no branch below matches, and areas keeps its old contents.
        if (districts.size() == 0) {//检测区里面是否存在值，没有的话跳回城市选择
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            intent.putExtra("city", currentCity);
            startActivityForResult(intent, 100);
        }


        // Preselects by name. For example, with districts [A, B, C] and currentDistrict "B", the
        // position becomes 1 and B's streets load; a null or unmatched name falls back to position
        // 0.
        mCurrentPosition = -1;
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getCityName().equals(currentDistrict)) {
                mCurrentPosition = i;
                break;
            }
        }
        if (mCurrentPosition != -1 && mCurrentPosition <districts.size()) {
            areas = CityDbManager.DistrictSearchStreet(districts.get(mCurrentPosition).getCityName(),getContext());
        } else if(districts.size()>0){
            mCurrentPosition = 0;
            areas = CityDbManager.DistrictSearchStreet(districts.get(0).getCityName(),getContext());
        }
        mAreaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick with nothing loaded, such as the picker opened at startup and
        // dismissed, leaves nothing to show, so the screen closes; otherwise the current selection
        // stays.
        if (resultCode != RESULT_OK) {
            if(districts.size() ==0){
                finish();
            }
            return;
        }

        if (requestCode == 100) {//选择城市
            // The picker returns a Serializable City under "city"; only its name is used
            // afterwards, as currentCity.
            City city = (City) data.getSerializableExtra("city");
            CityModel cityMode = new CityModel(city.getName(), city.getUniqueCode(), city.getParentId());
            currentCity = cityMode.getCityName();
            setToolbarRightTitle(currentCity);
            districts = CityDbManager.CitySearchDistrict(currentCity, getContext());
            mDistrictAdapter.notifyDataSetChanged();
           checkIndex();
        }
    }

    private AdapterView.OnItemClickListener districtClickListener = new AdapterView.OnItemClickListener() {//内部区监听器

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A district with no streets is itself the final choice, so the result holds the city
            // model and the district but no "subarea".
            mCurrentPosition = position;
            areas = CityDbManager.DistrictSearchStreet(districts.get(position).getCityName(),getContext());
            mDistrictAdapter.notifyDataSetChanged();
            mAreaAdapter.notifyDataSetChanged();
            if (areas.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("city", CityDbManager.CitySearchCityModel(currentCity,getContext()));
                intent.putExtra("area", (Serializable) districts.get(mCurrentPosition));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    private AdapterView.OnItemClickListener areaClickListener = new AdapterView.OnItemClickListener() {//内部区域监听
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mCurrentPosition is a valid district index here, because areas only becomes
            // non-empty after checkIndex or the district listener has set it.
            Intent intent = new Intent();
            intent.putExtra("city", CityDbManager.CitySearchCityModel(currentCity,getContext()));
            intent.putExtra("area", (Serializable) districts.get(mCurrentPosition));
            intent.putExtra("subarea", (Serializable) areas.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    };


    private class DistrictAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return districts.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so each row
            // starts from the layout defaults; only the selected row gets the highlight background
            // and purple text.
            View view = View.inflate(getContext(), R.layout.item_district, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_item_district);
            textView.setText(districts.get(position).getCityName());
            if (mCurrentPosition == position) {
                /**高亮当前选中的区*/
                view.setBackgroundResource(R.drawable.bg_dqwzsz_lt);
                textView.setTextColor(Color.rgb(92, 64, 174));
            } else {
                view.setBackgroundResource(R.drawable.bg_dqwzsz);
            }
            return view;
        }
    }

    /**
     * Right-hand street list; the street click listener indexes areas directly and never goes
     * through getItem or getItemId.
     */
    private class AreaAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_area, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_item_area);
            textView.setText(areas.get(position).getCityName());
            return view;
        }
    }

}

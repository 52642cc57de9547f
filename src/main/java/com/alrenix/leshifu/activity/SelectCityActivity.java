/*
 * Lets the user pick a city and returns it to the caller. A header holds a search box, a search
 * button and a grid of hot cities, shown above a RecyclerView of every city. A letter sidebar
 * scrolls the list to the first city whose pinyin field equals the touched letter. The search
 * button queries the local SQLite file for level-2 rows whose name contains the typed text. The
 * dataType flag records which list the adapter is showing, so list taps and letter lookups index
 * the right data. Any pick ends with finshAcitity, which returns the City under "city" with
 * RESULT_OK.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.SelectCityAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.db.CityDbManager;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.interactor.OnSeekBarListener;
import com.alrenix.leshifu.model.City;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.view.PingYinSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市选择
 */

public class SelectCityActivity extends BaseActivity implements OnSeekBarListener, AdapterView.OnItemClickListener, ListItemClickLinster, View.OnClickListener, TextWatcher {


    private RecyclerView rv_selectcity;
    private TextView tv_first_py;

    private SelectCityAdapter mAdapter;
    private HotAdapter mHotAdapter;

    /**
     * cityData is the full list and searchData holds the latest search results; whenever
     * mAdapter.setData switches between them, dataType must switch too.
     */
    private List<City> cityData;
    private List<City> hotData;
    private List<City> searchData;

    private boolean dataType = true;//true  是 普通数据， false 是 搜索数据
    /**
     * Starts as the "city" extra and is overwritten with the name of the chosen city.
     */
    private String city;
    private EditText ed_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // initView must come first, since initData notifies mHotAdapter and feeds mAdapter, and
        // both are created there.
        initView();

        initData();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_SelectCityActivity));
        rv_selectcity = (RecyclerView) findViewById(R.id.rv_selectcity);
        rv_selectcity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectCityAdapter(getContext());
        rv_selectcity.setAdapter(mAdapter);
        PingYinSeekBar seekBar = (PingYinSeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarListen(this);
        tv_first_py = (TextView) findViewById(R.id.tv_first_py);
        tv_first_py.setVisibility(View.GONE);

        // The search box, the search button and the hot grid all live inside the header, so the
        // header must be set before they are looked up.
        mAdapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_select_city_head, null));
        GridView gridView = (GridView) mAdapter.getHeaderView().findViewById(R.id.gv_hot);

        ed_city = (EditText) mAdapter.getHeaderView().findViewById(R.id.ed_city);
        ed_city.addTextChangedListener(this);
        mAdapter.getHeaderView().findViewById(R.id.tv_search).setOnClickListener(this);

        // The HotAdapter constructor assigns an empty hotData. It has to run before initData loads
        // the hot cities; in the other order it would replace the loaded list with an empty one.
        mHotAdapter = new HotAdapter();
        gridView.setAdapter(mHotAdapter);
        gridView.setOnItemClickListener(this);

        mAdapter.setListItemClickLinster(this);
    }

    private void initData() {
        city = getIntent().getStringExtra("city");
        hotData = CityDbManager.getHotCitys(getContext());
        cityData = CityDbManager.getAllCityList(getContext());
        mHotAdapter.notifyDataSetChanged();
        mAdapter.setData(cityData);
    }

    /**
     * Shows the touched letter in the overlay and scrolls the displayed list. For example, 'B'
     * scrolls to the first city whose getPinyi() equals "B"; with no match the list stays where it
     * is.
     */
    @Override
    public void OnSeekBarSelectIndex(char text) {
        tv_first_py.setText(text + "");
        int index = getCityIndex(text + "");
        if (index != -1) {
            rv_selectcity.smoothScrollToPosition(index);
        }
    }

    @Override
    public void OnSeekIsOntouch(boolean ontouch) {
        // The overlay is visible only while the sidebar is being touched.
        if (ontouch) {
            tv_first_py.setVisibility(View.VISIBLE);
        } else {
            tv_first_py.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPressRightButton() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes hotData directly, matching HotAdapter.getItem.
        LogUtils.e(hotData.get(position).getName());
        finshAcitity(hotData.get(position));
    }

    @Override
    public void ItemClick(int pos) {
        // The position comes from SelectCityAdapter's item listener; dataType decides whether it
        // refers to the full list or the search results.
        if (dataType){
            LogUtils.e(cityData.get(pos).getName());
            finshAcitity(cityData.get(pos));
        }else {
            LogUtils.e(searchData.get(pos).getName());
            finshAcitity(searchData.get(pos));
        }
    }

    private void finshAcitity(City city) {
        this.city = city.getName();
        // SelectAreaActivity reads this extra back with getSerializableExtra("city") and casts it
        // to City.
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }


    private class HotAdapter extends BaseAdapter {
        public HotAdapter() {
            hotData = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return hotData.size();
        }

        @Override
        public Object getItem(int position) {
            return hotData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_city, parent, false);
                viewHolder.tv_hot = (TextView) view.findViewById(R.id.tv_hot);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            viewHolder.tv_hot.setText(hotData.get(position).getName());
            return view;
        }

        private class ViewHolder {
            TextView tv_hot;
        }

    }

    /**
     * Linear scan that returns the first exact match in whichever list is shown, or -1, which
     * makes the caller skip scrolling.
     */
    private int getCityIndex(String word) {

        if (dataType){
            for (int i = 0; i < cityData.size(); i++) {
                if (cityData.get(i).getPinyi().equals(word)) {
                    return i;
                }
            }
        }else {
            for (int i = 0; i < searchData.size(); i++) {
                if (searchData.get(i).getPinyi().equals(word)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void onClick(View v) {
        // An empty box restores the full list; otherwise the results replace it, and a Snackbar
        // reports when there are none. Its confirm action does nothing beyond dismissing it.
        if (TextUtils.isEmpty(ed_city.getText().toString())) {
            mAdapter.setData(cityData);
            dataType = true;
        } else {
            searchData = getCity(ed_city.getText().toString());
            mAdapter.setData(searchData);
            dataType = false;
            if (searchData.size() == 0) {
                Snackbar.make(v, "没有您输入的城市！", Snackbar.LENGTH_SHORT)
                        .setAction("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }
        }
    }

    /**
     * Opens the database file in the app's files directory read-only on each call and closes it
     * after reading. The keyword is passed as a bound argument wrapped in % wildcards, so "州"
     * matches any name containing it. The level=2 condition limits the results to one row level.
     */
    private List<City> getCity(String keyWord) {
        List<City> data = new ArrayList<>();
        String sqlpath = getFilesDir() + "/leshifu.db"; // 获取数据库文件
        SQLiteDatabase db = SQLiteDatabase.openDatabase(sqlpath, null,
                SQLiteDatabase.OPEN_READONLY);

        Cursor cursor = db.rawQuery("select * from t_province_city_district where name like ? and level=2", new String[]{"%" + keyWord + "%"});
        while (cursor.moveToNext()) {
            String cityname = cursor.getString(cursor.getColumnIndex("name"));
            String cityfirstpy = cursor.getString(cursor.getColumnIndex("first_pinyin"));
            String cityunicode = cursor.getString(cursor.getColumnIndex("uniqueCode"));
            int cityhot = cursor.getInt(cursor.getColumnIndex("hot"));
            String cityphonecode = cursor.getString(cursor.getColumnIndex("phonecode"));
            String citypinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            int cityparentid = cursor.getInt(cursor.getColumnIndex("parentId"));
            int citylevel = cursor.getInt(cursor.getColumnIndex("level"));
            data.add(new City(cityphonecode, citypinyin, cityname, cityfirstpy, cityunicode, cityparentid, citylevel, cityhot));
        }
        cursor.close();
        db.close();


        // Sorts by the first character of getPinyi() only. Collections.sort is stable, so cities
        // sharing a letter keep their database order. Every pinyin must be non-empty, or
        // substring(0, 1) throws.
        Collections.sort(data, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                String l = lhs.getPinyi().substring(0, 1);
                String r = rhs.getPinyi().substring(0, 1);
                int r_num = l.compareTo(r);
                if (r_num == 0) {
                    r_num = l.compareTo(r);
                    return r_num;
                }
                return r_num;
            }
        });
        return data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box restores the full list at once; typing text does not search until the
        // search button is pressed.
        if (s.length() == 0){
            dataType = true;
            mAdapter.setData(cityData);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

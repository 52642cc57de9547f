/*
 * Shows a checkable list of cities in mdata, with a parallel isCheck list of the same length,
 * index for index. Three setData overloads rebuild both lists. One adds the cities as they are,
 * all unchecked. The other two put a made-up "全部" entry at index 0 and preselect either the cities
 * whose name equals a district string or those named in a second list. Ticking a box updates
 * isCheck, keeps index 0 in step with the other entries, and redraws, and getCheckData reads the
 * selection back.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityModel> mdata;
    /**
     * Stays null until a setData call builds it; getView and getCheckData both index into it.
     */
    private List<Boolean> isCheck;
    private String district;

    public SelectAreaAdapter(Context context) {
        this.mContext = context;

        this.mdata = new ArrayList<>();

    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public List<CityModel> getMdata() {
        return mdata;
    }

    public void setData(List<CityModel> model) {
        mdata = model;
        // This overload adds no "全部" entry, so index 0 is a real city. The checkbox listener still
        // treats position 0 as the box that sets all the others.
        isCheck = new ArrayList<>();
        for (int i = 0; i < mdata.size(); i++) {
            isCheck.add(false);
        }
        notifyDataSetChanged();
    }

    public void setData(List<CityModel> model, String district) {
        this.district = district;
        CityModel allModel = new CityModel("全部", "", -1);
        mdata = new ArrayList<>();
        mdata.add(allModel);
        mdata.addAll(model);
        isCheck = new ArrayList<>();
        for (CityModel city : mdata) {
            // district must not be null. Matching is by name, so every entry with an equal name is
            // checked, including "全部" itself when district is "全部".
            if (district.equals(city.getCityName())) {
                isCheck.add(true);
            } else {
                isCheck.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<CityModel> model, List<CityModel> checkModel) {
        CityModel allModel = new CityModel("全部", "", -1);
        mdata = new ArrayList<>();
        mdata.add(allModel);
        mdata.addAll(model);
        isCheck = new ArrayList<>();
        // Each city is checked if any entry in checkModel has the same name; e.g. checkModel [B]
        // over [全部, A, B] gives [false, false, true].
        for (CityModel city : mdata) {
            boolean b = false;
            for (CityModel check : checkModel) {
                if (city.getCityName().equals(check.getCityName())) {
                    b = true;
                    break;
                } else {
                    b = false;
                }
            }
            isCheck.add(b);
        }
        notifyDataSetChanged();
    }

    /**
     * With "全部" checked, the whole mdata is returned, the "全部" entry included and not copied.
     * Otherwise only checked cities are returned and index 0 is skipped. isCheck must first be
     * built by setData.
     */
    public List<CityModel> getCheckData() {
        List<CityModel> checkData = new ArrayList<>();
        if (isCheck.get(0)) {
            return mdata;
        } else {
            for (int i = 1; i < isCheck.size(); i++) {
                if (isCheck.get(i)) {
                    checkData.add(mdata.get(i));
                }
            }
            return checkData;
        }

    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewTag viewTag = new ViewTag();
        // A fresh row is inflated on every call instead of reusing the given view, so no earlier
        // listener is attached when setChecked runs below.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_seletcity, null);
        viewTag.cb_item_workplace = (CheckBox) view.findViewById(R.id.cb_item_workplace);
        view.setTag(viewTag);
        CityModel model = mdata.get(position);
        viewTag.cb_item_workplace.setText(model.getCityName());

        // The checked state is set before the listener is attached, so restoring the state does
        // not fire onCheckedChanged and write back into isCheck.
        if (isCheck.get(position)) {
            viewTag.cb_item_workplace.setChecked(true);
        } else {
            viewTag.cb_item_workplace.setChecked(false);
        }

        viewTag.cb_item_workplace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheck.set(position, b);
                if (position != 0) {
                    // "All" stays checked only while every single entry is checked
                    boolean hasUnchecked = false;
                    for (int i = 1; i < isCheck.size(); i++) {
                        if (!isCheck.get(i)) {
                            hasUnchecked = true;
                            break;
                        }
                    }
                    if (hasUnchecked) {
                        isCheck.set(0, false);
                    } else {
                        isCheck.set(0, true);
                    }
                } else {
                    // Ticking or unticking position 0 copies that state to every other entry, so
                    // unticking it clears the whole list.
                    for (int i = 1; i < isCheck.size(); i++) {
                        isCheck.set(i, b);
                    }
                }
                // A full redraw is needed because the rows for the other entries must show the
                // isCheck values that were just changed.
                updata();
            }
        });
        return view;
    }

    private void updata() {
        notifyDataSetChanged();
    }

    private class ViewTag {
        CheckBox cb_item_workplace;
    }
}

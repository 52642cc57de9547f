/*
 * Shows an array of strings as check boxes and keeps a parallel list of Boolean states, one per
 * string, which callers read back through getCheckData. setData and changeCheck rebuild that list
 * to the data's length. getView sets each box from the list and writes user toggles back into it.
 * In single mode, checking a box goes through changeCheck, so only that entry stays true, while
 * unchecking clears just its own entry. setFocusable(true) makes the boxes neither focusable nor
 * clickable, so the boxes no longer take taps themselves.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Function:可多选的适配器
 */
public class CheckAdapter extends BaseAdapter {

    private Context context;
    //是否是单选
    private boolean issingle;
    private String[] data = new String[]{};//数据源
    /**
     * Indexed the same as data; getView calls ischeck.get(position) for every row, so any list
     * given to setCheckState must be at least as long as data.
     */
    private List<Boolean> ischeck = new ArrayList<>();//状态源;根据数据源的长度初始为false
    private boolean isFocusable;

    public CheckAdapter(Context context, boolean issingle) {
        this.context = context;
        this.issingle = issingle;
    }

    public void setData(String[] data) {
        this.data = data;
        //初始化状态
        ischeck = new ArrayList<>();
        // For example, data of three strings gives states [false, false, false].
        for (int i = 0; i < data.length; i++) {
            ischeck.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the list held in the field, not a copy; setData and changeCheck replace the field
     * with a new list, so a reference taken earlier no longer follows later changes.
     */
    public List<Boolean> getCheckData() {
        return ischeck;
    }

    public void setFocusable(boolean focusable) {
        isFocusable = focusable;
        notifyDataSetChanged();
    }

    //只选中某一项，其余全部取消
    public void changeCheck(int position) {
        // position must lie in 0..data.length-1, or set throws IndexOutOfBoundsException; with
        // three items, changeCheck(1) gives [false, true, false].
        ischeck = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            ischeck.add(false);
        }
        ischeck.set(position, true);
        notifyDataSetChanged();
    }

    public void setCheckState(List<Boolean> state) {
        this.ischeck = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check, null);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.mcheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mCheckBox.setText(data[position]);
        //复用的控件上还挂着旧位置的监听，先摘掉再设置状态
        holder.mCheckBox.setOnCheckedChangeListener(null);
        // The state is applied while no listener is attached, so binding a recycled row never
        // writes into another position's state.
        if (ischeck.get(position)) {
            holder.mCheckBox.setChecked(true);
        } else {
			holder.mCheckBox.setChecked(false);
        }
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (issingle) {//是单选的
                    if (isChecked) {
                        // changeCheck rebuilds every state and calls notifyDataSetChanged, so the
                        // other rows redraw unchecked.
                        changeCheck(position);
                    } else {
                        ischeck.set(position, isChecked);
                    }
                } else {
                    //多选
                    ischeck.set(position, isChecked);
                }

            }
        });
        // A true flag turns the box's own focus and clicks off; a false flag turns them back on,
        // which recycled views need.
        if (isFocusable) {
            holder.mCheckBox.setFocusable(false);
            holder.mCheckBox.setClickable(false);
        } else {
            holder.mCheckBox.setFocusable(true);
            holder.mCheckBox.setClickable(true);
        }

        return convertView;
    }

    private class ViewHolder {
        CheckBox mCheckBox;
    }
}

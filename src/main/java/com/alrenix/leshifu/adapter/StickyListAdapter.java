/*
 * Feeds a sticky-header list of daily income details. Each row shows the income type text, the
 * serial number and the amount with a ¥ prefix, and each header shows the row's getDay string.
 * Rows that are next to each other and have the same getHeaderId share one header. That id comes
 * from the weekday of getDay parsed as yyyy-MM-dd. init must run before the list is shown, since
 * list is null until then.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.person.SifuIncomeDailyDetilVo;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StickyListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private List<SifuIncomeDailyDetilVo> list;
    private Context mContext;
    /**
     * Holds the position of the most recent getHeaderView call.
     */
    int mPosition;

    public void init(Context context, List<SifuIncomeDailyDetilVo> list) {
        this.list = list;
        this.mContext = context;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChidHolder holder;
        if (convertView == null) {
            holder = new ChidHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chid_view, null);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_orderNum = (TextView) convertView.findViewById(R.id.tv_orderNum);
            holder.tv_execute_money = (TextView) convertView.findViewById(R.id.tv_execute_money);
            convertView.setTag(holder);
        } else {
            holder = (ChidHolder) convertView.getTag();
        }
        holder.tv_state.setText(list.get(position).getIncomeTypeTxt());

        // For income type 3, the serial number is written to tv_orderNum and that view is hidden.
        if(list.get(position).getIncomeType()==3){
            holder.tv_orderNum.setText(list.get(position).getSerialNumber());
            holder.tv_orderNum.setVisibility(View.GONE);
        }
        // Example: an income of 25.5 shows as "¥25.5".
        holder.tv_execute_money.setText("¥" + list.get(position).getIncome());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        mPosition = position;
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_header_view, null);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header text is the raw day string of the row at this position.
        holder.tv_day.setText("" + list.get(position).getDay());
        return convertView;
    }

    /**
     * Parses the text as yyyy-MM-dd and returns Date.getDay, the weekday from 0 for Sunday to 6
     * for Saturday.
     */
    public static long getdaytime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1.getDay();
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the list get header id 0.
        if (list.size() <= position) {
            return 0;
        }
        // Ids range from 0x1234 to 0x1234 + 6. Example: a day that falls on a Wednesday gives 4660
        // + 3 = 4663.
        return (long) 0x1234 + getdaytime(list.get(position).getDay());
    }

    class HeaderHolder {
        TextView tv_day;
    }

    class ChidHolder {
        TextView tv_state;
        TextView tv_orderNum;
        TextView tv_execute_money;
    }
}

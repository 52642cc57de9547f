/*
 * Lists monthly income entries under sticky year headers through StickyListHeadersAdapter. init
 * must run before the list is attached, because every method reads the list and context set there.
 * Each row shows a month and an amount. getHeaderId maps a row to its year, so neighbouring rows
 * of the same year share one header, and getHeaderView fills that header with the row's year.
 */
package com.alrenix.leshifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.person.SifuIncomeMonthDetilVo;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class HistorySticyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;
    int mPosition;
    private List<SifuIncomeMonthDetilVo> list;

    public void init(Context context, List<SifuIncomeMonthDetilVo> list) {
        this.list = list;
        mContext = context;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; grouping relies on getHeaderId, not on this.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChidHolder holder;
        if (convertView == null) {
            holder = new ChidHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_historyincome_chid, null);
            holder.tv_history_month = (TextView) convertView.findViewById(R.id.tv_history_month);
            holder.tv_historyexecute_money = (TextView) convertView.findViewById(R.id.tv_historyexecute_money);
            convertView.setTag(holder);
        } else {
            holder = (ChidHolder) convertView.getTag();
        }

        // The values are shown as returned with a suffix or prefix, for example month 3 and income
        // 120.5 display as "3月" and "¥120.5".
        holder.tv_history_month.setText(list.get(position).getMonth() + "月");
        holder.tv_historyexecute_money.setText("¥" + list.get(position).getIncome());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        this.mPosition = position;
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_header_view, null);
            headerHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        headerHolder.tv_day.setText(list.get(position).getYear() + "年");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past the end yield 0 instead of throwing.
        if (list.size() <= position) {
            return 0;
        }
        // The year string is parsed with Long.parseLong, so a non-numeric year throws
        // NumberFormatException. The same constant is added to every year, so equal years still
        // give equal ids, and that equality is what groups rows under one header.
        return Long.parseLong(list.get(position).getYear()) + 0x1234;// 这里是通过下标拿到一个id
    }

    class HeaderHolder {
        TextView tv_day;

    }

    class ChidHolder {
        TextView tv_history_month, tv_historyexecute_money;

    }

}

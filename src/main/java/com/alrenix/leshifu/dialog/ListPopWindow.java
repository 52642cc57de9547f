/*
 * Shows a list of strings in a focusable popup dropped below an anchor view, and reports the
 * tapped position to a ListItemClickLinster. The constructor inflates the layout and keeps the
 * activity and the list. initView then builds the popup and attaches the adapter and item
 * listener, and show(anchor) displays it. The adapter reads the list, held by reference, at bind
 * time.
 */
package com.alrenix.leshifu.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.ListItemClickLinster;

import java.util.List;

public class ListPopWindow {

    private PopupWindow mPopupWindow;
    private View mView;

    private ListView listView;
    private List<String> data;

    private Activity context;

    private ListItemClickLinster mListItemClickLinster = null;

    public ListPopWindow(Activity context, List<String> data) {
        mView = View.inflate(context, R.layout.pop_list, null);
        this.data = data;
        this.context = context;

        initView();
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The final true makes the popup focusable; together with a non-null background and
        // outside touches enabled, a touch outside the popup closes it.
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        listView = (ListView) mView.findViewById(R.id.pop_listview);
        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it. It reads mListItemClickLinster at click time, so the click listener
     * may be set after construction.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no listener set, a tap does nothing and the popup stays open.
            if (mListItemClickLinster == null) {
                return;
            }
            // The popup is told to close before the callback runs.
            mPopupWindow.dismiss();
            mListItemClickLinster.ItemClick(position);
        }
    };

    public void setListItemClickLinster(ListItemClickLinster mListItemClickLinster) {
        this.mListItemClickLinster = mListItemClickLinster;
    }

    private class MyAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            TextView tv_qiandanstate = (TextView) view.findViewById(R.id.tv_qiandanstate);
            tv_qiandanstate.setText(data.get(position));

            return view;
        }
    }

}

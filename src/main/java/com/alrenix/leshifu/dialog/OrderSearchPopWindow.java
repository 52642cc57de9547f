/*
 * Shows a full-width drop-down popup listing filter labels, each with an optional icon and a check
 * image that flips when the row is tapped. Selection state lives in ischeck, index-aligned with
 * the label array. The inner ListAdapter reads ischeck, the labels and the icon ids on every bind.
 * The clear button resets every flag, and the confirm button keeps them. Both buttons dismiss the
 * popup and send message what 1 to the handler. Clear carries a null obj and confirm carries the
 * ischeck list. setHandler must be called before either button is tapped, because onClick uses
 * mHandler directly.
 */
package com.alrenix.leshifu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrenix.leshifu.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchPopWindow implements View.OnClickListener {

    /**
     * The label count fixes both the row count and the size of ischeck.
     */
    private String[] data;
    private Activity mActivity;
    private View mView;
    private PopupWindow mPopupWindow;
    private Handler mHandler;

    /**
     * Icon resource ids picked by row position. An empty array hides every icon. A non-empty array
     * needs at least as many entries as there are labels, because getView reads ids[i].
     */
    private int[] ids;
    private ListAdapter listAdapter;
    /**
     * Holds one flag per label, false at the start. The confirm message sends this same list
     * object, so later toggles also change what the receiver holds.
     */
    private List<Boolean> ischeck;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Flips only the tapped row, for example false to true, then rebinds so the check
            // image updates.
            ischeck.set(position,!ischeck.get(position));
            listAdapter.notifyDataSetChanged();
        }
    };


    public OrderSearchPopWindow(Activity activity,String[] data){
        this.mActivity = activity;
        this.data = data;
        // initData runs first because the adapter built in initView reads ischeck and ids.
        initData();
        initView();
    }

    public void setHandler(Handler handler){
        this.mHandler = handler;
    }

    public void setImageids(int[] ids){
        this.ids = ids;
        listAdapter.notifyDataSetChanged();
    }

    public void show(View view){
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets every true entry to false, which leaves all flags false.
     */
    private void cleanAll(){
        for(int i =0;i<ischeck.size();i++){
            if(ischeck.get(i)){
                ischeck.set(i,false);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setDismisslistener(PopupWindow.OnDismissListener listener){
        mPopupWindow.setOnDismissListener(listener);
    }

    private void initData(){
        // Starts empty, so no icons show until setImageids supplies some.
        this.ids = new int[]{};
        ischeck = new ArrayList<>();
        for (String str : data){
            ischeck.add(false);
        }

    }

    private void initView(){
        this.mView = View.inflate(mActivity, R.layout.pop_list_order_search,null);

        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Width is the screen width in pixels, and height wraps the list.
        mPopupWindow = new PopupWindow(mView, outMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable combined with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);


        ListView mListView = (ListView)mView.findViewById(R.id.pop_listview);

        mView.findViewById(R.id.tv_clean).setOnClickListener(this);
        mView.findViewById(R.id.tv_ok).setOnClickListener(this);
        mListView.setOnItemClickListener(mOnItemClickListener);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {
        // Two separate ifs, but a view id can match at most one of them.
        if(v.getId() == R.id.tv_clean){
            cleanAll();
            mPopupWindow.dismiss();
            // A null obj tells the receiver that the selection was cleared.
            mHandler.sendMessage(mHandler.obtainMessage(1,null));
        }

        if (v.getId() == R.id.tv_ok){
            mPopupWindow.dismiss();
            // The obj is the flag list, where entry i says whether data[i] is checked.
            mHandler.sendMessage(mHandler.obtainMessage(1,ischeck));
        }
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int i) {
            return data[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewTag viewTag = null;
            if(view == null){
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_order_search,null);
                viewTag = new ViewTag();
                viewTag.image_check = (ImageView)view.findViewById(R.id.image_check);
                viewTag.img_logo = (ImageView)view.findViewById(R.id.img_logo);
                viewTag.tv_text = (TextView)view.findViewById(R.id.tv_text);
                view.setTag(viewTag);
            }else{
                viewTag = (ViewTag)view.getTag();
            }

            if(ids.length == 0)
                viewTag.img_logo.setVisibility(View.GONE);
            else{
                viewTag.img_logo.setVisibility(View.VISIBLE);
                viewTag.img_logo.setImageResource(ids[i]);
            }
            viewTag.tv_text.setText(data[i]);
            // The tag read here is the same holder as viewTag. Checked rows get the checked
            // drawable and the others get the disabled one.
            if(ischeck.get(i)){
                ((ViewTag) view.getTag()).image_check.setImageResource(R.drawable.skyblue_platform_checked);
            }else{
                ((ViewTag) view.getTag()).image_check.setImageResource(R.drawable.skyblue_platform_checked_disabled);
            }
            return view;
        }

        private class ViewTag{
            ImageView image_check;
            ImageView img_logo;
            TextView tv_text;
        }
    }
}

/*
 * Shows a bottom-anchored dialog with an image and a text list; once setData runs, the list rows
 * end with a fixed extra entry. initView inflates the layout, makes a tap on the outer layout
 * dismiss the dialog, attaches the inner adapter and pins the window to the bottom. Callers then
 * supply rows with setData, an image with setImage and a row listener with setOnItemClickListener.
 * The adapter reads the data field at bind time, so it shows whatever array setData last stored.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;

public class CarmeDialog extends Dialog {

    private View mView;
    private Context mContext;

    private ListView lv_list;

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private String[] data = {};

    private MyAdapter mAdapter;

    private ImageView img_demo;

    public CarmeDialog(Context context) {
        super(context);
        initView(context);
    }

    public CarmeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CarmeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_carme, null);
        setContentView(mView);

        lv_list = (ListView) mView.findViewById(R.id.lv_list);

        mView.findViewById(R.id.layout_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter = new MyAdapter();
        lv_list.setAdapter(mAdapter);

        img_demo = (ImageView) mView.findViewById(R.id.img_demo);

        // Gravity.BOTTOM places the dialog window at the bottom of the screen instead of centred.
        getWindow().setGravity(Gravity.BOTTOM);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener){
        lv_list.setOnItemClickListener(itemListener);
    }

    /**
     * Copies the given rows into a new array one longer and puts the fixed entry in the last slot.
     * For example, two rows give a three-element array, with indices 0 and 1 copied and index 2
     * set to the extra entry. The caller's array itself is not kept.
     */
    public void setData(String[] data){
        this.data = new String[data.length +1];
        for (int i=0;i<data.length+1;i++){
            if (i == data.length){
                this.data[i] = "取消";
            }else {
                this.data[i] = data[i];
            }
        }
    }

    public void setImage( int imageid){
        img_demo.setImageResource(imageid);
    }

    @Override
    public void show() {
        super.show();
    }

    private class MyAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_list, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_text);
            tv.setText(data[position]);

            return item;
        }
    }

}

/*
 * Presents areas in a grid backed by SelectAreaAdapter, which holds both the list and the checked
 * subset, and hands the checked areas to a ChangeCityListener on confirm. Tapping the outer layout
 * cancels the dialog. OK with checked items passes them to changeData and dismisses. OK with none
 * calls the listener's show(), if a listener is set, and stays open. The setData overloads and the
 * getters pass straight through to the adapter.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.SelectAreaAdapter;
import com.alrenix.leshifu.interactor.ChangeCityListener;
import com.alrenix.leshifu.model.CityModel;

import java.util.List;

public class SelectAreaDialog extends Dialog{

    private Context mContext;
    private View mView;

    private GridView mGridView;
    private SelectAreaAdapter mSelectCityAdapter;

    private ChangeCityListener mChangeCityLister = null;

    public SelectAreaDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SelectAreaDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    protected SelectAreaDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectcityarea, null);
        setContentView(mView);

        mGridView = (GridView) mView.findViewById(R.id.gv_selectcity);

        mView.findViewById(R.id.layout_selectcity).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.btn_selectcity_ok).setOnClickListener(mOnClickListener);

        mSelectCityAdapter = new SelectAreaAdapter(mContext);
        mGridView.setAdapter(mSelectCityAdapter);
    }

    public void setChangeCityLister(ChangeCityListener changeCityLister) {
        this.mChangeCityLister = changeCityLister;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layout_selectcity:
                    // cancel() rather than dismiss() also fires any OnCancelListener registered on
                    // the dialog.
                    cancel();
                    break;
                case R.id.btn_selectcity_ok:
                    // The combined test returns early in both failure cases; the inner check
                    // splits them so that show() is called only on a real listener.
                    if (mChangeCityLister == null || mSelectCityAdapter.getCheckData().size()<=0){
                        if (mChangeCityLister != null) {
                            mChangeCityLister.show();
                        }
                        return;
                    }
                    mChangeCityLister.changeData( mSelectCityAdapter.getCheckData());
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Skips the adapter update when the district equals the one the adapter already holds, so
     * repeating the same district leaves the current list and checks as they are.
     */
    public void setData(List<CityModel> data,String district){

        if (district.equals(mSelectCityAdapter.getDistrict())) return;

        mSelectCityAdapter.setData(data,district);
    }

    public void setData(List<CityModel> data){

        mSelectCityAdapter.setData(data);
    }

    public List<CityModel> getData(){
        return mSelectCityAdapter.getMdata();
    }

    public void setData(List<CityModel> data,List<CityModel> checkdata){

         mSelectCityAdapter.setData(data,checkdata);
    }

    public List<CityModel> getCheckData(){
        return mSelectCityAdapter.getCheckData();
    }

}

/*
 * Shows a dialog with a grid of cities or areas backed by SelectAreaAdapter and reports the
 * adapter's checked items. Every constructor calls initView, so content and listeners are ready as
 * soon as the dialog is built. Tapping the layout_selectcity view cancels the dialog. The OK
 * button passes getCheckData to the registered ChangeCityLister, if there is one, and then
 * dismisses. The setData overloads forward to the matching adapter methods.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.SelectAreaAdapter;
import com.alrenix.leshifu.interactor.ChangeCityLister;
import com.alrenix.leshifu.model.CityModel;

import java.util.List;

public class SelectCityAreaDialog extends Dialog {

    private GridView mGridView;
    private SelectAreaAdapter mSelectCityAdapter;

    private Context mContext;
    private View mView;

    /**
     * Optional. When it is null, OK only dismisses the dialog.
     */
    private ChangeCityLister mChangeCityLister = null;

    public SelectCityAreaDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SelectCityAreaDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected SelectCityAreaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }


    private void initView(){
        // Inflated without a parent and then set as the dialog's whole content.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectcityarea,null);
        setContentView(mView);

        mGridView = (GridView)mView.findViewById(R.id.gv_selectcity);
        mView.findViewById(R.id.layout_selectcity).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.btn_selectcity_ok).setOnClickListener(mOnClickListener);

        mSelectCityAdapter = new SelectAreaAdapter(mContext);
        mGridView.setAdapter(mSelectCityAdapter);


    }

    /**
     * This is an instance field initializer, so it is assigned after the Dialog super constructor
     * returns and before the constructor body calls initView. The listeners set in initView are
     * therefore never null.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_selectcity:
                    // cancel, unlike dismiss, also runs any cancel listener passed to the
                    // three-argument constructor.
                    cancel();
                    break;
                case R.id.btn_selectcity_ok:
                    if(mChangeCityLister != null){
                        mChangeCityLister.changeData(mSelectCityAdapter.getCheckData());
                    }
                    dismiss();
                    break;
            }
        }
    };

    public void setChangeCityLister(ChangeCityLister changeCityLister){
        this.mChangeCityLister = changeCityLister;
    }

    public void setData(List<CityModel> data,String district){
        // Reloads only when the district differs from the adapter's current one, so reopening with
        // the same district keeps its checked items. The district must not be null, because equals
        // is called on it.
        if(!district.equals(mSelectCityAdapter.getDistrict()))
            mSelectCityAdapter.setData(data,district);
    }

    public void setData(List<CityModel> citys){
        mSelectCityAdapter.setData(citys);
    }

    public void setData(List<CityModel> citys,List<CityModel> areas){
        mSelectCityAdapter.setData(citys,areas);
    }

    /**
     * Reads the adapter directly, so the current selection can be taken without pressing OK.
     */
    public List<CityModel> getCheckData(){
        return mSelectCityAdapter.getCheckData();
    }
}

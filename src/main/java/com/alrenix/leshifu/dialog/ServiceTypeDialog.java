/*
 * Shows service types in a grid using an adapter supplied by the caller, together with a confirm
 * button and a background area. Every constructor stores the context and adapter before calling
 * initView, because initView inflates the layout through mContext and binds mServiceAdapter to the
 * grid. The dialog handles no clicks itself: setOnclickListener routes both the confirm button and
 * the background to one caller listener, which can tell them apart by view id.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.MyHomeServiceAdapter;
import com.alrenix.leshifu.interactor.ChangeCityListener;
import com.alrenix.leshifu.view.NoScrollGridView;

public class ServiceTypeDialog extends Dialog {
	private View mView;
	private Button bt;
	private RelativeLayout rl_bg;
	private NoScrollGridView gv_service;
	private Context mContext;
	private ChangeCityListener mChangeCityLister = null;
	private MyHomeServiceAdapter mServiceAdapter;
	public ServiceTypeDialog(Context context, int theme,MyHomeServiceAdapter serviceAdapter) {
		super(context, theme);
		mContext = context;
		mServiceAdapter = serviceAdapter;
		initView();
	}

	public ServiceTypeDialog(Context context,MyHomeServiceAdapter serviceAdapter) {
		super(context);
		mContext = context;
		mServiceAdapter = serviceAdapter;
		initView();
	}

	protected ServiceTypeDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener,MyHomeServiceAdapter serviceAdapter) {
		super(context, cancelable, cancelListener);
		mContext = context;
		mServiceAdapter = serviceAdapter;
		initView();
	}
	
	/**
	 * Runs inside the constructor, so the views exist as soon as the object does and
	 * setOnclickListener can be called before show.
	 */
	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectservice_type, null);
		setContentView(mView);
		gv_service = (NoScrollGridView)findViewById(R.id.gv_service);
		bt = (Button)findViewById(R.id.bt_type_queren);
		rl_bg = (RelativeLayout)findViewById(R.id.rl_bg);
		
		gv_service.setAdapter(mServiceAdapter);
	}
	
	/**
	 * Passing null clears the handling on both views together.
	 */
	public void setOnclickListener(android.view.View.OnClickListener listener){
		bt.setOnClickListener(listener);
		rl_bg.setOnClickListener(listener);
	}
	
	
}

/*
 * A dialog pinned to the bottom of the window with four tappable options from its layout. The
 * caller gives a single listener for all four and tells them apart by view id.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alrenix.leshifu.R;

public class CarmePhotoDialog extends Dialog {

	private View mView;
	private Context mContext;

	public CarmePhotoDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	public CarmePhotoDialog(Context context) {
		super(context);
		initView(context);
	}

	protected CarmePhotoDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_carme_photo, null);
		setContentView(mView);
		// Placed after setContentView so the window already holds the inflated layout when it is
		// pinned to the bottom.
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * The same listener receives the cancel option too. The dialog never dismisses itself, so the
	 * listener must close it for every id.
	 */
	public void setOnclickLinstener(View.OnClickListener mOnClickListener) {
		mView.findViewById(R.id.tv_photo).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.tv_carme).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.tv_cancel)
				.setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.tv_service_photo).setOnClickListener(
				mOnClickListener);
	}
}

/*
 * Shows a share sheet pinned to the bottom of the screen, with four share targets whose clicks all
 * go to one listener from the caller. Each constructor calls initView, so the content view is in
 * place before setOnClickListener looks the targets up in mView.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alrenix.leshifu.R;

public class ShareDialog extends Dialog {
	private View mView;
	private Context mContext;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	public ShareDialog(Context context) {
		super(context);
		initView(context);
	}

	protected ShareDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share,
				null);
		setContentView(mView);
		// Gravity is set on the window after setContentView, anchoring the sheet to the bottom
		// edge.
		getWindow().setGravity(Gravity.BOTTOM);
	}
	public void setOnClickListener(android.view.View.OnClickListener listener){
		mView.findViewById(R.id.tv_wechat).setOnClickListener(listener);
		mView.findViewById(R.id.tv_wechat_firent).setOnClickListener(listener);
		mView.findViewById(R.id.tv_qq).setOnClickListener(listener);
		mView.findViewById(R.id.tv_qqzone).setOnClickListener(listener);
	}
}

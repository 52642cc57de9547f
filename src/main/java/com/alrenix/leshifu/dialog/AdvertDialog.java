/*
 * An abstract dialog that shows a single image, set by URL. Tapping the image runs the subclass's
 * ok() and then closes the dialog. Every constructor calls initView, so the image view exists
 * before setImageuri can be called.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.alrenix.leshifu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AdvertDialog extends Dialog {
	private SimpleDraweeView imageview_load;
	private View mView;
	private Context mContext;

	public AdvertDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	public AdvertDialog(Context context) {
		super(context);
		initView(context);
	}

	protected AdvertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview2,
				null);
		imageview_load = (SimpleDraweeView) mView
				.findViewById(R.id.imageview_load);
		setContentView(mView);
		imageview_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ok() runs while the dialog is still showing, before dismiss.
				ok();
				dismiss();
			}
		});
	}

	public void setImageuri(String url) {
		// The URL string is parsed into a Uri and handed to the Fresco drawee view to load.
		imageview_load.setImageURI(Uri.parse(url));
	}

	public abstract void ok();

}

/*
 * Shows tag entries as checkboxes, where the last row is an empty-named placeholder drawn as a "+"
 * button. Tapping a normal row toggles its check flag, and tapping the "+" row opens a dialog
 * whose confirmed text goes through addData. setData and addData both move that placeholder to the
 * end, checkData collects the checked entries, and every change ends in notifyDataSetChanged so
 * the rows are redrawn from data.
 */
package com.alrenix.leshifu.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dto.CommentDto;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHomeCommentAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CommentDto> data;
	 /**
	  * Grows by the trimmed dialog text plus a comma on each confirm press, e.g. confirming "a"
	  * then "b" gives "a,b,".
	  */
	 private String newImpressionName="";
	 
	public MyHomeCommentAdapter(Context context) {
		mContext = context;
		data = new ArrayList<CommentDto>();
	}

	public void setData(List<CommentDto> data) {
		// The caller's list is kept and changed in place, so it must be non-null and allow removal
		// and append.
		this.data = data;
		int position = -1;
		// Records the last index whose name is empty, so if several placeholders exist only that
		// one is removed before the new one is appended.
		for (int i = 0; i < this.data.size(); i++) {
			if ("".equals(data.get(i).getCheckName())) {
				position = i;
			}
		}
		if (position != -1) {
			this.data.remove(position);
		}
		CommentDto dto = new CommentDto();
		dto.setCheckName("");
		this.data.add(dto);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public String getNewInpress(){
		return newImpressionName;
	}
	/**
	 * Returns a new list; the placeholder is included only if its check flag is set.
	 */
	public List<CommentDto> checkData(){
		List<CommentDto> backData=new ArrayList<CommentDto>();
		for(CommentDto dto:data){
			if (dto.isCheck()) {
				backData.add(dto);
			}
		}
		return backData;
	}
	
	public List<CommentDto> getData(){
		return data;
	}
	
	/**
	 * The new entry is inserted checked at index 0, then the placeholder is moved to the end; e.g.
	 * [A, ""] plus "B" becomes [B, A, ""], then [B, A], then [B, A, ""].
	 */
	public void addData(String content){
		int position2 = -1;
		CommentDto dto = new CommentDto();
		dto.setCheckName(content);
		dto.setCheck(true);
		dto.setCheckId("1");
		data.add(0, dto);
		for(int i = 0 ; i < data.size(); i++){
			// Every entry must have a non-null name here, since equals is called on it.
			if(data.get(i).getCheckName().equals("")){
				position2 = i ;
			}
		}
		if(position2 != -1){
			data.remove(position2);
		}
		CommentDto dto2 = new CommentDto();
		dto2.setCheckName("");
		dto2.setCheck(false);
		dto2.setCheckId("1");
		data.add(dto2);
		// Drops the first entry that is checked but has an empty name; the placeholder just
		// appended is unchecked, so it is skipped.
		int position = -1;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isCheck()&&TextUtils.isEmpty(data.get(i).getCheckName())) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			data.remove(position);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Redraws all rows; the click handler calls this after each change to the check flags.
	 */
	public void NotifyDataSetChanged() {
		for (int i = 0; i < data.size(); i++) {
		}
		this.notifyDataSetChanged();
	}
	
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewTag tag ;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.acitivity_myhome_comment, null);
			tag = new ViewTag();
			tag.mCheckBox = (CheckBox) convertView.findViewById(R.id.myhome_item_workplace);
			convertView.setTag(tag);
		}else{
			tag = (ViewTag) convertView.getTag();
		}
		
		tag.mCheckBox.setText(data.get(position).getCheckName());
				
		if (data.get(position).isCheck()) {
			tag.mCheckBox.setChecked(true);
		} else {
			tag.mCheckBox.setChecked(false);
		}

		// The last row is always drawn as a "+" at text size 20, whatever its name, while other
		// rows use the color selector at size 14.
		if (position == (data.size() - 1)) {
			tag.mCheckBox.setTextColor(Color.BLUE);
			tag.mCheckBox.setBackgroundResource(R.drawable.cb_workplace_selector);
			tag.mCheckBox.setText("+");
			tag.mCheckBox.setTextSize(20);
		} else {
			ColorStateList csl = mContext.getResources().getColorStateList(R.color.item_workplace_textcolor_selector);
			tag.mCheckBox.setTextColor(csl);
			tag.mCheckBox.setBackgroundResource(R.drawable.cb_workplace_selector);	
			tag.mCheckBox.setTextSize(14);
		}
		
		// A new listener is attached on each bind and captures this row's position.
		tag.mCheckBox.setOnClickListener(new View.OnClickListener() {
			Dialog dialog;

			@Override
			public void onClick(View arg0) {
				// Counting starts at 1 and adds one per checked entry, so with two entries checked
				// count is 3 and the tap goes ahead, while with three checked count is 4 and the
				// first branch runs.
				int count = 1;
				for (CommentDto value : data) {
					LogUtils.e("" + value.isCheck());
					if (value.isCheck()) {
						count++;
					}
				}
				// In this branch the tapped entry ends up unchecked either way, and a toast is
				// shown only if it was not already checked.
				if (count > 3) {
					if (data.get(position).isCheck()) {
						//取消选中状态
						data.get(position).setCheck(false);
					} else {
						data.get(position).setCheck(false);
						ToastManager.show(mContext, "不能超过三个");
					}
					
				} else {
					if (position == (data.size() - 1)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						View view_impression = View.inflate(mContext, R.layout.dialog_impression, null);
						builder.setView(view_impression);

						TextView tv_title = (TextView) view_impression.findViewById(R.id.comment_title);
						tv_title.setText("自我标签");

						final EditText et_comment = (EditText) view_impression.findViewById(R.id.et_dialog_comment);
						Button confirmButton = (Button) view_impression.findViewById(R.id.bt_dialog_comment);
						Button cancelButton = (Button) view_impression.findViewById(R.id.bt_dialog_comment_cancel);

						View.OnClickListener listener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirm with non-empty trimmed text adds the tag and closes the
								// dialog; empty text shows a toast and leaves the dialog open; the
								// other button just closes it.
								if (v.getId() == R.id.bt_dialog_comment) {
									String content = et_comment.getText().toString().trim();
									newImpressionName+=et_comment.getText().toString().trim()+",";
									if (TextUtils.isEmpty(content)) {
										ToastManager.show(mContext, "请输入内容");
									} else {
										addData(content);
										dialog.dismiss();
									}
								} else {
									dialog.dismiss();
								}
							}
						};

						confirmButton.setOnClickListener(listener);
						cancelButton.setOnClickListener(listener);

						// The dialog field is assigned here, before show, so it is set by the time
						// either button can be pressed.
						dialog = builder.create();
						dialog.show();
						
						// The row is refreshed here; addData refreshes again once a tag is
						// confirmed.
						data.get(position).setCheck(false);
						NotifyDataSetChanged();
						return;
					} else {
						data.get(position).setCheck(!data.get(position).isCheck());	
					}
				}
				NotifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	private class ViewTag{
		CheckBox mCheckBox;
	}
	
}

/*
 * Shows a dialog with four wheel pickers for a begin and an end time of day, with hours 00–23 and
 * minutes in quarter steps. onCreate builds and fills the pickers in initView, then initData
 * splits the strings given to setTime on a colon to preselect them, so setTime needs to have been
 * called before the dialog is first shown. Each picker's select callback overwrites one slot of
 * beginStr or endStr, so those arrays hold the current choice. Confirm turns them into two "HH:MM"
 * strings for the registered listener, while tapping the background only dismisses.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog extends Dialog implements View.OnClickListener {
	private Button bt_time_queren;
	private RelativeLayout rl_bg;
	private PickerView begin_hour, begin_minute, end_hour, end_minute;
	/**
	 * Each array holds {hour, minute}; initData replaces them with the split strings when setTime
	 * supplied non-empty values.
	 */
	String[] beginStr = { "09", "30" };
	String[] endStr = { "20", "30" };
	private SelectTimeListener mSelectTimeListener;

	private List<String> beginHourList, beginMinList, endHourList, endMinList;
	private String beginTime, endTime;

	public void setmSelectTimeListener(SelectTimeListener mSelectTimeListener) {
		this.mSelectTimeListener = mSelectTimeListener;
	}

	/**
	 * Receives a two-element list with the begin time first and the end time second, each as
	 * "HH:MM".
	 */
	public interface SelectTimeListener {
		void getTime(List<String> list);
	}

	public SelectTimeDialog(Context context, int theme) {
		super(context, theme);
	}

	public SelectTimeDialog(Context context) {
		super(context);
	}

	protected SelectTimeDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData calls setSelected on pickers that initView
		// looks up and fills with data.
		setContentView(R.layout.dialog_select_time);
		initView();
		initData();
	}

	/**
	 * Expects "HH:MM" strings, and an empty string keeps that side's default; both are read only
	 * once, in initData during onCreate.
	 */
	public void setTime(String beginTime, String endTime) {
		this.beginTime = beginTime;
		this.endTime = endTime;
	}
	/**
	 * Joins the current slots, so picking 10 and 45 for begin makes the first entry "10:45"; the
	 * list also goes to mSelectTimeListener, which needs to be set before confirm is tapped.
	 */
	public List<String> getTime(){
		List<String> list = new ArrayList<String>();
		list.add(beginStr[0]+":"+beginStr[1]);
		list.add(endStr[0]+":"+endStr[1]);
		mSelectTimeListener.getTime(list);
		return list;
	}
	private void initData() {
		// For example " 08:15 " is trimmed and split into {"08", "15"}, replacing the default
		// {"09", "30"}.
		if (beginTime.length() > 0) {
			beginStr = beginTime.trim().split(":");
		}
		if (endTime.length() > 0) {
			endStr = endTime.trim().split(":");
		}
		// Index [0] feeds the hour picker and [1] the minute picker, so each string needs a part
		// on both sides of the colon.
		if (beginStr.length > 0 && endStr != null) {
			begin_hour.setSelected(beginStr[0]);
			begin_minute.setSelected(beginStr[1]);
			end_hour.setSelected(endStr[0]);
			end_minute.setSelected(endStr[1]);
		} else {
			begin_hour.setSelected(9);
			begin_minute.setSelected(30);
			end_hour.setSelected(20);
			end_minute.setSelected(0);
		}

		// These listeners write into the same arrays that getTime reads, so confirm reports the
		// last value each picker settled on.
		begin_hour.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				beginStr[0] = text;
			}
		});

		begin_minute.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				beginStr[1] = text;
			}
		});
		end_hour.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				endStr[0] = text;
			}
		});
		end_minute.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				endStr[1] = text;
			}
		});
	}

	private void initView() {
		bt_time_queren = (Button) findViewById(R.id.bt_time_queren);
		bt_time_queren.setOnClickListener(this);
		rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(this);
		begin_hour = (PickerView) this.findViewById(R.id.begin_hour);
		begin_minute = (PickerView) this.findViewById(R.id.begin_minute);
		end_hour = (PickerView) this.findViewById(R.id.end_hour);
		end_minute = (PickerView) this.findViewById(R.id.end_minute);

		beginHourList = new ArrayList<String>();
		beginMinList = new ArrayList<String>();
		endHourList = new ArrayList<String>();
		endMinList = new ArrayList<String>();

		// Hours below 10 are zero-padded, e.g. 7 becomes "07", which matches the text that
		// setSelected(String) receives from split strings.
		for (int i = 0; i <= 23; i++) {
			if (i < 10) {
				beginHourList.add("0" + i);
				endHourList.add("0" + i);
			} else {
				beginHourList.add("" + i);
				endHourList.add("" + i);
			}
		}
		// Only quarter hours are listed, so a preset minute other than 00, 15, 30 or 45 has no
		// matching entry here.
		beginMinList.add("00");
		beginMinList.add("15");
		beginMinList.add("30");
		beginMinList.add("45");

		endMinList.add("00");
		endMinList.add("15");
		endMinList.add("30");
		endMinList.add("45");
		begin_hour.setData(beginHourList);
		begin_minute.setData(beginMinList);
		end_hour.setData(endHourList);
		end_minute.setData(endMinList);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The time is reported before dismiss, while the arrays still hold the picked values.
		case R.id.bt_time_queren:
			getTime();
			dismiss();
			break;
		case R.id.rl_bg:
			dismiss();
			break;
		default:
			break;
		}
	}

}

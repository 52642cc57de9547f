/*
 * Wraps a configured date picker popup for an activity. show() displays it, and updateDate()
 * rebuilds it so the next show starts on a given date.
 */
package com.alrenix.leshifu.dialog;

import android.app.Activity;
import android.graphics.Color;

import com.alrenix.leshifu.view.DatePickerPopView;
import com.bruce.pickerview.popwindow.DatePickerPopWin;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialog {
	private DatePickerPopView pickerPopWin;
	private Activity mContext;
	private DatePickerPopWin.Builder mBuilder;

	public DatePickerDialog(Activity context,
			DatePickerPopWin.OnDatePickedListener onDatePickedListener) {
		mContext = context;
		mBuilder = new DatePickerPopWin.Builder(context, onDatePickedListener)
				.textConfirm("确定").textCancel("取消").btnTextSize(16)
				.viewTextSize(20).colorCancel(Color.parseColor("#999999"))
				.colorConfirm(Color.parseColor("#009900")).minYear(2010)
				.maxYear(Math.max(2020, Calendar.getInstance().get(Calendar.YEAR) + 1))
				.dateChose(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
		pickerPopWin = new DatePickerPopView(mBuilder);
	}

	public void show() {
		pickerPopWin.showPopWin(mContext);
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		// The parts are joined without zero padding: 2024, 3, 5 gives "2024-3-5". monthOfYear is
		// used as passed.
		mBuilder.dateChose(year + "-" + monthOfYear + "-" + dayOfMonth);
		// The popup is rebuilt from the changed builder so that the next show() uses the new date.
		pickerPopWin = new DatePickerPopView(mBuilder);
	}
}

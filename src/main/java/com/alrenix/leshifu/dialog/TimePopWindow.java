/*
 * Presents a drop-down date-range picker. Two tappable panels hold a begin date and an end date,
 * and three wheel pickers for year, month and day edit whichever panel selectedSide marks. The
 * constructor builds everything: begin defaults to seven days before today, end to today, and the
 * pickers start on the begin date. Picker callbacks write straight into the panel text views and
 * rebuild the day list when the year or month changes, so those text views carry the range.
 * Confirm sends message 1 with "y-m-d,y-m-d" to the handler from setHandler, and clear sends
 * message 1 with a null object.
 */
package com.alrenix.leshifu.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePopWindow {
	private TextView tv_begintext, tv_begin_year, tv_begin_nian,
			tv_begin_month, tv_begin_yue, tv_begin_day, tv_begin_ri,
			tv_endtext, tv_end_year, tv_end_nian, tv_end_month, tv_end_yue,
			tv_end_day, tv_end_ri, tv_endtime;
	/**
	 * Year labels 1900 through 2049 for the year picker.
	 */
	List<String> data;
	List<String> daylist;
	private View mView;
	/**
	 * Shared by the callbacks: dataIndex starts as the list position of the begin year but is
	 * overwritten with the picked year itself, monthIndex ends up as a 1-based month, and dayIndex
	 * is a zero-based day position.
	 */
	int dataIndex;
	int monthIndex;
	int dayIndex;
	/**
	 * Month labels 01 through 12 for the middle picker.
	 */
	List<String> seconds;
	private RelativeLayout ly_left, ly_right;
	int selectedSide = 0;// 0:开始时间 1：截止时间
	private PickerView minute_pv, second_pv, three_pv;
	private PopupWindow mPopupWindow;
	private Activity mActivity;
	private Handler mHandler;

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * The popup is built in the constructor, so show can be called at any time afterwards.
	 */
	public void show(View view) {
		mPopupWindow.showAsDropDown(view);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public void setDismisslistener(OnDismissListener dismisslistener) {
		mPopupWindow.setOnDismissListener(dismisslistener);
	}

	public TimePopWindow(Activity mContext) {
		mActivity = mContext;
		initView();
	}

	private void initView() {
		daylist = new ArrayList<String>();
		mView = View.inflate(mActivity, R.layout.pop_time, null);

		minute_pv = (PickerView) mView.findViewById(R.id.minute_pv);
		second_pv = (PickerView) mView.findViewById(R.id.second_pv);
		three_pv = (PickerView) mView.findViewById(R.id.three_pv);
		ly_left = (RelativeLayout) mView.findViewById(R.id.ly_left);
		ly_right = (RelativeLayout) mView.findViewById(R.id.ly_right);

		tv_begintext = (TextView) mView.findViewById(R.id.tv_begintext);
		tv_begin_year = (TextView) mView.findViewById(R.id.begin_time_year);
		tv_begin_nian = (TextView) mView.findViewById(R.id.begin_time_nian);
		tv_begin_month = (TextView) mView.findViewById(R.id.begin_time_month);
		tv_begin_yue = (TextView) mView.findViewById(R.id.begin_time_yue);
		tv_begin_day = (TextView) mView.findViewById(R.id.begin_time_day);
		tv_begin_ri = (TextView) mView.findViewById(R.id.begin_time_ri);
		tv_endtext = (TextView) mView.findViewById(R.id.tv_endtext);
		tv_end_year = (TextView) mView.findViewById(R.id.end_time_year);
		tv_end_nian = (TextView) mView.findViewById(R.id.end_time_nian);
		tv_end_month = (TextView) mView.findViewById(R.id.end_time_month);
		tv_end_yue = (TextView) mView.findViewById(R.id.end_time_yue);
		tv_end_day = (TextView) mView.findViewById(R.id.end_time_day);
		tv_end_ri = (TextView) mView.findViewById(R.id.end_time_ri);

		mView.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// Month and day are sent as displayed: unpadded from the initial Calendar
						// values but zero-padded once picked, so a month may appear as "5" or as
						// "05".
						mHandler.sendMessage(mHandler.obtainMessage(
								1,
								tv_begin_year.getText().toString()
										+ "-"
										+ tv_begin_month.getText().toString()
										+ "-"
										+ tv_begin_day.getText().toString()
										+ ","
										+ tv_end_year.getText().toString()
										+ "-"
										+ tv_end_month.getText().toString()
										+ "-"
										+ tv_end_day.getText().toString()));
					}

				});
		mView.findViewById(R.id.tv_clean).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// A null object signals clearing; since both buttons use what 1, the
						// handler has to tell a range from a clear by obj.
						mHandler.sendMessage(mHandler.obtainMessage(1, null));

					}
				});
		// c is today and cb is seven days earlier; add rolls across month and year boundaries, so
		// the 3rd of a month gives a day in the previous month.
		Calendar c = Calendar.getInstance();
		Calendar cb = Calendar.getInstance();
		cb.add(Calendar.DATE, -7);// 开始日期
		tv_begin_year.setText(cb.get(Calendar.YEAR) + "");
		// Calendar months are zero-based, hence the +1 when shown: index 4 displays as 5.
		tv_begin_month.setText(cb.get(Calendar.MONTH) + 1 + "");
		tv_begin_day.setText(cb.get(Calendar.DAY_OF_MONTH) + "");

		tv_end_year.setText(c.get(Calendar.YEAR) + "");
		tv_end_month.setText(c.get(Calendar.MONTH) + 1 + "");
		tv_end_day.setText(c.get(Calendar.DAY_OF_MONTH) + "");

		// Tapping a panel changes only selectedSide and the colours; the pickers keep their
		// positions, so the next scroll writes into the newly selected panel.
		ly_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedSide = 0;
				ly_left.setBackgroundResource(R.drawable.check_left);
				ly_right.setBackgroundResource(R.drawable.check_right);
				tv_begintext.setTextColor(Color.rgb(255, 255, 255));
				tv_endtext.setTextColor(Color.rgb(0, 0, 0));
				tv_begin_year.setTextColor(Color.rgb(255, 255, 255));
				tv_begin_nian.setTextColor(Color.rgb(255, 255, 255));
				tv_begin_month.setTextColor(Color.rgb(255, 255, 255));
				tv_begin_yue.setTextColor(Color.rgb(255, 255, 255));
				tv_begin_day.setTextColor(Color.rgb(255, 255, 255));
				tv_begin_ri.setTextColor(Color.rgb(255, 255, 255));

				tv_end_year.setTextColor(Color.rgb(102, 102, 102));
				tv_end_nian.setTextColor(Color.rgb(102, 102, 102));
				tv_end_month.setTextColor(Color.rgb(102, 102, 102));
				tv_end_yue.setTextColor(Color.rgb(102, 102, 102));
				tv_end_day.setTextColor(Color.rgb(102, 102, 102));
				tv_end_ri.setTextColor(Color.rgb(102, 102, 102));

			}
		});
		ly_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedSide = 1;
				ly_left.setBackgroundResource(R.drawable.check_left_lt);
				ly_right.setBackgroundResource(R.drawable.check_right_lt);
				tv_endtext.setTextColor(Color.rgb(255, 255, 255));
				tv_begintext.setTextColor(Color.rgb(0, 0, 0));
				tv_begin_year.setTextColor(Color.rgb(102, 102, 102));
				tv_begin_nian.setTextColor(Color.rgb(102, 102, 102));
				tv_begin_month.setTextColor(Color.rgb(102, 102, 102));
				tv_begin_yue.setTextColor(Color.rgb(102, 102, 102));
				tv_begin_day.setTextColor(Color.rgb(102, 102, 102));
				tv_begin_ri.setTextColor(Color.rgb(102, 102, 102));

				tv_end_year.setTextColor(Color.rgb(255, 255, 255));
				tv_end_nian.setTextColor(Color.rgb(255, 255, 255));
				tv_end_month.setTextColor(Color.rgb(255, 255, 255));
				tv_end_yue.setTextColor(Color.rgb(255, 255, 255));
				tv_end_day.setTextColor(Color.rgb(255, 255, 255));
				tv_end_ri.setTextColor(Color.rgb(255, 255, 255));

			}
		});

		data = new ArrayList<String>();
		seconds = new ArrayList<String>();
		// While filling, the begin year's position is recorded, so year Y gets index Y - 1900.
		for (int i = 1900; i < 2050; i++) {
			if (cb.get(Calendar.YEAR) == i) {
				dataIndex = i - 1900;
			}
			data.add(i + "");
		}
		// The initial day list always has 31 entries whatever the month; dayIndex becomes the
		// begin day minus one, so day 9 gives 8.
		for (int i = 1; i < 32; i++) {
			if (cb.get(Calendar.DAY_OF_MONTH) == i) {
				dayIndex = i - 1;
			}
			daylist.add(i < 10 ? "0" + i : i + "");
		}

		minute_pv.setData(data);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				if (selectedSide == 0) {
					tv_begin_year.setText(text);
				} else if (selectedSide == 1) {
					tv_end_year.setText(text);
				}
				LogUtils.e("年份:" + text);
				// From here dataIndex holds the year value rather than a list position; it goes to
				// getMonthDays along with monthIndex - 1.
				dataIndex = Integer.parseInt(text);
				int day = DateUtils.getMonthDays(dataIndex, monthIndex - 1);// 实时天数
				LogUtils.e(dataIndex + "--" + monthIndex + "月--天数:" + day);
				// A fresh day list is built from that count, then dayIndex is reapplied so the day
				// position carries over to the new list.
				daylist = new ArrayList<String>();
				for (int i = 1; i <= day; i++) {
					daylist.add(i < 10 ? "0" + i : i + "");
				}
				three_pv.setData(daylist);
				three_pv.setSelected(dayIndex);
			}
		});

		// Labels are zero-padded like the days, so "03" rather than "3"; the index assigned inside
		// the loop is replaced after it.
		for (int i = 1; i < 13; i++) {
			if (cb.get(Calendar.MONTH) == i) {
				monthIndex = i - 1;
			}
			seconds.add(i < 10 ? "0" + i : i + "");
		}
		three_pv.setData(daylist);
		three_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				if (selectedSide == 0) {
					tv_begin_day.setText(text);
				} else if (selectedSide == 1) {
					tv_end_day.setText(text);
				}
				// A picked "07" becomes position 6, kept so that a later year or month change
				// reselects the same day.
				dayIndex = Integer.parseInt(text) - 1;
			}
		});
		second_pv.setData(seconds);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				if (selectedSide == 0) {
					tv_begin_month.setText(text);
				} else if (selectedSide == 1) {
					tv_end_month.setText(text);
				}
				LogUtils.e("月份:" + text);
				// monthIndex stays 1-based here, and getMonthDays receives monthIndex - 1, the
				// same call the year callback makes.
				monthIndex = Integer.parseInt(text);
				int day = DateUtils.getMonthDays(dataIndex, monthIndex - 1);
				LogUtils.e(dataIndex + "--" + monthIndex + "月--天数:" + day);
				daylist = new ArrayList<String>();
				for (int i = 1; i <= day; i++) {
					daylist.add(i < 10 ? "0" + i : i + "");
				}
				three_pv.setData(daylist);
				three_pv.setSelected(dayIndex);
			}
		});
		// Set after the month loop to the begin month (1-12), so the month picker starts there.
		monthIndex = cb.get(Calendar.MONTH) + 1;
		// dataIndex is still a list position at this point; for a Calendar month index of 4,
		// monthIndex is 5 and the month picker gets position 4, labelled "05".
		minute_pv.setSelected(dataIndex);
		second_pv.setSelected(monthIndex - 1);
		three_pv.setSelected(dayIndex);

		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable with outside touches enabled and a fully transparent ColorDrawable(0)
		// background, so a tap outside the popup can close it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
	}

}

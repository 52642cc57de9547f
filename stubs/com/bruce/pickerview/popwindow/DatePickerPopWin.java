// Stand-in for PickView's DatePickerPopWin (com.brucetoo.pickview, JCenter only). A working, plainer
// version built in code: a PopupWindow at the bottom of the screen with 取消/确定 buttons over three
// NumberPickers (year, month, day; the day range follows the month). 确定 reports the picked date to
// OnDatePickedListener.onDatePickCompleted(year, month 1-12, day, "yyyy-MM-dd") and closes.
// The year range is minYear..maxYear, widened to hold the chosen date. viewTextSize is not applied
// (NumberPicker has no text-size setter on older Android).
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Confirming passes the NumberPickers' current values straight to the listener, building the text
 * with zero-padded month and day. A chosen day past the month's end is clamped when the pickers
 * are built, so a chosen date of 2023-2-31 opens on 28 February. Changing the year or month resets
 * only the day picker's upper bound.
 */
public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final Builder mBuilder;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public DatePickerPopWin(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        Context context = builder.context;
        int[] date = builder.chosenDate();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, builder.textCancel, builder.colorCancel);
        TextView confirm = button(context, builder.textConfirm, builder.colorConfirm);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        mYear = picker(context, pickers, Math.min(builder.minYear, date[0]), Math.max(builder.maxYear, date[0]), date[0]);
        mMonth = picker(context, pickers, 1, 12, date[1]);
        mDay = picker(context, pickers, 1, daysIn(date[0], date[1]), Math.min(date[2], daysIn(date[0], date[1])));
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDay.setMaxValue(daysIn(mYear.getValue(), mMonth.getValue()));
            }
        };
        mYear.setOnValueChangedListener(fixDays);
        mMonth.setOnValueChangedListener(fixDays);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = mYear.getValue(), month = mMonth.getValue(), day = mDay.getValue();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onDatePickCompleted(year, month, day, year + "-" + two(month) + "-" + two(day));
                }
                dismissPopWin();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showPopWin(Activity activity) {
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopWin() {
        dismiss();
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.btnTextSize);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static NumberPicker picker(Context context, LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        public Builder viewTextSize(int size) {
            viewTextSize = size;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The date shown first, as "yyyy-M-d" (zero padding optional); today when unset or unreadable. */
        public Builder dateChose(String date) {
            dateChose = date;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }

        int[] chosenDate() {
            Calendar today = Calendar.getInstance();
            int[] date = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
            if (dateChose != null) {
                String[] parts = dateChose.trim().split("-");
                try {
                    if (parts.length == 3) {
                        int y = Integer.parseInt(parts[0].trim());
                        int m = Integer.parseInt(parts[1].trim());
                        int d = Integer.parseInt(parts[2].trim());
                        if (m >= 1 && m <= 12 && d >= 1 && d <= 31) {
                            date = new int[]{y, m, d};
                        }
                    }
                } catch (NumberFormatException ignored) {
                    // keep today
                }
            }
            return date;
        }
    }
}

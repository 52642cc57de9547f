package com.alrenix.leshifu.view;

import com.bruce.pickerview.popwindow.DatePickerPopWin;

/**
 * The app's date picking popup: the library popup built from the configured Builder, shown with
 * showPopWin(Activity).
 */
public class DatePickerPopView extends DatePickerPopWin {

    public DatePickerPopView(DatePickerPopWin.Builder builder) {
        super(builder);
    }
}

/*
 * Draws one month as a grid on a Canvas and pages through months, keeping the shown year and
 * zero-based month in two fields that every measure and draw step reads. onLeftClick and
 * onRightClick roll the year over at January or December, refresh the bound title TextView and
 * request both a new layout and a redraw, since the number of week rows, and so the measured
 * height, can change. onMeasure and onDraw both derive the grid from getFirstColumn and
 * getMonthDays, which build a fresh Calendar for the first day of the shown month on each call.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar drawn on a Canvas: a weekday header (Sunday first) and one row per week. Days in
 * the marked list are drawn as filled circles (the signed-in days), today in the accent colour.
 * Starts at the current month; onLeftClick and onRightClick page through months.
 */
public class MonthDateView extends View {

    /**
     * Header labels are indexed by column, so index 0 must stay Sunday to match the 0-based column
     * from getFirstColumn.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_ACCENT = Color.parseColor("#FF8A00");

    private int mYear;
    /**
     * Zero-based, as Calendar.MONTH.
     */
    private int mMonth;
    /**
     * onDraw checks each day number against this list with contains; the setter stores its own
     * copy, so later edits to the caller's list show only after it is set again.
     */
    private List<Integer> mDaysHasThing = new ArrayList<>();
    private TextView mTextView;
    private Paint mTextPaint;
    private Paint mCirclePaint;

    public MonthDateView(Context context) {
        super(context);
        init();
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(COLOR_ACCENT);
    }

    /**
     * The view writes its month into this TextView as "yyyy年MM月", now and on each month change.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
        updateTitle();
    }

    /**
     * Days of the month (1–31) to mark as signed in; they apply to whichever month is shown.
     */
    public void setDaysHasThingList(List<Integer> days) {
        mDaysHasThing = days == null ? new ArrayList<Integer>() : new ArrayList<>(days);
        invalidate();
    }

    /**
     * 上一个月
     */
    public void onLeftClick() {
        // January (0) steps back to December (11) of the previous year, e.g. year Y month 0
        // becomes year Y-1 month 11.
        if (mMonth == 0) {
            mMonth = 11;
            mYear--;
        } else {
            mMonth--;
        }
        updateTitle();
        // A new layout is needed because months can need different row counts, e.g. a 28-day month
        // starting on Sunday needs 4 rows but a 31-day month starting on Saturday needs 6.
        requestLayout();
        invalidate();
    }

    /**
     * 下一个月
     */
    public void onRightClick() {
        if (mMonth == 11) {
            mMonth = 0;
            mYear++;
        } else {
            mMonth++;
        }
        updateTitle();
        requestLayout();
        invalidate();
    }

    private void updateTitle() {
        if (mTextView != null) {
            // The month is stored zero-based, so one is added, and %02d pads it, e.g. month index
            // 2 shows as 03月.
            mTextView.setText(String.format(Locale.CHINA, "%d年%02d月", mYear, mMonth + 1));
        }
    }

    /**
     * Column (0 = Sunday) of the first day of the shown month.
     */
    private int getFirstColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the set year, month and day 1 decide the
        // weekday and the month length.
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives 0 for
        // Sunday up to 6 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int getMonthDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getWeekRows() {
        // Rounds the number of used cells up to whole weeks, e.g. a 30-day month starting on
        // Friday (column 5) uses 35 cells, and (35 + 6) / 7 = 5 rows.
        return (getFirstColumn() + getMonthDays() + 6) / 7;
    }

    /**
     * Without an exact height, each row (the header included) is as tall as a column is wide,
     * at most 48dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Util.dpToPx(getResources(), 48) * 7;
        }
        int rowHeight = Math.min(width / 7, Util.dpToPx(getResources(), 48));
        // One extra row is added for the weekday header.
        int wantHeight = rowHeight * (getWeekRows() + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = getWeekRows();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        // The height is split into rows + 1 equal bands, the first one for the header, matching
        // the row count used in onMeasure.
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (rows + 1);
        float textSize = Math.min(columnWidth, rowHeight) * 0.38f;

        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            drawCentered(canvas, WEEK_NAMES[i], left + columnWidth * (i + 0.5f), top + rowHeight / 2);
        }

        Calendar today = Calendar.getInstance();
        // Today is highlighted only while the shown month is the current one.
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) == mMonth;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        float radius = Math.min(columnWidth, rowHeight) * 0.38f;
        int firstColumn = getFirstColumn();
        int monthDays = getMonthDays();
        for (int day = 1; day <= monthDays; day++) {
            // cell counts grid slots from the top left, so cell % 7 is the column and cell / 7 the
            // week row, shifted 1.5 bands down to skip the header and centre in the row; e.g. day
            // 1 in column 3 is cell 3, column 3, row 0.
            int cell = firstColumn + day - 1;
            float cx = left + columnWidth * (cell % 7 + 0.5f);
            float cy = top + rowHeight * (cell / 7 + 1.5f);
            // A marked day wins over today: it gets the circle and white text even when it is
            // today.
            if (mDaysHasThing.contains(day)) {
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (thisMonth && day == todayDay) {
                mTextPaint.setColor(COLOR_ACCENT);
            } else {
                mTextPaint.setColor(COLOR_TEXT);
            }
            drawCentered(canvas, String.valueOf(day), cx, cy);
        }
    }

    private void drawCentered(Canvas canvas, String text, float cx, float cy) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Lowering the baseline by half of top + bottom puts the middle of the glyphs at cy,
        // because top is negative and bottom positive relative to the baseline.
        canvas.drawText(text, cx, cy - (fm.top + fm.bottom) / 2, mTextPaint);
    }
}

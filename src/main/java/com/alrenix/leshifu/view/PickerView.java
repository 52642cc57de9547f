package com.alrenix.leshifu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of strings. The selected string is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the list; on release it settles on the
 * nearest string and reports it when the selection has changed.
 */
public class PickerView extends View {

    /**
     * 选中回调
     */
    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Rows shown at once: the selected one and two on each side.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected = 0;
    /**
     * How far the rows are dragged from their rest place, in px; positive is downwards.
     */
    private float mMoveLen = 0;
    private float mLastY;
    /**
     * Position last reported or set by the caller; a settle reports only when it differs.
     */
    private int mLastReported;
    private Paint mPaint;
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the strings. The selected position is kept, moved onto the last string when the
     * new list is shorter. Nothing is reported.
     */
    public void setData(List<String> data) {
        mDataList = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        stopAnimation();
        mMoveLen = 0;
        mCurrentSelected = clamp(mCurrentSelected);
        mLastReported = mCurrentSelected;
        invalidate();
    }

    /**
     * Selects by position, clamped into the list. Nothing is reported.
     */
    public void setSelected(int selected) {
        stopAnimation();
        mMoveLen = 0;
        mCurrentSelected = clamp(selected);
        mLastReported = mCurrentSelected;
        invalidate();
    }

    /**
     * Selects the first string equal to text; a string not in the list changes nothing.
     */
    public void setSelected(String text) {
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    private int clamp(int index) {
        if (mDataList.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, mDataList.size() - 1);
    }

    private float getRowHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h / (float) VISIBLE_ROWS : Util.dpToPx(getResources(), 36);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantHeight = Util.dpToPx(getResources(), 36) * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        int wantWidth = Util.dpToPx(getResources(), 60) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float rowHeight = getRowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float maxSize = rowHeight * 0.6f;
        float minSize = rowHeight * 0.4f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + mMoveLen;
            // 0 in the middle, 1 at the top or bottom edge of the view.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (VISIBLE_ROWS / 2f)));
            float scale = 1 - distance * distance;
            mPaint.setTextSize(minSize + (maxSize - minSize) * scale);
            mPaint.setColor(i == 0 ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.top + fm.bottom) / 2;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mLastY = event.getY();
                // A surrounding scroll view must not take the drag away.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Dragging down by more than half a row selects the string above, and up the one below. At
     * either end the list moves no further than half a row.
     */
    private void moveBy(float dy) {
        float rowHeight = getRowHeight();
        mMoveLen += dy;
        while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= rowHeight;
        }
        while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += rowHeight;
        }
        mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
    }

    private void settle() {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                mMoveLen = 0;
                invalidate();
                if (mCurrentSelected != mLastReported) {
                    mLastReported = mCurrentSelected;
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}

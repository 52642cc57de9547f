package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that a JazzyViewPager page may be wrapped in: it holds the page as its only child and
 * draws a thin rounded outline around it. Pager adapters compare their page object with
 * getChildAt(0) when the view is one of these.
 */
public class OutlineContainer extends FrameLayout {

    private Paint mOutlinePaint;
    private final RectF mRect = new RectF();

    public OutlineContainer(Context context) {
        super(context);
        init();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(Util.dpToPx(getResources(), 1));
        mOutlinePaint.setColor(Color.LTGRAY);
        // A FrameLayout skips drawing unless told otherwise; dispatchDraw runs either way.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = mOutlinePaint.getStrokeWidth() / 2;
        float radius = Util.dpToPx(getResources(), 4);
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(mRect, radius, radius, mOutlinePaint);
    }
}

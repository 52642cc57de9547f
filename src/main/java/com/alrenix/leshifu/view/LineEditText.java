/*
 * Draws a black one-pixel line along the bottom of an EditText with the text's own paint, after
 * the normal text drawing.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint mPaint;
	private int mLineColor;

	public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		// Reuses the view's text paint instead of a new Paint, so the line takes its stroke
		// settings from that paint.
		mPaint = getPaint();
		mLineColor = Color.BLACK;
	}

	public LineEditText(Context context) {
		super(context);
		initData();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(mLineColor);
		// The line runs from x 0 to width minus 1 at y height minus 1: a 300 by 48 view gets a
		// line from (0, 47) to (299, 47).
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				mPaint);
	}
}

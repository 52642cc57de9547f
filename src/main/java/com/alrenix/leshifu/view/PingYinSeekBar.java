/*
 * Draws a vertical A to Z index strip with 26 letters in equal rows. While a finger is down or
 * moving, it maps the touch height to one row and reports that letter to a listener. onDraw sets
 * the row height that onTouchEvent divides by, so touch mapping follows the last drawn size. The
 * listener also hears when touching starts and stops, and the strip darkens behind the letters
 * while pressed.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrenix.leshifu.interactor.OnSeekBarListener;

public class PingYinSeekBar extends View {

	private OnSeekBarListener onSeekBarListen;

	public String[] text = new String[26];

	private int textHeight;// 单个字母的高度

	private Paint paint;

	public PingYinSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// 初始化
	public void init() {
		for (int i = 0; i < text.length; i++) {
			// Offsets from 'A': i = 0 gives "A" and i = 25 gives "Z".
			text[i] = "" + (char) ((int)'A'+i );
		}
		paint = new Paint();
		paint.setTextSize(26);
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		paint.setTypeface(font);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(132, 129, 122));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {// 点击选中
			setBackgroundColor(0x2f000000);
			// getY() is a float, so the division is done in floating point before truncation; with
			// textHeight 20, y = 45 gives 2.25, index 2, letter C. Touches above or below the
			// strip are clamped to A or Z just below.
			int index = (int) ((event.getY()) / textHeight);
			if (index >= text.length) {
				index = text.length - 1;
			}
			if (index < 0) {
				index = 0;
			}
			String findText = text[index];
			if (onSeekBarListen != null) {
				onSeekBarListen.OnSeekBarSelectIndex(findText.charAt(0));
				onSeekBarListen.OnSeekIsOntouch(true);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {// 释放选中
			setBackgroundColor(0x00000000);
			if (onSeekBarListen != null) {
				onSeekBarListen.OnSeekIsOntouch(false);
			}
		}
		// Returning true for every action keeps this view receiving the MOVE and UP events of the
		// same gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: a 530-pixel height gives rows of 20 and leaves 10 pixels unused at the
		// bottom.
		textHeight = getHeight() / text.length;// 单个条目的高度
		for (int i = 0; i < text.length; i++) {
			// x centres each letter by halving the spare width with a shift; y is the baseline at
			// the bottom of row i, so row 0 draws on y = textHeight.
			canvas.drawText(text[i], (getWidth() - getTextSize(text[i])) >> 1,
					textHeight * (i + 1), paint);
		}
	}

	/**
	 * get text size
	 * 
	 * @param text
	 * @return
	 */
	public int getTextSize(String text) {
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		// Width of the text's tight bounds in pixels, measured with the same paint as onDraw so
		// the centring matches what is drawn.
		return r.width();
	}

	/**
	 * sideBar回调接口
	 * 
	 * @param onSeekBarListen
	 *            OnSeekBarListener
	 */
	public void setOnSeekBarListen(OnSeekBarListener onSeekBarListen) {
		this.onSeekBarListen = onSeekBarListen;
	}

}

/*
 * Draws the 26 letters A–Z in equal rows and maps the y position of each touch to a row. The
 * listener fires only when the touched row changes. The row stays highlighted until the finger
 * lifts or the gesture is cancelled.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母导航栏 A–Z：按住或滑过某个字母时通知监听器
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is highlighted.
	 */
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 11 is scaled by the screen density, so the letters keep the same physical size on every
		// screen.
		paint.setTextSize(11 * getResources().getDisplayMetrics().density);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / 26f;
		for (int i = 0; i < 26; i++) {
			paint.setColor(i == choose ? 0xff2a61be : 0xff666666);
			// The baseline sits at 0.8 of the row height, so each letter is drawn inside its own
			// row.
			canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: with height 520 and y 130, 130/520*26 = 6.5, which truncates to 6, the letter
		// "G".
		int i = (int) (event.getY() / getHeight() * 26);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (i != choose && i >= 0 && i < 26) {
			choose = i;
			if (listener != null) {
				listener.onTouchingLetterChanged(String.valueOf((char) ('A' + i)));
			}
		}
		invalidate();
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}

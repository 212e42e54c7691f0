/*
 * Turns scroll changes into top and bottom callbacks for a single listener.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports when it reaches its top or its bottom. */
public class BorderScrollView extends ScrollView {

	public interface OnBorderListener {
		void onBottom();

		void onTop();
	}

	private OnBorderListener onBorderListener;

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBorderListener(OnBorderListener onBorderListener) {
		this.onBorderListener = onBorderListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener or no child there is nothing to report or measure against.
		if (onBorderListener == null || getChildCount() == 0)
			return;
		// Bottom is reached when the offset plus the visible height covers the first child, e.g. a
		// 1000 px child in a 400 px view reports it at t 600.
		if (t == 0)
			onBorderListener.onTop();
		else if (t + getHeight() >= getChildAt(0).getMeasuredHeight())
			onBorderListener.onBottom();
	}
}

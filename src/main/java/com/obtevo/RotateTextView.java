/*
 * Draws a TextView's content rotated about a point slightly right of centre, with the angle read
 * from the RotateTextView styleable and -30 degrees as the default.
 */
package com.obtevo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvaza.R;

public class RotateTextView extends TextView {

	private float rotate;

	/**
	 * Built from code without attributes, the angle stays 0, so the text is drawn unrotated.
	 */
	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RotateTextView);
		rotate = mTypedArray.getFloat(0, -30);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Pivot x is width / 1.8, about 56 % across: a 180 px wide view turns around x = 100.
		canvas.rotate(rotate, (float) (this.getMeasuredWidth() / 1.8),
				this.getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}

}

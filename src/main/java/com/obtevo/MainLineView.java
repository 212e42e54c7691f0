package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;

/** Home page seven-day profit chart: a LineView with the area under the line shaded. */
public class MainLineView extends LineView {

	public MainLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFillColor = 0x33FF8A00;
	}
}

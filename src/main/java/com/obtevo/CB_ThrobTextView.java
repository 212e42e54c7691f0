/*
 * Text view that counts a float up from zero to a target over three seconds, showing each
 * intermediate value as formatted text.
 */
package com.obtevo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import tools.UtilsTools;

public class CB_ThrobTextView extends TextView {

	float number;

	public CB_ThrobTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ObjectAnimator finds getNumber and setNumber by the property name "number", so each
	 * animation frame calls setNumber, which re-renders the text.
	 */
	public void showNumberWithAnimation(float number) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "number",
				0, number);
		objectAnimator.setDuration(3000);// 动画时长
		objectAnimator.start();
	}

	public float getNumber() {
		return number;
	}

	public void setNumber(float number) {
		this.number = number;
		String numstring = UtilsTools.NumberFormat(number, 2);
		if (numstring.substring(numstring.indexOf("."), numstring.length())
				.equals("0")) {
			setText(UtilsTools.NumberFormat(number, 2) + "0");
		} else {
			setText(UtilsTools.NumberFormat(number, 2));
		}
	}
}

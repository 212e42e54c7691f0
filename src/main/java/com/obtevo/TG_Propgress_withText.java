/*
 * Draws a progress line with a marker image riding at its end and the percentage written over the
 * marker. The marker is the house drawable when mType is 1 and the car drawable otherwise, fetched
 * again on every draw. mProgress is set through setProgress, which clamps it to 100 and posts a
 * redraw. The text size is kept as the converted pixel value set in init or setmTextSize.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telvaza.R;

import tools.UtilsTools;

public class TG_Propgress_withText extends View {
	/**
	 * 画笔对象引用
	 */
	private Paint mPaint;

	private double mProgress;

	private int mType;

	private Drawable bmp;

	private int mTextSize;

	public TG_Propgress_withText(Context context) {
		this(context, null);
	}

	public TG_Propgress_withText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TG_Propgress_withText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		init();
	}

	private void init() {
		setmTextSize(10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			return;
		}
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mTextSize);
		if (mType == 1) {
			bmp = getResources().getDrawable(R.drawable.term_house_text);
		} else {
			bmp = getResources().getDrawable(R.drawable.term_car_text);
		}
		int bmp_w = bmp.getIntrinsicWidth();
		int bmp_h = bmp.getIntrinsicHeight();
		// The track length leaves out one marker width, so at 100 % the marker's right edge meets
		// the view's right edge. For example, width 300, marker 60 and progress 50 give line_end
		// 120 and marker bounds 120–180, with the text starting at 144.
		int sum_w = getWidth() - bmp_w;
		int line_end = (int) (sum_w * mProgress / 100);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(getResources().getColor(R.color.process_withtext));
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(getResources().getColor(R.color.white));
		canvas.drawLine(0, getHeight() / 2, line_end, getHeight() / 2, mPaint);
		bmp.setBounds(line_end, (getHeight() - bmp_h) / 2, bmp_w + line_end,
				(getHeight() + bmp_h) / 2);
		bmp.draw(canvas);
		mPaint.setColor(getResources().getColor(R.color.main));
		int fix_px = 3;
		// Because progress is clamped, the truncating cast equals 100 only at exactly 100, which
		// prints "100%". Other values print two decimals, for example 45.5 as "45.50%", with the
		// decimal separator taken from the default locale.
		if (100 == (int) mProgress) {
			canvas.drawText("100%", bmp_w * 2 / 5 + line_end, getHeight() / 2
					+ mTextSize / 2 - fix_px, mPaint);
		} else
			canvas.drawText(String.format("%.2f", mProgress) + "%", bmp_w * 2
					/ 5 + line_end, getHeight() / 2 + mTextSize / 2 - fix_px,
					mPaint);
	}

	public synchronized double getProgress() {
		return this.mProgress;
	}

	public synchronized void setProgress(double progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > 100) {
			progress = 100;
		}
		if (progress <= 100) {
			mProgress = progress;
			postInvalidate();
		}
	}

	public int getType() {
		return mType;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	public int getmTextSize() {
		return mTextSize;
	}

	/**
	 * The field holds the value returned by UtilsTools.sp2px, not the argument, and getmTextSize
	 * returns that converted value.
	 */
	public void setmTextSize(int mTextSize) {
		this.mTextSize = UtilsTools.sp2px(getContext(), mTextSize);
	}

}

/*
 * Draws a horizontal progress line: a 1 px track in the back colour spans the full width, then a 3
 * px stroke in the main colour covers the percentage held in mProgress. setProgress keeps that
 * value within 0–100 and posts a redraw, so it can be called off the UI thread.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvaza.R;

public class TG_Propgress extends View {
	/**
	 * 画笔对象引用
	 */
	private Paint mPaint;

	private double mProgress;
	private int mType;

	public TG_Propgress(Context context) {
		this(context, null);
	}

	public TG_Propgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TG_Propgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In the layout editor drawing stops here, before any colour resources are read.
		if (isInEditMode()) {
			return;
		}
		mPaint.setAntiAlias(true);
		int sum_w = getWidth();
		// Filled length is width × percent / 100, truncated: a 300 px view at 45 ends at 135 px.
		int line_end = (int) (sum_w * mProgress / 100);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(getResources().getColor(R.color.back));
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);
		mPaint.setStrokeWidth(3);

		// Above 20 % the filled part is drawn as two segments meeting at one fifth of the width.
		if (mProgress > 20) {
			mPaint.setColor(getResources().getColor(R.color.main));
			canvas.drawLine(0, getHeight() / 2, sum_w * 20 / 100,
					getHeight() / 2, mPaint);
			mPaint.setColor(getResources().getColor(R.color.main));
			canvas.drawLine(sum_w * 20 / 100, getHeight() / 2, line_end,
					getHeight() / 2, mPaint);
		} else {
			mPaint.setColor(getResources().getColor(R.color.main));
			canvas.drawLine(0, getHeight() / 2, line_end, getHeight() / 2,
					mPaint);
		}
	}

	public synchronized double getProgress() {
		return this.mProgress;
	}

	/**
	 * Negative values throw IllegalArgumentException, and values above 100 are stored as 100.
	 */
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
}

/*
 * Plots mDataList as points spread evenly across the width and scaled between the smallest and
 * largest values. It joins them with a solid or dashed path, can fill the area down to the axis,
 * and draws a dot, an optional value popup and a bottom label at each point. The setters only
 * store their references and do not call invalidate. onDraw works out every coordinate again on
 * each pass from the view size and dp.
 */
package com.obtevo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Line chart of the values from setDataList, one point per bottom label, with value popups. */
public class LineView extends View {

	protected int mLineColor = 0xFFFF8A00;
	/** Colour of the area under the line; 0 leaves it empty. */
	protected int mFillColor;
	private ArrayList<String> mBottomTextList = new ArrayList<String>();
	private ArrayList<Double> mDataList = new ArrayList<Double>();
	private boolean mDrawDotLine;
	private int mShowPopup;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixels per dp, read once; every size in onDraw is a multiple of it.
	 */
	private final float dp;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		mPaint.setTextSize(11 * dp);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		mBottomTextList = bottomTextList;
	}

	/** true joins the points with a dashed line, false with a solid one. */
	public void setDrawDotLine(boolean drawDotLine) {
		mDrawDotLine = drawDotLine;
	}

	/** Value popups: 1 on every point, 2 on the highest and lowest, 3 on the latest point only. */
	public void setShowPopup(int showPopup) {
		mShowPopup = showPopup;
	}

	public void setDataList(ArrayList<Double> dataList) {
		mDataList = dataList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height defaults to 160 dp, which resolveSize shrinks or overrides according to the
		// parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (160 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mDataList.size();
		// The axis sits 24 dp above the bottom, leaving room for the labels drawn 16 dp below it.
		float axis = getHeight() - 24 * dp;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp);
		mPaint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, axis, getWidth(), axis, mPaint);
		if (n == 0)
			return;
		// Points span the width inside a 24dp margin; the highest value sits 32dp below the top.
		float left = 24 * dp, top = 32 * dp, low = axis - 10 * dp;
		// Collections.max and min need a non-empty list, which the n == 0 return above ensures.
		double max = Collections.max(mDataList), min = Collections.min(mDataList);
		float[] x = new float[n], y = new float[n];
		Path line = new Path();
		for (int i = 0; i < n; i++) {
			// e.g. a 400 px view at density 1 with 5 points puts x at 24, 112, 200, 288 and 376; a
			// single point sits in the middle.
			x[i] = n > 1 ? left + i * (getWidth() - 2 * left) / (n - 1) : getWidth() / 2f;
			// The largest value maps to top and the smallest to low, 10 dp above the axis; when
			// all values are equal they sit halfway, avoiding a division by zero.
			y[i] = max > min ? (float) (low - (mDataList.get(i) - min) / (max - min) * (low - top)) : (top + low) / 2;
			if (i == 0)
				line.moveTo(x[i], y[i]);
			else
				line.lineTo(x[i], y[i]);
		}
		if (mFillColor != 0) {
			// The fill copies the line path and closes it along the axis; the line itself is drawn
			// over it afterwards.
			Path area = new Path(line);
			area.lineTo(x[n - 1], axis);
			area.lineTo(x[0], axis);
			area.close();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mFillColor);
			canvas.drawPath(area, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
		}
		mPaint.setStrokeWidth(2 * dp);
		mPaint.setColor(mLineColor);
		mPaint.setPathEffect(mDrawDotLine ? new DashPathEffect(new float[] { 6 * dp, 4 * dp }, 0) : null);
		canvas.drawPath(line, mPaint);
		// The effect is cleared so the dots, popups and labels are drawn without dashes.
		mPaint.setPathEffect(null);
		mPaint.setStyle(Paint.Style.FILL);
		DecimalFormat format = new DecimalFormat("0.00");
		for (int i = 0; i < n; i++) {
			double value = mDataList.get(i);
			mPaint.setColor(mLineColor);
			canvas.drawCircle(x[i], y[i], 3 * dp, mPaint);
			// Mode 2 compares exactly with max and min, so every point that ties either one gets a
			// popup.
			if (mShowPopup == 1 || (mShowPopup == 2 && (value == max || value == min))
					|| (mShowPopup == 3 && i == n - 1)) {
				String text = format.format(value);
				float half = mPaint.measureText(text) / 2 + 4 * dp;
				// The box runs from 26 dp to 8 dp above the point, padded 4 dp past the text on
				// each side, and is filled in the line colour set above.
				canvas.drawRoundRect(new RectF(x[i] - half, y[i] - 26 * dp, x[i] + half, y[i] - 8 * dp), 3 * dp, 3 * dp, mPaint);
				mPaint.setColor(Color.WHITE);
				canvas.drawText(text, x[i], y[i] - 13 * dp, mPaint);
			}
			// A shorter label list leaves the later points unlabelled, and extra labels are
			// ignored.
			if (i < mBottomTextList.size()) {
				mPaint.setColor(0xFF999999);
				canvas.drawText(mBottomTextList.get(i), x[i], axis + 16 * dp, mPaint);
			}
		}
	}
}

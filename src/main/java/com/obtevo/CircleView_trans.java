/*
 * Draws a single progress ring: an arc in the progress colour covering progress/max of the circle
 * from startAngle, followed by an arc in the rim colour covering the rest. Colours, sizes, max,
 * start angle and style come from the CircleView styled attributes at construction, and
 * setProgress stores a clamped value and schedules a redraw that may be requested from any thread.
 * max and progress are read and written under the instance lock by their accessors.
 */
package com.obtevo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telvaza.R;

public class CircleView_trans extends View {
	// 画笔对象
	private Paint paint = new Paint();

	// 圆环颜色
	private int rimColor;

	// 圆环进度颜色
	private int rimProgressColor;

	// 中间进度百分比的字符串的颜色
	private int textColor;

	// 中间进度百分比的字符串的字体

	private float textSize;

	// 圆环的宽度
	private float rimWidth;

	// 最大进度
	private int max;

	// 当前进度
	private double progress;

	// 是否显示中间的进度
	private boolean textIsDisplayable;

	// 进度的风格，实心或者空心
	private int style;
	public static final int STROKE = 0;
	public static final int FILL = 1;
	private int startAngle;
	private Drawable bmp;

	public CircleView_trans(Context context) {
		this(context, null);
	}

	public CircleView_trans(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public CircleView_trans(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleView);
		rimColor = mTypedArray.getColor(0,
				Color.GRAY);
		rimProgressColor = mTypedArray
				.getColor(1, Color.BLUE);
		textColor = mTypedArray.getColor(3,
				Color.DKGRAY);
		// getDimension returns pixels, so the defaults of 20 and 8 are raw pixels, not dp.
		textSize = mTypedArray.getDimension(4, 20);
		rimWidth = mTypedArray.getDimension(2, 8);
		max = mTypedArray.getInteger(5, 100);
		textIsDisplayable = mTypedArray.getBoolean(
				7, true);
		style = mTypedArray.getInt(8, 0);
		startAngle = mTypedArray.getInt(6, 0);

		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 中心点X坐标
		int centre = getWidth() / 2;

		// 半径
		int radius = (int) (centre - rimWidth / 2);

		paint.setStyle(Paint.Style.STROKE);// 设置空心
		paint.setAntiAlias(true); // 消除锯齿
		paint.setStrokeWidth(rimWidth); // 设置圆环的宽度
		paint.setColor(rimProgressColor); // 设置进度的颜色
		paint.setStrokeCap(Paint.Cap.ROUND);

		bmp = getResources().getDrawable(R.drawable.term_car);

		// RectF用于定义的椭圆的形状和大小的界限
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, startAngle, (float) (360 * progress / max),
					false, paint); // 根据进度画圆弧
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, startAngle, (float) (360 * progress / max),
						true, paint); // 根据进度画实心扇形
			break;
		}
		default:
			break;
		}

		paint.setColor(rimColor); // 设置圆环的颜色 ,未占到的颜色。
		// The remainder starts where the progress arc ends: with max 100, progress 25 and
		// startAngle 0 the progress arc sweeps 0 to 90 degrees and this arc sweeps the remaining
		// 270 from 90.
		canvas.drawArc(oval, (float) (startAngle + 360 * progress / max),
				(float) (360 - 360 * progress / max), false, paint);
		paint.setColor(Color.parseColor("#FF5050"));
		paint.setAntiAlias(true);
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setStrokeWidth(20);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized double getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param persent
	 */
	public synchronized void setProgress(double persent) {
		if (persent < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped to max, while negative values throw instead.
		if (persent > max) {
			persent = max;
		}
		if (persent <= max) {
			this.progress = persent;
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return rimColor;
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public int getStartAngle() {
		return startAngle;
	}

	public void setCricleColor(int cricleColor) {
		this.rimColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return rimProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.rimProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return rimWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.rimWidth = roundWidth;
	}
}

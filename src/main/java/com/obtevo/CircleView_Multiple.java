/*
 * Draws a ring, or a pie when style is FILL, split into one arc per entry of the progress list,
 * each coloured from the matching index of the colour list. onDraw scales every entry by a shared
 * max so the arcs together span the full circle, and when there are two or more entries it
 * reserves a gap of span units after each one by advancing the start angle. Progress and colours
 * are set separately and read only at draw time.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import tools.UtilsTools;

public class CircleView_Multiple extends View {

	private float rimWidth;
	private int style;// 空心样式还是实心样式

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private ArrayList<Double> progresses;
	private Double max;
	private float startAngle;

	private ArrayList<Integer> colors;

	private int span;

	public CircleView_Multiple(Context context) {
		this(context, null);
	}

	public CircleView_Multiple(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView_Multiple(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		rimWidth = UtilsTools.dip2px(getContext(), 10);
		style = STROKE;
		startAngle = 0;
		span = 1;
		progresses = new ArrayList<Double>();
		colors = new ArrayList<Integer>();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = progresses.size();

		// An empty list draws nothing; the colour list must hold at least as many entries as the
		// progress list or colors.get throws.
		if (size >= 1) {

			// 中心点X坐标
			int centre = getWidth() / 2;

			// 半径
			int radius = (int) (centre - rimWidth / 2);
			// RectF用于定义的圆弧的形状和大小的界限
			RectF oval = new RectF(centre - radius, centre - radius, centre
					+ radius, centre + radius);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true); // 消除锯齿
			paint.setStrokeWidth(rimWidth);
			double ToTal = getTotalProgress(progresses);
			if (size > 1) {
				// With entries 30 and 60 and span 1, max is 90 + 2 = 92: the first arc sweeps
				// 360*30/92 ≈ 117.4 degrees and the start moves 360*31/92 ≈ 121.3, leaving a gap
				// of about 3.9 degrees before the next arc.
				max = ToTal + span * size;// 设置最大值
			} else {
				max = ToTal;
			}
			for (int i = 0; i < size; i++) {
				paint.setColor(colors.get(i));
				// 设置画笔颜色
				switch (style) {
				case STROKE: {
					paint.setStyle(Paint.Style.STROKE);// 空心
					// A zero entry draws no arc but still advances the start angle by its gap.
					if (progresses.get(i) != 0) {
						canvas.drawArc(oval, startAngle, (float) (360 * progresses.get(i) / max), false, paint); // 根据进度画圆弧

					}
					break;
				}
				case FILL: {
					paint.setStyle(Paint.Style.FILL_AND_STROKE);// 实心
					if (progresses.get(i) != 0) {
						canvas.drawArc(oval, startAngle, (float) (360 * progresses.get(i) / max), true, paint); // 根据进度画实心扇形
					}
					break;
				}
				default:
					break;
				}
				if (size > 1) {
					startAngle = (float) (startAngle + (360 * (progresses.get(i) + span) / max));
				}
			}
		}
	}

	/**
	 * 获取拥堵的进度和
	 * 
	 * @param preocess
	 */
	private Double getTotalProgress(ArrayList<Double> preocess) {
		Double progressTotal = (double) 0;
		for (int i = 0; i < preocess.size(); i++) {
			progressTotal += preocess.get(i);
		}
		return progressTotal;
	}

	/**
	 * 设置进度
	 * 
	 * @param progresses
	 */
	public synchronized void setProgress(ArrayList<Double> progresses) {
		this.progresses = progresses;
		this.postInvalidate();
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * 获取开始的角度
	 */
	public float getStartAngle() {
		return startAngle;
	}

	/**
	 * 设置每段拥堵的颜色
	 * 
	 * @param colors
	 */

	public void setColors(ArrayList<Integer> colors) {
		this.colors = colors;

	}

	public void setRimWidth(float rimWidth) {
		this.rimWidth = UtilsTools
				.dip2px(getContext(), rimWidth);
	}
}

/*
 * Replaces the onDraw of CircleView_trans with one round-capped arc, using that class's getters
 * for progress, max, stroke width, colour and start angle.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Single arc of CircleView_trans: draws the progress arc alone, without the rim behind it. */
public class CircleView extends CircleView_trans {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zero progress has nothing to draw, and a zero max leaves no defined sweep, so both
		// return before any painting.
		if (getProgress() == 0 || getMax() == 0)
			return;
		// The centre comes from the width alone and the arc sits half a stroke inside it, so the
		// view is treated as square.
		float centre = getWidth() / 2f, radius = centre - getRoundWidth() / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getRoundWidth());
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(getCricleProgressColor());
		canvas.drawArc(new RectF(centre - radius, centre - radius, centre + radius, centre + radius),
				getStartAngle(), (float) (360 * getProgress() / getMax()), false, paint);
	}
}

/*
 * Draws a progress ring: a grey full circle, then an arc in frontColor from twelve o'clock
 * clockwise, then the percentage text centred inside. Both setters invalidate, so the next onDraw
 * uses the new values.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring showing a 0-100 progress from the top, clockwise, with the percentage in the middle. */
public class CircleSeekBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int frontColor = 0xFFFF5050;
	private int progress;

	public CircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressFrontColor(int color) {
		frontColor = color;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density, stroke = 3 * density;
		// The radius leaves one stroke of margin inside the smaller half-side, e.g. a 100 x 80 px
		// view at density 2 gives stroke 6 and r 34.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - stroke;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFE5E5E5);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(frontColor);
		// -90 degrees is the top, and the float division makes 25 sweep exactly 90 degrees.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r * 0.6f);
		// Subtracting half of descent plus ascent centres the glyphs vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}

/*
 * Shows a horizontal ruler with one tick per value, and the value under the fixed centre line is
 * the selection. scrollX, the distance of the centre from the first tick, is the shared state:
 * dragging, flinging through the Scroller and setters all move it, and moveTo turns it into an
 * index and reports changes. Touch drags move scrollX directly; on release a fast swipe starts a
 * fling that computeScroll advances each frame, otherwise finishScrolling snaps to the nearest
 * tick. Listeners hear a start on each touch-down, every index change while moving, and a finish
 * once snapped.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/** Horizontal ruler over a list of values; the tick under the centre line is the selected value. */
public class RulerWheel extends View {

	public interface OnWheelScrollListener<T> {
		void onChanged(RulerWheel wheel, T oldValue, T newValue);

		void onScrollingStarted(RulerWheel wheel);

		void onScrollingFinished(RulerWheel wheel);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	/**
	 * Distance between ticks: 10 dp per value.
	 */
	private final float spacing;
	private List<String> data = new ArrayList<String>();
	/**
	 * Label mode read by onDraw; see setDataModel.
	 */
	private int dataModel;
	private int index;
	private float scrollX, lastX;
	private VelocityTracker tracker;
	private OnWheelScrollListener<String> listener;

	public RulerWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		spacing = 10 * getResources().getDisplayMetrics().density;
	}

	public void setData(List<String> data) {
		this.data = data;
		// Keeps index in range for the new list; an empty list gives index 0.
		index = Math.max(0, Math.min(index, data.size() - 1));
		scrollX = index * spacing;
		invalidate();
	}

	/** 1 writes the value under every tenth tick; 0 draws the ticks alone. */
	public void setDataModel(int dataModel) {
		this.dataModel = dataModel;
		invalidate();
	}

	/** Moves the ruler to the value without reporting a change; unknown values are ignored. */
	public void setSelectedValue(String value) {
		int i = data.indexOf(value);
		if (i >= 0 && i != index) {
			index = i;
			scrollX = i * spacing;
			invalidate();
		}
	}

	public void setScrollingListener(OnWheelScrollListener<String> listener) {
		this.listener = listener;
	}

	/** Moves to x (clamped to the ruler) and reports a change of the selected value. */
	private void moveTo(float x) {
		// Clamped between the first and last tick, then rounded to the nearest one: with 20 px
		// spacing, x = 47 gives index 2.
		scrollX = Math.max(0, Math.min((data.size() - 1) * spacing, x));
		int i = Math.round(scrollX / spacing);
		if (i != index) {
			String old = data.get(index);
			index = i;
			if (listener != null)
				listener.onChanged(this, old, data.get(i));
		}
		invalidate();
	}

	private void finishScrolling() {
		// Snaps the ruler exactly onto the selected tick.
		scrollX = index * spacing;
		invalidate();
		if (listener != null)
			listener.onScrollingFinished(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty())
			return false;
		if (tracker == null)
			tracker = VelocityTracker.obtain();
		tracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a parent, such as a pager, from taking over horizontal drags.
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch during a fling stops it where it is.
			scroller.forceFinished(true);
			lastX = event.getX();
			if (listener != null)
				listener.onScrollingStarted(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left adds to scrollX and so moves toward later values.
			moveTo(scrollX + lastX - event.getX());
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracker.computeCurrentVelocity(1000);
			int v = (int) tracker.getXVelocity();
			tracker.recycle();
			tracker = null;
			if (Math.abs(v) > 300) {
				// Flings against the finger's velocity (pixels per second) within the ruler's
				// bounds; computeScroll then drives it.
				scroller.fling((int) scrollX, 0, -v, 0, 0, (int) ((data.size() - 1) * spacing), 0, 0);
				invalidate();
			} else {
				finishScrolling();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Runs on each draw; returns early when no fling is active so idle frames do not report a
		// finish.
		if (scroller.isFinished())
			return;
		if (scroller.computeScrollOffset())
			moveTo(scroller.getCurrX());
		// A fling that has just ended snaps to the nearest tick and reports the finish once.
		if (scroller.isFinished())
			finishScrolling();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float cx = getWidth() / 2f, h = getHeight();
		paint.setStrokeWidth(density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
		// Only ticks within half the width of the centre, plus one on each side, are drawn.
		int from = Math.max(0, (int) ((scrollX - cx) / spacing) - 1);
		int to = Math.min(data.size() - 1, (int) ((scrollX + cx) / spacing) + 1);
		for (int i = from; i <= to; i++) {
			// The selected tick lands on cx; others shift by their distance from it.
			float x = cx + i * spacing - scrollX;
			// Every tenth tick is longest, every fifth medium, the rest short.
			float len = h * (i % 10 == 0 ? 0.45f : i % 5 == 0 ? 0.3f : 0.2f);
			paint.setColor(0xFFBBBBBB);
			canvas.drawLine(x, 0, x, len, paint);
			if (dataModel == 1 && i % 10 == 0) {
				paint.setColor(0xFF999999);
				canvas.drawText(data.get(i), x, h - 4 * density, paint);
			}
		}
		paint.setColor(0xFFFF5050);
		paint.setStrokeWidth(2 * density);
		// The centre marker is drawn last so it lies over the ticks.
		canvas.drawLine(cx, 0, cx, h * 0.6f, paint);
	}
}

package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** Vertical wheel of text items; the row at the centre is the selected one. */
public class LoopView extends View {

	private static final int ROWS = 7;

	// l and spacingMultiplier are the row spacing in text heights, h and textHeight the text height.
	final float l = 2.0F;
	final float spacingMultiplier = l;
	final int h;
	final int textHeight;

	Handler handler = new MessageHandler(this);
	int totalScrollY;
	int positon;
	boolean isLoop = true;
	List<String> arrayList = new ArrayList<String>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Timer timer;
	private LoopListener listener;
	private GestureDetector gestureDetector;

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		h = textHeight = (int) paint.getTextSize();
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						cancelTimer();
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						totalScrollY += (int) dy;
						if (!isLoop) {
							float item = l * h;
							totalScrollY = (int) Math.max(-positon * item, Math.min(
									(arrayList.size() - 1 - positon) * item, totalScrollY));
						}
						invalidate();
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
						startTimer(new LoopTimerTask(LoopView.this, vy, timer = new Timer()));
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						// A tap on another row scrolls that row to the centre.
						int target = getSelectItem(LoopView.this)
								+ Math.round((e.getY() - getHeight() / 2) / (l * h));
						if (!isLoop)
							target = Math.max(0, Math.min(arrayList.size() - 1, target));
						startTimer(new MyTimerTask(LoopView.this, target, timer = new Timer()));
						return true;
					}
				});
	}

	/** Sets the items; the position is set separately with setPosition. */
	public void setArrayList(List<String> list) {
		arrayList = list;
		invalidate();
	}

	public void setPosition(int position) {
		cancelTimer();
		positon = position;
		totalScrollY = 0;
		invalidate();
	}

	public void setNotLoop() {
		isLoop = false;
	}

	public void setListener(LoopListener loopListener) {
		listener = loopListener;
	}

	/** Index of the item nearest the centre. */
	static int getSelectItem(LoopView v) {
		int size = v.arrayList.size();
		if (size == 0)
			return 0;
		int i = v.positon + Math.round(v.totalScrollY / (v.l * v.h));
		return v.isLoop ? (i % size + size) % size : Math.max(0, Math.min(size - 1, i));
	}

	/** A fling or a scroll to an item has stopped: align on the nearest item or report it. */
	static void onScrollFinished(LoopView v) {
		if (v.residual() != 0) {
			v.smoothScroll();
		} else if (v.listener != null && !v.arrayList.isEmpty()) {
			v.listener.onItemSelect(getSelectItem(v));
		}
	}

	/** Moves up to 10 px toward the nearest item every 10 ms, then ends the scroll. */
	void smoothScroll() {
		int r = residual();
		if (r == 0) {
			handler.sendEmptyMessage(2000);
			return;
		}
		totalScrollY -= Math.abs(r) < 10 ? r : (r > 0 ? 10 : -10);
		invalidate();
		handler.sendEmptyMessageDelayed(3000, 10);
	}

	private int residual() {
		float item = l * h;
		return totalScrollY - Math.round(Math.round(totalScrollY / item) * item);
	}

	private void startTimer(java.util.TimerTask task) {
		timer.scheduleAtFixedRate(task, 0, 10);
	}

	private void cancelTimer() {
		handler.removeMessages(3000);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// A release without a fling or a tap aligns the wheel on the nearest item.
		if (event.getAction() == MotionEvent.ACTION_UP && timer == null)
			smoothScroll();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (ROWS * l * h));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = arrayList.size();
		if (size == 0)
			return;
		float item = l * h;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		int base = Math.round(totalScrollY / item);
		float r = totalScrollY - base * item;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, cy - item / 2, getWidth(), cy - item / 2, paint);
		canvas.drawLine(0, cy + item / 2, getWidth(), cy + item / 2, paint);
		for (int k = -ROWS / 2 - 1; k <= ROWS / 2 + 1; k++) {
			int i = positon + base + k;
			if (isLoop)
				i = (i % size + size) % size;
			else if (i < 0 || i >= size)
				continue;
			float y = cy + k * item - r;
			paint.setColor(Math.abs(y - cy) < item / 2 ? Color.BLACK : 0xFFAAAAAA);
			canvas.drawText(arrayList.get(i), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}

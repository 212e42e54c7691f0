/*
 * Adds timed paging to ViewPager with one self-reposting Runnable on the view's message queue,
 * which wraps from the last page to the first. startAutoScroll and stopAutoScroll arm and disarm
 * it. Touch pauses it on ACTION_DOWN and rearms it on release only while autoScroll is set. The
 * constructor swaps the internal scroller so that each page turn lasts scrollFactor times its
 * usual time.
 */
package com.obtevo;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** ViewPager that turns to the next page every interval, pausing while touched. */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private double scrollFactor = 1;
	private boolean borderAnimation = true;
	private boolean autoScroll;

	private final Runnable nextPage = new Runnable() {
		public void run() {
			// A missing adapter counts as zero pages; with zero or one page nothing moves, but the
			// task still reposts and starts turning once pages appear.
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				int next = getCurrentItem() + 1;
				// From the last page back to the first, animated only with border animation on.
				if (next < count)
					setCurrentItem(next, true);
				else
					setCurrentItem(0, borderAnimation);
			}
			// The delay is read on each run, so a new interval applies from the next repost
			// without a restart.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewPager keeps its page-turn Scroller private; this one stretches each turn by scrollFactor.
		try {
			// If the lookup or the set fails, the exception is logged and the default scroller
			// stays, so scrollFactor then has no effect.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(context, new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// With scrollFactor 2, a 250 ms turn becomes 500 ms.
					super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setScrollDurationFactor(double factor) {
		scrollFactor = factor;
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps a repeated call from queuing a second copy, which would double the
		// paging rate.
		removeCallbacks(nextPage);
		postDelayed(nextPage, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(nextPage);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(nextPage);
		} else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			removeCallbacks(nextPage);
			postDelayed(nextPage, interval);
		}
		return super.dispatchTouchEvent(ev);
	}
}

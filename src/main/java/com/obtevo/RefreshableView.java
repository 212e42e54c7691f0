/*
 * Hosts a header view above a scrolling child and lets a downward pull at the child's top reveal
 * the header. The header is hidden by a negative top margin equal to its height;
 * onInterceptTouchEvent decides when the pull takes over from the child, onTouchEvent moves the
 * margin, and a release with the header fully shown calls the listener. mRefreshing holds the
 * header open and blocks new pulls until finishRefresh hides it again.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-down-to-refresh container. Its first child is the header, kept above the top until the second
 * child (the scrolling content) is at its top and pulled down past the header's height.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private RefreshListener mListener;
	/**
	 * Minimum downward movement before the pull takes the gesture from the child.
	 */
	private final int mTouchSlop;
	private float mDownY;
	private boolean mRefreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshListener(RefreshListener listener) {
		mListener = listener;
	}

	public void finishRefresh() {
		mRefreshing = false;
		// Clears the flag before hiding so the next pull is accepted.
		setHeaderTop(-getChildAt(0).getHeight());
	}

	private void setHeaderTop(int top) {
		View header = getChildAt(0);
		((LayoutParams) header.getLayoutParams()).topMargin = top;
		// The margin only takes effect after a new layout pass.
		header.requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
		// Hidden at the first layout; after that pulls and finishRefresh set the margin.
		if (params.topMargin == 0 && getChildAt(0).getHeight() == 0)
			params.topMargin = -getChildAt(0).getMeasuredHeight();
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownY = ev.getY();
		// Intercepts only a downward move beyond the slop while the content cannot scroll further
		// up and no refresh is running; mDownY comes from the intercepted down event.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && ev.getY() - mDownY > mTouchSlop
				&& !getChildAt(1).canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = getChildAt(0).getHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing)
				setHeaderTop(Math.max((int) (ev.getY() - mDownY) / 2 - height, -height));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A margin of 0 or more means the header was pulled fully into view, so releasing
			// refreshes and pins it at 0.
			if (!mRefreshing && ((LayoutParams) getChildAt(0).getLayoutParams()).topMargin >= 0) {
				mRefreshing = true;
				setHeaderTop(0);
				if (mListener != null)
					mListener.onRefresh(this);
			} else if (!mRefreshing) {
				setHeaderTop(-height);
			}
			break;
		}
		// Always consumed so the rest of the gesture keeps arriving here after intercepting.
		return true;
	}
}

/*
 * Lets a list be pulled down at its top to refresh and, when the end is scrolled into view, to
 * load more. The header and footer are built by bar() and hidden with a negative top padding equal
 * to their measured height; showing them sets the padding to zero. Header progress runs through
 * DONE, PULL, RELEASE and REFRESHING: touch moves update the padding and state, the release starts
 * a refresh, and the caller ends it with hideHeaderView. Loading more is guarded by mLoadingMore
 * until the caller calls hideFooterView.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** ListView with a pull-down header that refreshes and a footer that loads more at the list's end. */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states; only RELEASE on finger-up starts a refresh, and REFRESHING blocks further
	 * pulling.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private OnRefreshListener mListener;
	private final LinearLayout mHeader, mFooter;
	private final int mHeaderHeight, mFooterHeight;
	private float mDownY;
	private int mState;
	private boolean mLoadingMore;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = bar("下拉刷新");
		// Valid here because bar() measured the view before returning it.
		mHeaderHeight = mHeader.getMeasuredHeight();
		addHeaderView(mHeader);
		hideHeaderView();
		mFooter = bar("正在加载...");
		mFooterHeight = mFooter.getMeasuredHeight();
		addFooterView(mFooter);
		// The footer is added then hidden, so it stays one of the list's rows and counts in
		// getCount().
		hideFooterView();
		setOnScrollListener(this);
	}

	/** A spinner and a label; a top padding of minus its height hides it. */
	private LinearLayout bar(String text) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
		TextView tv = new TextView(getContext());
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setText(text);
		bar.addView(tv);
		// Unspecified measure gives the natural height needed for the hiding padding.
		bar.measure(0, 0);
		return bar;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void hideHeaderView() {
		mHeader.setPadding(0, -mHeaderHeight, 0, 0);
		setHeaderState(DONE);
	}

	public void hideFooterView() {
		mFooter.setPadding(0, -mFooterHeight, 0, 0);
		mLoadingMore = false;
	}

	private void setHeaderState(int state) {
		mState = state;
		((TextView) mHeader.getChildAt(1)).setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		mHeader.getChildAt(0).setVisibility(state == REFRESHING ? VISIBLE : INVISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && mState != REFRESHING && getFirstVisiblePosition() == 0) {
			// The header follows half the finger's travel; pulled fully out, releasing refreshes.
			int top = Math.max((int) (ev.getY() - mDownY) / 2 - mHeaderHeight, -mHeaderHeight);
			// Once a pull has begun it keeps tracking even back to fully hidden, so the state
			// returns to DONE; returning true stops the list scrolling meanwhile.
			if (top > -mHeaderHeight || mState != DONE) {
				mHeader.setPadding(0, top, 0, 0);
				setHeaderState(top >= 0 ? RELEASE : top > -mHeaderHeight ? PULL : DONE);
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mState == RELEASE) {
				// The header stays fully shown and REFRESHING until the listener's work ends with
				// hideHeaderView.
				mHeader.setPadding(0, 0, 0, 0);
				setHeaderState(REFRESHING);
				if (mListener != null)
					mListener.onDownPullRefresh();
			} else if (mState == PULL) {
				hideHeaderView();
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_TOUCH_SCROLL && !mLoadingMore && mListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			mLoadingMore = true;
			mFooter.setPadding(0, 0, 0, 0);
			// Scrolls so the footer just shown is on screen.
			setSelection(getCount() - 1);
			mListener.onLoadingMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

package com.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner pager. With isInfiniteLoop the page count is unbounded and page n shows view n % size.
 */
public class AdapterViewPager extends PagerAdapter {

	private List<View> mViews;
	private boolean isInfiniteLoop;
	/**
	 * In a loop one view serves several pages; only the page that last placed it may remove it.
	 */
	private Map<View, Integer> mPositions = new HashMap<View, Integer>();

	public AdapterViewPager(List<View> views, boolean isInfiniteLoop) {
		this.mViews = views;
		this.isInfiniteLoop = isInfiniteLoop;
	}

	@Override
	public int getCount() {
		if (isInfiniteLoop && mViews.size() > 0) {
			return Integer.MAX_VALUE;
		}
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position % mViews.size());
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		mPositions.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Integer at = mPositions.get(object);
		if (at != null && at == position) {
			container.removeView((View) object);
			mPositions.remove(object);
		}
	}
}

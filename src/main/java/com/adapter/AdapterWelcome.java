/*
 * Pages a fixed list of views, one page per position. instantiateItem attaches the view at that
 * index to the pager and destroyItem detaches it, so a view must have no parent when its page is
 * built.
 */
package com.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through a fixed list of views, one page each (guide and help images).
 */
public class AdapterWelcome extends PagerAdapter {

	private List<? extends View> mViews;

	public AdapterWelcome(List<? extends View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

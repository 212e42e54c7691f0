package com.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * Card pager whose pages take half the width, so two top-list cards show side by side.
 */
public class AdapterViewGroupPager2 extends AdapterViewGroupPager {

	public AdapterViewGroupPager2(List<ViewGroup> views) {
		super(views);
	}

	@Override
	public float getPageWidth(int position) {
		return 0.5f;
	}
}

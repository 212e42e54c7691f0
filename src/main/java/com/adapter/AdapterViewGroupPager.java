package com.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through product cards, one card a page.
 */
public class AdapterViewGroupPager extends AdapterWelcome {

	public AdapterViewGroupPager(List<ViewGroup> views) {
		super(views);
	}
}

package com.obtevo;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks and fades pages as they move away from the centre. */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Pull the shrunken page back toward the centre so the gap between pages stays small.
		float shift = page.getWidth() * (1 - scale) / 2;
		page.setTranslationX(position < 0 ? shift : -shift);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}

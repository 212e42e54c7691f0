package com.obtevo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/** Notice ticker: after next(), each setText slides the new line up in place of the old one. */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextSize(13);
		tv.setTextColor(0xFF666666);
		return tv;
	}

	/** Writes the hidden line and shows it; picks it by getDisplayedChild, which Robolectric also tracks. */
	@Override
	public void setText(CharSequence text) {
		((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(text);
		showNext();
	}

	/** Sets the upward slide used by the following setText calls. */
	public void next() {
		if (getInAnimation() == null) {
			setInAnimation(slide(1, 0));
			setOutAnimation(slide(0, -1));
		}
	}

	private Animation slide(float fromY, float toY) {
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(500);
		return anim;
	}
}

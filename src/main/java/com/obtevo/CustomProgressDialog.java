/*
 * Builds a titleless wait dialog in code: a vertical panel with a platform ProgressBar above a
 * white message on a translucent black rounded background. The constructor is private, so
 * createDialog is the only way to get one, and it requests the no-title feature before
 * setContentView, as Dialog requires.
 */
package com.obtevo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Wait dialog: a spinner over a loading message on a dark rounded panel. */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// pad is 16 dp in pixels, e.g. 48 px at density 3; the panel gets twice that at the sides
		// and a corner radius of half of it.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setPadding(pad * 2, pad, pad * 2, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(pad / 2);
		panel.setBackground(bg);
		panel.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText("加载中...");
		message.setTextColor(Color.WHITE);
		message.setPadding(0, pad / 2, 0, 0);
		panel.addView(message);
		dialog.setContentView(panel);
		// The transparent window background leaves only the rounded panel visible in place of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}

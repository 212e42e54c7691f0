/*
 * Abstract download-progress dialog on layout dialog_3. setmProgress moves the bar and rewrites
 * the title with the percentage, and it must run after onCreate because neither view is
 * null-checked.
 */
package com.obtevo;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvaza.R;

/**
 * 自定义dialog，下载更新弹窗
 */
public abstract class TgDialog_progress extends AlertDialog {

	private ProgressBar mProgressBar;
	private TextView mTitle;

	protected TgDialog_progress(Context context) {
		super(context);
	}

	public TgDialog_progress(Context context, boolean cancelable) {
		// The cancelable choice is passed on with no cancel listener attached.
		super(context, cancelable, null);
	}

	public TgDialog_progress(Context context, int theme) {
		super(context, theme);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_3);
		mProgressBar = (ProgressBar) findViewById(R.id.dialog_3_progressBar);
		mTitle = (TextView) findViewById(R.id.dialog_3_title);
	}
	
	public void setmProgress(int progress){
		mProgressBar.setProgress(progress);
		// For 40 the title becomes the fixed prefix followed by "40%", while the bar reads the
		// same value against its own maximum.
		mTitle.setText("正在下载  请稍候..." +progress+"%");
	}
}

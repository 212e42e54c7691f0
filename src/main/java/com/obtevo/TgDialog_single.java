/*
 * Abstract single-button dialog on layout dialog_1. onCreate binds the title, text and button, and
 * a button tap is handed to the subclass's onClickButton without dismissing the dialog. Before the
 * first show the fields are null, so the setters silently skip and the getters return null.
 */
package com.obtevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvaza.R;

/**
 * 自定义dialog，带固定按钮的单按钮弹窗
 */
public abstract class TgDialog_single extends AlertDialog implements
		View.OnClickListener {

	private TextView title;
	private TextView msg;
	private Button btn;

	protected TgDialog_single(Context context) {
		super(context);
	}

	public TgDialog_single(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public TgDialog_single(Context context, int theme) {
		super(context, theme);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_1);
		title = (TextView) findViewById(R.id.dialog_1_title);
		msg = (TextView) findViewById(R.id.dialog_1_text);
		btn = (Button) findViewById(R.id.dialog_1_btn);
		btn.setOnClickListener(this);
	}

	public abstract void onClickButton();

	public TextView getTitle() {
		return title;
	}

	/**
	 * 设置标题内容
	 */
	public void setTitle(String s) {
		if (title != null) {
			title.setText(s);
		}
	}

	/**
	 * 获取提示内容
	 */
	public TextView getMsg() {
		return msg;
	}

	/**
	 * 设置提示内容
	 */
	public void setMsg(String s) {
		if (msg != null) {
			// The text changes, but the view's visibility stays as the layout sets it.
			msg.setText(s);
		}
	}

	/**
	 * 获取按钮
	 */
	public Button getBtn() {
		return btn;
	}

	/**
	 * 设置按钮文字
	 */
	public void setBtn(String s) {
		if (btn != null) {
			btn.setText(s);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click reaching this listener triggers onClickButton, because the button is its
		// only source here.
		onClickButton();
	}
}

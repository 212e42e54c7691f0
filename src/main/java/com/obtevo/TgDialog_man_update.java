/*
 * Abstract one-button dialog that inflates layout dialog_4 with the dialog_1 title, text and
 * button ids. A tap on the button calls the subclass's onClickButton, and nothing closes the
 * dialog automatically. Views are bound in onCreate, so before the dialog is first shown the
 * setters are skipped and the getters return null.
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
 * 自定义dialog，手动升级弹窗
 */
public abstract class TgDialog_man_update extends AlertDialog implements
		View.OnClickListener {

	private TextView title;
	private TextView msg;
	private Button btn;

	protected TgDialog_man_update(Context context) {
		super(context);
	}

	public TgDialog_man_update(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public TgDialog_man_update(Context context, int theme) {
		super(context, theme);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_4);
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
			// Only the text changes; the message view's visibility stays as the layout defines it.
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
		// The view argument is not checked, since the button is the only view registered with this
		// listener.
		onClickButton();
	}
}

/*
 * Abstract input dialog built on layout dialog_edittext, with a title, an EditText and ok/cancel
 * buttons whose clicks go to the subclass's onClickOkButton and onClickCancelButton. onCreate
 * finds the views and then adjusts the window so the text field can take focus and the soft
 * keyboard shows. The fields stay null until onCreate runs, which happens when the dialog is first
 * shown.
 */
package com.obtevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvaza.R;

/**
 * 自定义dialog，带输入框的双按钮弹窗
 */
public abstract class TgDialog_edittext extends AlertDialog implements
		View.OnClickListener {

	private TextView title;
	private EditText edittext;
	private Button btn_ok;
	private Button btn_cancle;

	protected TgDialog_edittext(Context context) {
		super(context);
	}

	public TgDialog_edittext(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public TgDialog_edittext(Context context, int theme) {
		super(context, theme);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edittext);
		title = (TextView) findViewById(R.id.dialog_3_title);
		edittext = (EditText) findViewById(R.id.dialog_3_edittext);
		btn_ok = (Button) findViewById(R.id.dialog_3_ok);
		btn_cancle = (Button) findViewById(R.id.dialog_3_cancle);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		// Clearing these window flags lets the EditText take focus and the input method. The
		// soft-input mode then asks for the keyboard to appear when the window gains focus.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public abstract void onClickOkButton();

	public abstract void onClickCancelButton();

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
	 * 获取edittext
	 */
	public EditText getEdittext() {
		return edittext;
	}

	/**
	 * 设置edittext
	 */
	public void setEdittext(EditText edittext) {
		// Replaces only the reference: the field from the layout stays on screen, and later
		// getEdittext, setEdittextType and setEdittextFilter calls act on the replacement.
		this.edittext = edittext;
	}

	
	/**
	 * 设置确认按钮文字
	 */
	public void setBtn_ok(String s) {
		if (btn_ok != null) {
			btn_ok.setText(s);
		}
	}

	/**
	 * 设置取消按钮文字
	 */
	public void setBtn_cancle(String s) {
		if (btn_cancle != null) {
			btn_cancle.setText(s);
		}
	}

	/**
	 * 获取确认按钮
	 */
	public Button getBtn_ok() {
		return btn_ok;
	}

	/**
	 * 获取取消按钮
	 */
	public Button getBtn_cancle() {
		return btn_cancle;
	}

	/**
	 * 设置输入文本的类型
	 */
	public void setEdittextType(int type) {
		// There is no null check here or in setEdittextFilter, so both must come after onCreate or
		// they throw NullPointerException.
		edittext.setInputType(type);
	}
	
	/**
	 * 设置输入过滤器
	 */
	public void setEdittextFilter(InputFilter[] filters) {
		edittext.setFilters(filters);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_3_cancle) {
			onClickCancelButton();
		} else {
			onClickOkButton();
		}
	}
}

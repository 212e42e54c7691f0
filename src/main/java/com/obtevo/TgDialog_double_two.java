/*
 * Behaves like the two-button dialog but inflates layout dialog_5. That layout must hold buttons
 * with the dialog_2 ok and cancel ids, because onCreate calls setOnClickListener on them without a
 * null check. Subclasses implement the ok and cancel callbacks, and nothing here closes the dialog
 * after a click. Until onCreate has run, the setters are no-ops and the getters return null.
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
 * 自定义dialog，带固定按钮的双按钮弹窗
 */
public abstract class TgDialog_double_two extends AlertDialog implements
		View.OnClickListener {

	private TextView title;
	private TextView msg;
	private Button btn_ok;
	private Button btn_cancle;

	protected TgDialog_double_two(Context context) {
		super(context);
	}

	public TgDialog_double_two(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public TgDialog_double_two(Context context, int theme) {
		super(context, theme);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_5);
		title = (TextView) findViewById(R.id.dialog_2_title);
		msg = (TextView) findViewById(R.id.dialog_2_msg);
		btn_ok = (Button) findViewById(R.id.dialog_2_ok);
		btn_cancle = (Button) findViewById(R.id.dialog_2_cancle);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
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
	 * 设置提示内容
	 */
	public void setMsg(String s) {
		if (msg != null) {
			msg.setText(s);
			// The message view becomes visible whenever text is set, overriding the layout's
			// visibility.
			msg.setVisibility(View.VISIBLE);
		}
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

	@Override
	public void onClick(View v) {
		// A click on the cancel id calls onClickCancelButton; every other id falls through to
		// onClickOkButton.
		if (v.getId() == R.id.dialog_2_cancle) {
			onClickCancelButton();
		} else {
			onClickOkButton();
		}
	}
}

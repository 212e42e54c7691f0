/*
 * Shows a static explanation screen whose only action is the close icon, which finishes the
 * activity; the layout and listener are set up in initActivity rather than onCreate.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class RedeemExplanActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		// The layout must be set before initView looks up iv_close.
		setContentView(R.layout.activity_redeem_explan);

		initView();
		setListener();
	}

	// 监听
	private void setListener() {
		iv_close.setOnClickListener(this);
	}

	// 加载布局管理
	private void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		default:
			break;
		}
	}
}

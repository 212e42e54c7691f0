/*
 * Shows the commission explanation screen and closes it when the close image is tapped.
 * initActivity sets the layout before initView looks up that image and before setListener wires it
 * to onClick.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 我的额外佣金说明页
 */
public class UserExtraIncomeExplanActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_commission_explan);

		initView();
		setListener();
	}

	private void setListener() {
		iv_close.setOnClickListener(this);
	}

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

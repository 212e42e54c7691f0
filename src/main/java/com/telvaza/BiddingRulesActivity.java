/*
 * Shows one of two static layouts chosen by the tag extra and closes on the close icon. Tag 1
 * selects the bidding rules layout. Any other value, including the -1 used when the extra is
 * missing, selects the agreement layout, so both layouts need an iv_close view for initView.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class BiddingRulesActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ImageView iv_close;
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		tag = getIntent().getIntExtra("tag", -1);
		if (tag == 1) {
			setContentView(R.layout.activity_bidding_rules);
		} else {
			setContentView(R.layout.activity_bidding_agreement);
		}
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
		}
	}
}

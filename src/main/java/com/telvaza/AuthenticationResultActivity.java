/*
 * Read-only screen that shows a real name and ID card number passed in as the realName and idCard
 * extras, with a title bar whose back arrow closes it. The extras are read in initActivity before
 * initView because initView copies them straight into the two text views. A missing extra gives
 * that view null text.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AuthenticationResultActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Context mContext;
	private String realName;
	private String idCard;
	private TextView tv_realName;
	private TextView tv_idCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_authentication_result);
		mContext = this;
		Intent intent = getIntent();
		realName = intent.getStringExtra("realName");
		idCard = intent.getStringExtra("idCard");
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_idCard = (TextView) findViewById(R.id.tv_idCard);
		tv_idCard.setText(idCard);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		tv_realName.setText(realName);
		title_tv.setText("实名认证");
	}

	/**
	 * Only the back arrow is registered as a click target, so this switch has a single case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}

/*
 * Shows the bank card bound for withdrawals, with the bank name and the card value stored on the
 * current user preceded by a masked prefix. Its only actions are the back arrow, which closes the
 * screen, and the hotline label, which opens the phone dialer with a preset number. initActivity
 * binds the views before setListener attaches handlers, since the handlers use those fields.
 */
package com.telvaza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import constant.APP;

public class UserWithdrawalsCard extends BaseActivity implements View.OnClickListener{
	private TextView title_tv;
	private TextView title_opt;
	private ImageView title_back;
	private TextView tv_name;
	private TextView tv_num;
	private ImageView iv_bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_withdraw_cards);
		initView();
		setListener();
	}
	private TextView tv_number;

	private void setListener() {
		title_back.setOnClickListener(this);
		tv_number.setOnClickListener(this);
	}
	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt =  (TextView) findViewById(R.id.title_opt);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_number =(TextView) findViewById(R.id.tv_number);
		iv_bank =  (ImageView) findViewById(R.id.iv_bank);

		tv_name.setText(APP.Instance.mUser.getBankName());
		// Prefixes the stored card value with three masked groups, so a stored value of 1234
		// displays as "**** **** **** 1234".
		tv_num.setText("**** **** **** "+ APP.Instance.mUser.getBankCard());
		title_tv.setText("提现卡");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.tv_number:
				// ACTION_DIAL only fills in the dialer; the user still has to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-000-000"));
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}

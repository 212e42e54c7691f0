/*
 * Shows the outcome of a withdrawal from string extras: amount, fee, time, actual amount, bank
 * name and card. Its one button returns to MainActivity. The back arrow is hidden, so that button
 * is the visible way out, and it also closes this screen.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserWithDrawalsResult extends BaseActivity implements View.OnClickListener {

	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private TextView tv_money;
	private TextView tv_type;
	private TextView tv_success;
	private TextView tv_success2;
	private TextView tv_success3;
	private Button style_button;

	private RelativeLayout rl_success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_withdraw_result);
		initView();
		setListener();

	}

	private void setListener() {
		title_back.setOnClickListener(this);
		style_button.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		title_back = (ImageView) findViewById(R.id.title_back);
		// INVISIBLE keeps the arrow's space in the title bar but hides it, and a hidden view
		// receives no taps, so its listener does not fire from the screen.
		title_back.setVisibility(View.INVISIBLE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		style_button = (Button) findViewById(R.id.style_button);
		tv_type = (TextView) findViewById(R.id.tv_type);
		// Each line joins its extra to a fixed label. A missing extra shows up as the literal text
		// null between the label and the unit.
		tv_type.setText("提现金额：" + intent.getStringExtra("withdraw_money") + "元");
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money.setText("手续费用：" + intent.getStringExtra("withdraw_fee") + "元");
		tv_success = (TextView) findViewById(R.id.tv_success);
		tv_success.setText(intent.getStringExtra("withdraw_time") + " 提现申请成功");
		tv_success2 = (TextView) findViewById(R.id.tv_success2);
		tv_success2.setText("实际到账：" + intent.getStringExtra("withdraw_actual") + "元");
		tv_success3 = (TextView) findViewById(R.id.tv_success3);
		tv_success3.setText("到账银行：" + intent.getStringExtra("withdraw_bankname") + "("+intent.getStringExtra("withdraw_bankcard")+")");
		title_tv.setText("提现结果");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.style_button:

			Intent intent = new Intent(this,MainActivity.class);
			// MainActivity is started with a source extra. Finishing afterwards removes this
			// result screen, so back from MainActivity does not return to it.
			intent.putExtra("source", "WithDrawsResult");
			startActivity(intent);
			finish();

			break;
		}

	}

}

/*
 * Result screen for an investment attempt, driven entirely by intent extras. When "isSuc" is
 * "yes", it shows the success panel with product name, amount, start time and success time. A
 * second timeline row with the maturity text is shown or hidden depending on "mLoanType". Any
 * other value shows the failure panel with the message, and its button opens recharge for code
 * 4010 or otherwise closes the screen. The header button sets MainActivity.goInvest to 4 before
 * closing.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InvestResultActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView title_back;
	private TextView title_opt;
	private TextView title_tv;
	private Button style_button;
	private RelativeLayout rl_success;
	private TextView tv_type;
	private TextView tv_money;
	private TextView tv_success;
	private TextView tv_success2;
	private TextView tv_describe;
	private TextView tv_describe2;
	private RelativeLayout rl_fail;
	private TextView tv_reason;
	private Button bt_lookOthers;
	private View view2;
	private View iv_dot2;
	private int intExtra;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_result);
		initView();
		setListener();
	}

	
	private void setListener() {
		title_back.setOnClickListener(this);
		style_button.setOnClickListener(this);
		
	}

	private void initView() {
		Intent intent = getIntent();
		String isSuc = intent.getStringExtra("isSuc");
		title_back = (ImageView) findViewById(R.id.title_back);
		// The back arrow is hidden but keeps its click listener from setListener.
		title_back.setVisibility(View.INVISIBLE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		style_button = (Button) findViewById(R.id.style_button);
		rl_success = (RelativeLayout) findViewById(R.id.rl_success);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_success2 = (TextView) findViewById(R.id.tv_success2);
		tv_success = (TextView) findViewById(R.id.tv_success);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_describe2 = (TextView) findViewById(R.id.tv_describe2);
		rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		bt_lookOthers = (Button) findViewById(R.id.bt_lookOthers);
		view2 = findViewById(R.id.view2);
		iv_dot2 = findViewById(R.id.iv_dot2);
		// Any value other than "yes", including an empty string, shows the failure panel.
		if (isSuc.equals("yes")) {//投资成功
			rl_success.setVisibility(View.VISIBLE);
			rl_fail.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			// Defaults to -1 when absent, which falls into the default case below.
			intExtra = intent.getIntExtra("mLoanType", -1);
			if (intExtra == 1) {
				view2.setVisibility(View.INVISIBLE);
				iv_dot2.setVisibility(View.INVISIBLE);
				tv_describe.setVisibility(View.INVISIBLE);
				tv_describe2.setVisibility(View.INVISIBLE);
			} 
			
			
			// Type 1 hides the maturity row. Types 4 and 5 show it with a note that the investment
			// converts to the current product at maturity. Every other type, including a missing
			// -1, shows it with a note that principal and interest are returned.
			switch (intExtra) {
			case 1:
				view2.setVisibility(View.INVISIBLE);
				iv_dot2.setVisibility(View.INVISIBLE);
				tv_describe.setVisibility(View.INVISIBLE);
				tv_describe2.setVisibility(View.INVISIBLE);
				break;
			case 4:
			case 5:
				view2.setVisibility(View.VISIBLE);
				iv_dot2.setVisibility(View.VISIBLE);
				tv_describe.setVisibility(View.VISIBLE);
				tv_describe2.setVisibility(View.VISIBLE);
				tv_describe2.setText("到期后转为活期通，随时可赎回");
				break;

			default:
				view2.setVisibility(View.VISIBLE);
				iv_dot2.setVisibility(View.VISIBLE);
				tv_describe.setVisibility(View.VISIBLE);
				tv_describe2.setVisibility(View.VISIBLE);
				tv_describe2.setText("到期后返还本息");
				break;
			}
			
			String end_time = intent.getStringExtra("end_time");
			// The maturity row reads as the end_time extra followed by " 到期".
			tv_describe.setText(end_time + " 到期");
			
			String invest_name = intent.getStringExtra("invest_name");
			tv_type.setText("投资产品: "+invest_name);
			
			String invest_money = intent.getStringExtra("invest_money");
			tv_money.setText("投资金额: "+invest_money);
			
			String invest_time = intent.getStringExtra("invest_time");
			// One invest_time value feeds both lines: when interest starts and when the investment
			// succeeded.
			tv_success2.setText(invest_time + " 开始计息");
			tv_success.setText(invest_time + " 投资成功");
			
			rl_success.setVisibility(View.VISIBLE);
		} else {//投资失败
			String message = intent.getStringExtra("message");
			// Defaults to -1 when absent. It is final so the click listener below can read it.
			final int code = intent.getIntExtra("code", -1);
			rl_success.setVisibility(View.GONE);
			rl_fail.setVisibility(View.VISIBLE);
			tv_reason.setText(message);
			// Code 4010 labels the button 去充值 (go recharge) and opens the recharge screen. Any
			// other code labels it 看看其它标 (see other listings) and just closes this screen.
			if (code == 4010) {
				bt_lookOthers.setText("去充值");
			}else {
				bt_lookOthers.setText("看看其它标");
			}
			bt_lookOthers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (code == 4010) {
						startActivity(new Intent(
								InvestResultActivity.this,UserRechargeActivity.class));
					}else {
						finish();
					}
				}
			});
		}
		title_tv.setText("结果详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.style_button:
			// Writes the value into the static MainActivity field before closing, so it is already
			// set when the previous screen comes back.
			MainActivity.goInvest = 4;
			finish();
			break;
		}
	}
}

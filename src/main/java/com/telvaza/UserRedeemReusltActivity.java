/*
 * Shows the outcome of a redemption: today's date as MM月dd日 and the amount from the RedeemMoney
 * Intent extra, printed with a fixed .00 suffix. The OK button opens MainActivity and finishes
 * this screen.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tools.CalendarUtil;

/**
 * 赎回结果
 */
public class UserRedeemReusltActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView title_back;

	private TextView tv_title, tv_time, tv_money;

	private Button btn_ok;

	private Context mContext;

	private int mRedeemMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		mContext = UserRedeemReusltActivity.this;
		setContentView(R.layout.activity_user_redeem_reuslt);

		title_back = (ImageView) findViewById(R.id.title_back);
		// The back icon is invisible, so this screen is left through the OK button or the system
		// back key.
		title_back.setVisibility(View.INVISIBLE);
		tv_title = (TextView) findViewById(R.id.title_tv);
		tv_time = (TextView) findViewById(R.id.redeem_result_time);
		tv_money = (TextView) findViewById(R.id.redeem_result_money);
		btn_ok = (Button) findViewById(R.id.redeem_result_ok);

		tv_title.setText("结果详情");
		title_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		// The default of -1 applies when the extra is absent and would display as -1.00 元.
		mRedeemMoney = getIntent().getIntExtra("RedeemMoney", -1);

		tv_time.setText(new StringBuilder(String.valueOf(CalendarUtil
				.getNowTime("MM月dd日"))).append(" 赎回申请成功").toString());
		tv_money.setText("赎回金额：" + mRedeemMoney + ".00 元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.redeem_result_ok:
			startActivity(new Intent(mContext, MainActivity.class));
			finish();

			break;
		}
	}

}

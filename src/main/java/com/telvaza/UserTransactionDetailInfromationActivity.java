/*
 * Shows one transaction's details, taken entirely from the string extras the list screen puts on
 * the Intent. Its only click handler is the back arrow, which closes the screen.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserTransactionDetailInfromationActivity extends BaseActivity implements
		View.OnClickListener {

	// 返回键
	private ImageView title_back;
	// 标题
	private TextView title_tv;
	// 选项
	private TextView title_opt;

	// 交易金额
	private TextView tv_transationMoney;
	// 交易ID
	private TextView tv_transationId;
	// 交易时间
	private TextView tv_transationTime;
	// 备注
	private TextView tv_Remarks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		// initView reads the Intent itself, so it depends only on the extras and not on any
		// earlier field state.
		setContentView(R.layout.activity_trading_detail_information);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String time = intent.getStringExtra("time");
		String money = intent.getStringExtra("money");
		String direction = intent.getStringExtra("direction");
		String remark = intent.getStringExtra("remark");
		String notice = intent.getStringExtra("notice");

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_transationMoney = (TextView) findViewById(R.id.tv_transationMoney);
		tv_transationId = (TextView) findViewById(R.id.tv_transationId);
		tv_transationTime = (TextView) findViewById(R.id.tv_transationTime);
		tv_Remarks = (TextView) findViewById(R.id.tv_Remarks);

		title_tv.setText("交易详情");
		tv_transationMoney.setText(money);
		// The Remarks view is filled from the notice extra. A missing extra yields null, which
		// TextView shows as empty text.
		tv_Remarks.setText(notice);
		tv_transationId.setText(id);
		tv_transationTime.setText(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

}

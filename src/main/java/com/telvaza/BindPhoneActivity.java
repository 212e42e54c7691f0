/*
 * Shows the phone number passed in the "tel" extra and offers to change it. initActivity reads the
 * extra before initView so that the label can include the number. The change button opens
 * ResetPhoneStep1Activity and finishes this screen.
 */
package com.telvaza;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BindPhoneActivity extends BaseActivity implements OnClickListener
{

	private ImageView title_back;
	private Button bt_change;
	private TextView title_tv;
	private TextView title_opt;
	private String tel;
	private TextView tv_telNumber;

	@Override
	protected void initActivity() 
	{
		setContentView(R.layout.activity_bind_phone);
		Intent intent = getIntent();
		tel = intent.getStringExtra("tel");
		initView();
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener() 
	{
		title_back.setOnClickListener(this);
		bt_change.setOnClickListener(this);
	}

	/**
	 * 初始化界面数据
	 */
	private void initView()
	{
		// The title is fixed here, and the number label is filled from the tel field that
		// initActivity has already set.
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("修改手机号");
		title_opt = (TextView) findViewById(R.id.title_opt);
		bt_change = (Button) findViewById(R.id.bt_change);
		tv_telNumber = (TextView) findViewById(R.id.tv_telNumber);
		tv_telNumber.setText("您绑定的手机号码 " + tel);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.bt_change:
			Intent intent = new Intent(this, ResetPhoneStep1Activity.class);
			startActivity(intent);
			// Finishing here means pressing back from the reset flow skips this screen and returns
			// further up the stack.
			finish();
			break;
		}
	}
}

/*
 * Shows a fixed result screen after a phone number change by reusing the phone-binding layout.
 * initView swaps in success text, image and title and hides the back arrow, and the confirm button
 * closes the page.
 */
package com.telvaza;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ResetPhoneResultActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Button bt_change;
	private ImageView iv_phone;
	private TextView tv_telNumber;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_bind_phone);
		initView();
		setListener();
	}
	
	/**
	 * Listeners can only be set after initView has looked up both views.
	 */
	private void setListener() {
		title_back.setOnClickListener(this);
		bt_change.setOnClickListener(this);
	}
	

	private void initView() {
		//标题栏
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		//绑定界面
		bt_change = (Button) findViewById(R.id.bt_change);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		tv_telNumber = (TextView) findViewById(R.id.tv_telNumber);
		//修改手机号
		title_back.setVisibility(View.GONE);
		tv_telNumber.setText("修改手机号成功");
		bt_change.setText("确定");
		iv_phone.setImageResource(R.drawable.authentication_success);
		title_tv.setText("修改手机号");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//标题栏		
		case R.id.title_back:
			finish();
			break;
		//修改界面
		case R.id.bt_change:
			finish();
			break;
		}		
	}
}

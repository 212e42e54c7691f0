/*
 * A read-only account details page that fills in name, third-party name, sex and avatar from the
 * cached global user once, when the activity is built. Only the back arrow is wired up.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import constant.APP;

public class UserInfoBasicActivity extends BaseActivity implements View.OnClickListener {

	private ImageView title_back,basic_img_head;
	private TextView tv_name,tv_third_name,tv_sex;
	private TextView title_tv, title_opt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_info_basic);
		
		// initView must run before setListener, because title_back is only looked up there.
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
		title_tv.setText("账户详情");
		
		tv_name = (TextView) findViewById(R.id.basic_tv_name);
		tv_third_name = (TextView) findViewById(R.id.basic_tv_third_name);
		tv_sex = (TextView) findViewById(R.id.basic_tv_sex);
		basic_img_head = (ImageView) findViewById(R.id.basic_img_head);
		
		// Reads APP.Instance.mUser without a null check, so a user must already be cached when
		// this screen opens. The values are not refreshed on resume.
		tv_name.setText(APP.Instance.mUser.getUserName());
		tv_third_name.setText(APP.Instance.mUser.getThridUserName());
		
		// Sex 0 gives empty text and the default avatar. Values 1 and 2 set the label and the
		// matching head image. Any other value leaves both as the layout has them.
		switch (APP.Instance.mUser.getSex()) {
		case 0: //未设置
			tv_sex.setText("");
			basic_img_head.setBackgroundResource(R.drawable.user_head_default);
			break;
		case 1: //男
			tv_sex.setText("男");
			basic_img_head.setBackgroundResource(R.drawable.user_head_man);
			break;
		case 2: //女
			tv_sex.setText("女");
			basic_img_head.setBackgroundResource(R.drawable.user_head_woman);
			break;

		default:
			break;
		}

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

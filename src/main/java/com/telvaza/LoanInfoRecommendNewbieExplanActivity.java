/*
 * Shows a static explanation screen for the newbie recommended product. Its only interaction is
 * the close icon, which finishes the activity.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * @Description : 特色产品-推荐新手 说明
 */
public class LoanInfoRecommendNewbieExplanActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_close;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_recommend_newbie_explan);
		
		// initView must run first, because setListener attaches the click handler to the iv_close
		// view it finds.
		initView();
		setListener();
	}

	/**
	 * 
	 * @功能描述 : 设置监听器
	 * @return void
	 */
	private void setListener() {
		iv_close.setOnClickListener(this);
	}

	/** @功能描述 : 初始化控件 ,@return void */
	private void initView() {
		iv_close=(ImageView) findViewById(R.id.iv_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing simply finishes the activity and returns to the previous screen; other views
		// fall through to the empty default.
		case R.id.iv_close:
			finish();
			break;

		default:
			break;
		}
	}

}

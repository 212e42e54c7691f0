/*
 * Shows the screen after registration with two choices: browse through MainActivity with the extra
 * source "looklook", or go to AuthenticationActivity. initActivity sets the layout, finds both
 * views, then attaches this class as their click listener.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RegisterCompleteActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_look_look;
	private TextView tv_toAuthentication;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_register_complete);
		initView();
		setListener();
	}

	private void setListener() {
		tv_look_look.setOnClickListener(this);
		tv_toAuthentication.setOnClickListener(this);
	}

	private void initView() {
		mContext = RegisterCompleteActivity.this;
		tv_look_look = (TextView) findViewById(R.id.tv_look_look);
		tv_toAuthentication = (TextView) findViewById(R.id.tv_toAuthentication);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_look_look:
			// Calling finish after each navigation removes this screen, so pressing back does not
			// return to it.
			startActivity(new Intent(mContext, MainActivity.class).putExtra("source", "looklook"));
			finish();
			break;
		case R.id.tv_toAuthentication:
			Intent intent = new Intent(mContext,AuthenticationActivity.class);
			startActivity(intent);
			finish();
			
			break;
		default:
			break;
		}
	};

}

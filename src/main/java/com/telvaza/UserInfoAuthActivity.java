/*
 * Inflates the user-authentication layout and nothing more; onClick is empty and no listener is
 * registered in this class.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;

public class UserInfoAuthActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_info_auth);
		
		
	}

	@Override
	public void onClick(View v) {
	}

}

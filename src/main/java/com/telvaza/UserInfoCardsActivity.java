/*
 * Inflates the user-cards layout only; no views are looked up or filled, and the onClick handler
 * does nothing.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;

public class UserInfoCardsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_info_cards);
		
		
	}

	@Override
	public void onClick(View v) {
	}

}

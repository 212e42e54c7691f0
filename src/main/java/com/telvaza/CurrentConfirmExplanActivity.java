/*
 * Shows a static explanation screen and closes it when its close image is tapped. initActivity
 * sets the layout first, since the close image can only be found once the layout is in place.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CurrentConfirmExplanActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_close;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_current_confirm_explan);
		initView();
		setListener();
	}
	private void setListener() {
		iv_close.setOnClickListener(this);
	}
	private void initView() {
		iv_close = (ImageView) this.findViewById(R.id.iv_close);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the close image is handled here; taps on any other view match no case and do
		// nothing.
		case R.id.iv_close:
			finish();
		}
	}
}

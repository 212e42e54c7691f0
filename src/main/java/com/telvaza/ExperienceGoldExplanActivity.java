/*
 * Shows a static explanation screen and closes it when its close image is tapped. initActivity
 * sets the layout, then finds the close image, then attaches the listener, because each step needs
 * the one before it.
 */
package com.telvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ExperienceGoldExplanActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_close;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_experience_gold_explan);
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
		// Only the close image is registered with this listener, so this is the only case that
		// needs handling.
		case R.id.iv_close:
			finish();
			break;
		}
	}
}

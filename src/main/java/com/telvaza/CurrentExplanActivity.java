/*
 * Shows a static explanation screen with an image and a close button, and finishes when the close
 * button is tapped. initActivity sets the layout, then looks up the views, then attaches the
 * listener, because each step needs the one before it.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CurrentExplanActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_close, iv_image;
	private Context mContext;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
    protected void initActivity() {
	   setContentView(R.layout.activity_current_explan);
	   initView();
	   setListener();
	}
	private void setListener() {
		iv_close.setOnClickListener(this);
	}

	private void initView() {
		mContext = this;
		iv_close = (ImageView) this.findViewById(R.id.iv_close);
		iv_image = (ImageView) this.findViewById(R.id.iv_image);
	}
	@Override
	public void onClick(View v) {
		// Only the close image has this activity as its listener, so only its id is matched here.
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		}
	}

}

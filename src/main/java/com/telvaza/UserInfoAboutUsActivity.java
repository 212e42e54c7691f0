/*
 * Shows the about screen: initActivity sets the layout, title and the app's version name prefixed
 * with "V", and the back button in the title bar finishes the activity.
 */
package com.telvaza;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tools.UtilsTools;

/** About us: the app's version under a title bar with a back button. */
public class UserInfoAboutUsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView title_back;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_about_us);
		title_back = (ImageView) findViewById(R.id.title_back);
		// The activity itself handles clicks and routes them by view id in onClick.
		title_back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("关于我们");
		((TextView) findViewById(R.id.tv_Version)).setText("V" + UtilsTools.GetAppVersion(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}

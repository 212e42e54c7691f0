/*
 * Shows the outcome of a real-name verification step: the message text and an optional "Bid"
 * marker arrive as Intent extras, and the confirm button closes the screen. initActivity inflates
 * the layout before initView looks up views, and setListener attaches click handlers to the views
 * initView found, so that order must hold.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BindBankResultActivity extends BaseActivity implements
OnClickListener 
{
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Button bt_ok;
	private TextView tv_show;
	private String Bid;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
    }
	
	@Override
	protected void initActivity()
	{
		setContentView(R.layout.activity_bindbanks_result);
		initView();
		setListener();
	}
	
	/**
	 * 设置监听
	 */
	private void setListener()
	{
		title_back.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}
	/**
	 * 初始化界面数据
	 */
	private void initView()
	{
		Intent intent = getIntent();
		String text = intent.getStringExtra("text");
		Bid = intent.getStringExtra("Bid");
		title_back = (ImageView) findViewById(R.id.title_back);
		// The back arrow is hidden, so the confirm button is the only visible way to leave this
		// screen.
		title_back.setVisibility(View.INVISIBLE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_show.setText(text);
		title_tv.setText("实名认证");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_ok:
				// A missing "Bid" extra just closes the screen; only the exact string "Bid" also
				// opens UserAutoBidActivity before closing.
				if (Bid == null)
				{
					finish();
					break;
				}
				if (Bid.equals("Bid"))
				{
					startActivity(new Intent(BindBankResultActivity.this, UserAutoBidActivity.class));
				}
				finish();
				break;
		}
	}
}

/*
 * A messages page with two tabs sharing one frame: system messages (tab 1) and feedback (tab 2).
 * initActivity looks up the views, wires the clicks and opens the tab named by the launching
 * intent. Each tap on a tab header calls switchTo, which hides both fragments, adds the chosen one
 * on first use or shows it again later, and recolors the headers. Fragments are created once and
 * afterwards only hidden, so each keeps its state across switches.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvaza.fragment.FragmentFeedBack;
import com.telvaza.fragment.FragmentSystemMessage;

public class UserMessageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These are static and so shared by every instance. initView reloads them from resources
	 * before switchTo reads them.
	 */
	private static int COLOR_TEXT,COLOR_MAIN,COLOR_BACK;
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv,title_opt,tv_1,tv_2;
	private RelativeLayout invest_action_1,invest_action_2;
	private View view1,view2;
	
	
	private FrameLayout frame_content;
	private FragmentFeedBack fragmentFeedBack;
	private FragmentSystemMessage fragmentSystemMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_message);
		
		initView();
		
		setListener();
		
		
		//从反馈进入时显示反馈页，否则显示系统消息
		if(getIntent().getStringExtra("type").equals("feedBack")){
			switchTo(2);
		}else{
			switchTo(1);
		}
		
	}

	private void switchTo(int i) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTrans = mFragmentManager.beginTransaction();

		// Hiding both first means at most one fragment is visible. A value other than 1 or 2
		// leaves both hidden and both headers unselected.
		hideFragments(mFragmentTrans);

		switch (i) {
		case 1:
			if (fragmentSystemMessage == null) {
				fragmentSystemMessage = new FragmentSystemMessage();
				mFragmentTrans.add(R.id.frame_content,fragmentSystemMessage);
			} else {
				mFragmentTrans.show(fragmentSystemMessage);
			}
			break;

		case 2:
			if (fragmentFeedBack == null) {
				fragmentFeedBack = new FragmentFeedBack();
				mFragmentTrans.add(R.id.frame_content,fragmentFeedBack);
			} else {
				mFragmentTrans.show(fragmentFeedBack);
			}
			break;
			
		default:
			break;
		}
		
		mFragmentTrans.commit();

		// The selected header gets the main color for its underline and text. For example,
		// switchTo(2) paints view1 with COLOR_BACK, tv_1 with COLOR_TEXT, and view2 and tv_2 with
		// COLOR_MAIN.
		view1.setBackgroundColor(i == 1 ? COLOR_MAIN:COLOR_BACK);
		tv_1.setTextColor(i == 1 ? COLOR_MAIN:COLOR_TEXT);
		view2.setBackgroundColor(i == 2 ? COLOR_MAIN:COLOR_BACK);
		tv_2.setTextColor(i == 2 ? COLOR_MAIN:COLOR_TEXT);
	}

	
	//隐藏Fragment
	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentSystemMessage != null) {
			transaction.hide(fragmentSystemMessage);
		}
		if (fragmentFeedBack != null) {
			transaction.hide(fragmentFeedBack);
		}

	}
	
	private void setListener() {
		title_back.setOnClickListener(this);
		invest_action_1.setOnClickListener(this);
		invest_action_2.setOnClickListener(this);
		
	}

	private void initView() {
		mContext = this;
		
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_dark);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.back);
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		
		tv_1 = (TextView) findViewById(R.id.main_tv_1);
		tv_2 = (TextView) findViewById(R.id.main_tv_2);
		
		invest_action_1 = (RelativeLayout) findViewById(R.id.invest_action_1);
		invest_action_2 = (RelativeLayout) findViewById(R.id.invest_action_2);
		
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		
		frame_content = (FrameLayout) findViewById(R.id.frame_content);
		
		title_tv.setText("消息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.invest_action_1:
			switchTo(1);
			break;
		case R.id.invest_action_2:
			switchTo(2);
			break;
				
		default:
			break;
		}
	}

}

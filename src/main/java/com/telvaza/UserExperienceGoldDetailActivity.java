/*
 * Shows the user's in-progress experience gold as a list under a tab strip whose first tab is
 * hidden. initActivity fills the list once with twenty generated strings, and nothing reloads it.
 * Tapping the two visible tabs only recolors the strip through changeColor, and tapping any row
 * opens UserRegularTradingDetailActivity with no extras. initActivity reads the three colors into
 * static fields before finding the views, then highlights the second tab. changeColor therefore
 * needs both steps to have run first.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.UserExperienceGoldDetailAdapter;
import com.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户在投体验金界面
 * 
 */
public class UserExperienceGoldDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;// 初始化mContext
	// 标题部分
	private TextView title_tv, title_opt;
	private ImageView title_back;
	// 界面上的控件

	private RelativeLayout rl_tbz, rl_hkz, rl_ywc;
	private View view_tbz, view_hkz, view_ywc;
	private TextView tv_tbz, tv_hkz, tv_ywc;

	private PullToRefreshListView lv_regular;
	private List<String> list;
	// 区分三个界面的颜色
	private static int COLOR_TEXT;
	private static int COLOR_MAIN;
	private static int COLOR_BACK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_state_detail);
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.back);

		initView();
		setListener();
		// Starts on the second tab because the first one is hidden.
		changeColor(2);
		list = new ArrayList<String>();
		// Produces "+0" through "+19", and the adapter receives this same list.
		for (int i = 0; i < 20; i++) {
			list.add("+" + i);
		}
		UserExperienceGoldDetailAdapter adapter = new UserExperienceGoldDetailAdapter(
				this, list);
		lv_regular.setAdapter(adapter);

	}

	private void setListener() {
		title_back.setOnClickListener(this);
		// The hidden first tab gets no listener, so only the second and third tabs respond.
		rl_hkz.setOnClickListener(this);
		rl_ywc.setOnClickListener(this);
		lv_regular.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is ignored: every row opens the same screen with no extras.
				Intent intent = new Intent(UserExperienceGoldDetailActivity.this,
						UserRegularTradingDetailActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		lv_regular = (PullToRefreshListView) findViewById(R.id.invest_state_list);
		rl_tbz = (RelativeLayout) findViewById(R.id.invest_state_rl_first);
		rl_hkz = (RelativeLayout) findViewById(R.id.invest_state_rl_second);
		rl_ywc = (RelativeLayout) findViewById(R.id.invest_state_rl_third);
		// Hidden from the start, so flag 1 in changeColor would only color views the user cannot
		// see.
		rl_tbz.setVisibility(View.GONE);

		view_tbz = findViewById(R.id.invest_state_line_first);
		view_hkz = findViewById(R.id.invest_state_line_second);
		view_ywc = findViewById(R.id.invest_state_line_third);

		tv_tbz = (TextView) findViewById(R.id.invest_state_tv_first);
		tv_hkz = (TextView) findViewById(R.id.invest_state_tv_second);
		tv_ywc = (TextView) findViewById(R.id.invest_state_tv_third);
		// 设置界面
		title_tv.setText("在投体验金");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.invest_state_rl_second:// 回款中
			changeColor(2);
			break;
		case R.id.invest_state_rl_third:// 已完成
			changeColor(3);
			break;
		default:
			break;
		}

	}

	/**
	 * 切换颜色
	 * 
	 * @param flag
	 *            --标记
	 */
	private void changeColor(int flag) {
		// 第一项
		tv_tbz.setTextColor(flag == 1 ? COLOR_MAIN : COLOR_TEXT);
		// This line and the ones below give a tab the main color for both text and underline only
		// when flag equals its index. Otherwise the tab gets the text and background colors. Flag
		// 3 highlights only the third tab, and a value outside 1 to 3 highlights none.
		view_tbz.setBackgroundColor(flag == 1 ? COLOR_MAIN : COLOR_BACK);
		// 第二项
		tv_hkz.setTextColor(flag == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_hkz.setBackgroundColor(flag == 2 ? COLOR_MAIN : COLOR_BACK);
		// 第三项
		tv_ywc.setTextColor(flag == 3 ? COLOR_MAIN : COLOR_TEXT);
		view_ywc.setBackgroundColor(flag == 3 ? COLOR_MAIN : COLOR_BACK);
	}
}

/*
 * Shows a swipeable guide of four full-screen images with page dots, then opens MainActivity with
 * source "looklook". Every page but the last has a dot. On the last page the dots hide and a
 * button to enter the app appears. The app is entered by tapping that button or by dragging past
 * the last page, and both paths finish this activity so back does not return to the guide.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.AdapterWelcome;

import java.util.ArrayList;
import java.util.List;

import tools.UtilsTools;

public class WelcomeActivity extends BaseActivity {
	private ViewPager pager;
	private List<View> guides;
	private LinearLayout ll_group_tuijian;
	/**
	 * Guide images in page order; the pager's page count and the dot count (length minus one) both
	 * follow from this array.
	 */
	private int[] ids = { R.drawable.app_start_01, R.drawable.app_start_02, R.drawable.app_start_03,R.drawable.app_start_04 };
	private Context context;
	private TextView tv_toMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_welcome);
		initView();
		setListener();
	}

	private void setListener() {

	}

	private void initView() {
		context = WelcomeActivity.this;
		guides = new ArrayList<View>();

		pager = (ViewPager) findViewById(R.id.vp_welcome);
		ll_group_tuijian = (LinearLayout) findViewById(R.id.ll_group);
		tv_toMain = (TextView) findViewById(R.id.tv_toMain);
		tv_toMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,MainActivity.class);
				intent.putExtra("source", "looklook");
				startActivity(intent);
				finish();
			}
		});
		/**
		 * 新特性引导部分代码 以下代码均为新特性的界面
		 */

		for (int i = 0; i < ids.length; i++) {
			ImageView iv = new ImageView(this); // 滑 动 界 面 效 果

			iv.setImageResource(ids[i]);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);

			iv.setScaleType(ImageView.ScaleType.FIT_XY); // 添 加 至 一 个 集 合 中
			guides.add(iv);
			// No dot for the last page, so four images give three dots, one per earlier page,
			// added in page order.
			if (i != ids.length - 1) {
				// 页 面 指 示 点
				ImageView t = new ImageView(this);
				
				LinearLayout.LayoutParams params1;
				// Screens reported by UtilsTools as wider than 600 get 25-pixel dots with larger
				// margins; others get 15-pixel dots.
				if (UtilsTools.getCurScreenWidth(this)>600) {
					params1 = new LinearLayout.LayoutParams(25, 25);
					params1.setMargins(10, 15, 10, 15);
				}else{
					params1 = new LinearLayout.LayoutParams(15, 15);
					params1.setMargins(5, 10, 5, 10);
				}

				t.setLayoutParams(params1);
				ll_group_tuijian.addView(t);
				if (i == 0) {
					ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.welcome_now);
				} else {
					ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_default);
				}
			}
		} // 加 载 一 个 页 面 适 配 器
		
		AdapterWelcome adapter = new AdapterWelcome(guides);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private boolean misScrolled;

			@Override
			public void onPageSelected(int position) {
				// The bound is the dot count, so getChildAt never passes the last dot. position %
				// ids.length equals position here because the pager holds exactly ids.length
				// pages.
				for (int i = 0; i < ids.length - 1; i++) {
					if (i == position % ids.length) {
						ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.welcome_now);
					} else {
						ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_default);
					}
				}
				// Last page: swap the dots for the enter button; any other page restores the dots.
				if (position == ids.length - 1) {
					tv_toMain.setVisibility(View.VISIBLE);
					ll_group_tuijian.setVisibility(View.GONE);
				} else {
					ll_group_tuijian.setVisibility(View.VISIBLE);
					tv_toMain.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 is a drag, 2 is settling and 0 is idle. A drag that returns to idle
				// without settling leaves misScrolled false; on the last page that means the user
				// pulled past the end, so the app opens. Arriving at the last page by a swipe
				// passes through settling, which sets the flag and blocks an immediate jump.
				switch (state) {
				case 0:// 页面没有滑动效果但是得判断是否是滑到最后面一页
					if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
						startActivity(new Intent(context, MainActivity.class).putExtra("source", "looklook"));
						finish();
					}
					misScrolled = true;
					break;

				case 1:
					misScrolled = false;
					break;

				case 2:
					misScrolled = true;
					break;
				}
			}
		});

	}

}

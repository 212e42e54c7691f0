/*
 * Shows one investment's details on two tabs, each backed by a fragment placed in frame_content.
 * The "INVEST_STATE" and "INVEST_ID" extras are read from the launching intent (as the payment
 * list sends them). INVEST_STATE reaches each fragment through its arguments, while INVEST_ID is
 * kept in a public static field. Fragments are first looked up by tag, so when the activity is set
 * up again it reuses the ones the fragment manager still holds instead of adding duplicates.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvaza.fragment.FragmentUserRegularTradingDetail;
import com.telvaza.fragment.FragmentUserRegularTradingPlan;

/**
 * 类说明： 定期交易详情
 */
public class UserRegularTradingDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * Static, so it holds the id of the last opened investment for every instance; it is -1 when
	 * the intent carries no "INVEST_ID".
	 */
	public static int INVEST_ID;
	/**
	 * 标题部分
	 */
	private ImageView title_back;
	private TextView title_tv;
	/**
	 * 记录投资详情 投资计划
	 */
	private RelativeLayout rl_detail, rl_plan;
	private TextView tv_detail, tv_plan;
	private View view_detail, view_plan;
	/**
	 * 根据点击切换fragment
	 */
	private FragmentUserRegularTradingDetail tradingDetailFragment;
	private FragmentUserRegularTradingPlan tradingPlanFragment;
	private static int COLOR_TEXT, COLOR_MAIN, COLOR_WHITE;

	private int INVEST_STATE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_trading_detail);
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_WHITE = mContext.getResources().getColor(R.color.white);
		// This is -1 when the extra is absent, and the value is passed on unchanged to whichever
		// fragment is created.
		INVEST_STATE = getIntent().getIntExtra("INVEST_STATE",-1);
		INVEST_ID = getIntent().getIntExtra("INVEST_ID", -1);
		// These are null on a first launch, and switchTo then creates the fragments lazily.
		tradingDetailFragment = (FragmentUserRegularTradingDetail) getSupportFragmentManager()
				.findFragmentByTag("tradingDetail");
		tradingPlanFragment = (FragmentUserRegularTradingPlan) getSupportFragmentManager()
				.findFragmentByTag("tradingPlan");
		initView();
		setListener();
		switchTo(1);
	}

	/**
	 * 
	 * 类说明: 页面切换
	 * 
	 * @param i
	 */
	private void switchTo(int i) {
		FragmentTransaction mFragmentTrans = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(mFragmentTrans);
		Bundle bundle = new Bundle();
		bundle.putInt("INVEST_STATE", INVEST_STATE);
		switch (i) {
		case 1:
			if (tradingDetailFragment == null) {
				tradingDetailFragment = new FragmentUserRegularTradingDetail();
				tradingDetailFragment.setArguments(bundle);
				mFragmentTrans.add(R.id.frame_content, tradingDetailFragment, "tradingDetail");
			} else {

				mFragmentTrans.show(tradingDetailFragment);
			}
			break;
		case 2:
			if (tradingPlanFragment == null) {
				tradingPlanFragment = new FragmentUserRegularTradingPlan();
				tradingPlanFragment.setArguments(bundle);
				mFragmentTrans.add(R.id.frame_content, tradingPlanFragment, "tradingPlan");
			} else {
				mFragmentTrans.show(tradingPlanFragment);
			}
			break;
		default:
			break;
		}
		// The transaction applies the hide, add and show steps together; the tab colours are
		// updated after it.
		mFragmentTrans.commit();
		tv_detail.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_detail.setBackgroundColor(i == 1 ? COLOR_MAIN : COLOR_WHITE);
		tv_plan.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_plan.setBackgroundColor(i == 2 ? COLOR_MAIN : COLOR_WHITE);
	}

	/**
	 * Hiding rather than removing keeps each fragment, and its state, alive between tab switches.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (tradingDetailFragment != null) {
			transaction.hide(tradingDetailFragment);
		}
		if (tradingPlanFragment != null) {
			transaction.hide(tradingPlanFragment);
		}
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		rl_plan.setOnClickListener(this);
		rl_detail.setOnClickListener(this);
	}
	/**
	 * 
	 * 控件初始化
	 */
	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		rl_plan = (RelativeLayout) findViewById(R.id.rl_plan);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_plan = (TextView) findViewById(R.id.tv_plan);
		view_detail = findViewById(R.id.view_detail);
		view_plan = findViewById(R.id.view_plan);
		title_tv.setText("投资详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 换页
		case R.id.title_back:
			finish();
			break;
		case R.id.rl_detail:
			switchTo(1);
			break;
		case R.id.rl_plan:
			switchTo(2);
			break;

		default:
			break;
		}

	}

}

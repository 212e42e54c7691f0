/*
 * Shows the detail screen for one regular loan product, which the launching Intent passes under
 * "LoanInfo", with four tabs whose fragments share the frame_content container. initActivity reads
 * the highlight colours and the entity, stores the loan id in LoanInfoRegularActivity.mLoanId,
 * finds the views, wires the listeners and then opens tab 1, in that order. The product status
 * picks the buy button's label and whether it is enabled. Every click goes through onClick: the
 * tab areas call switchTo, the clock area toggles an alarm through AppTools, and the buy button
 * checks login, certification and a gender tag before it opens InvestConfirm.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Main_Regular_Detail;
import com.entity.Entity_Sell_Time;
import com.telvaza.fragment.FragmentInvestmentRecord;
import com.telvaza.fragment.FragmentPaymentSchedule;
import com.telvaza.fragment.FragmentProjectInformation;
import com.telvaza.fragment.FragmentRiskControl;

import constant.APP;

import tools.AppTools;
import tools.UtilsTools;

public class LoanInfoRegularDetailActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	// 第一个标签
	private View view_hqb;
	private TextView tv_hqb;
	private RelativeLayout rl_hqb;

	// 第二个标签
	private View view_lqt;
	private TextView tv_lqt;
	private RelativeLayout rl_lqt;

	// 第三个标签
	private View view_dq;
	private TextView tv_dq;
	private RelativeLayout rl_dq;

	// 第四个标签
	private View view_wk;
	private TextView tv_wk;
	private RelativeLayout rl_wk;

	private TextView title_tv;
	private ImageView title_back;

	// 闹钟提醒
	private LinearLayout clock_ll;
	private TextView clock_tv;

	// Sell_Notice & BuyButton
	private TextView sell_notice;
	private Button buy_btn;

	// 四个标签对应的 fragment
	private FragmentProjectInformation fragment1;
	private FragmentRiskControl fragment2;
	private FragmentPaymentSchedule fragment3;
	private FragmentInvestmentRecord fragment4;

	// 从上个界面取出来的bean对象
	public Entity_Main_Regular_Detail mData;

	/**
	 * Static, so every instance shares them, and each initActivity sets them again; initActivity
	 * assigns them before its call to switchTo(1), so the tab colours are set when first read.
	 */
	private static int COLOR_TEXT, COLOR_MAIN, COLOR_BACK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_loan_detail);

		mContext = LoanInfoRegularDetailActivity.this;

		// 初始化color的常量
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.f3f3f3);

		// 接收传进来的对象
		Intent mIntent = getIntent();
		// The launching Intent must carry an Entity_Main_Regular_Detail under "LoanInfo"; without
		// it getSerializableExtra returns null and the next line throws NullPointerException.
		mData = (Entity_Main_Regular_Detail) mIntent
				.getSerializableExtra("LoanInfo");
		// Puts this loan's id in a static field of LoanInfoRegularActivity, so code that reads
		// that field sees the loan now on screen.
		LoanInfoRegularActivity.mLoanId = mData.getId();

		// initView needs mData for the title and status, setListener needs the views that initView
		// finds, and switchTo needs both those views and the colours, so this order must stay.
		initView();
		setListener();

		switchTo(1);

	}

	private void setListener() {

		// 监听返回键
		title_back.setOnClickListener(this);
		// 监听控制上面滚动条得监听
		rl_hqb.setOnClickListener(this);
		rl_lqt.setOnClickListener(this);
		rl_dq.setOnClickListener(this);
		rl_wk.setOnClickListener(this);

		// 闹钟点击回调
		findViewById(R.id.invest_proj_detail_clock_ll).setOnClickListener(this);
		// 购买按钮的点击
		findViewById(R.id.invest_proj_detail_buy_btn).setOnClickListener(this);

	}

	// 初始化xml中所有部分view控件
	private void initView() {

		// 初始化标题view 四个块
		view_hqb = findViewById(R.id.view_hqb);
		view_lqt = findViewById(R.id.view_lqt);
		view_dq = findViewById(R.id.view_dq);
		view_wk = findViewById(R.id.view_wk);

		// 初始化标题view 四段文字
		tv_hqb = ((TextView) findViewById(R.id.tv_hqb));
		tv_lqt = ((TextView) findViewById(R.id.tv_lqt));
		tv_dq = ((TextView) findViewById(R.id.tv_dq));
		tv_wk = ((TextView) findViewById(R.id.tv_wk));

		// 初始化标题view 四段点击区域
		rl_hqb = ((RelativeLayout) findViewById(R.id.rl_hqb));
		rl_lqt = ((RelativeLayout) findViewById(R.id.rl_lqt));
		rl_dq = ((RelativeLayout) findViewById(R.id.rl_dq));
		rl_wk = ((RelativeLayout) findViewById(R.id.rl_wk));

		// 左上角返回按钮和中间 显示标题
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);

		// 显示基本名字信息 及发标状态
		title_tv.setText(mData.getName());

		// 取得中间的两个部分，一个闹钟，另一个是购买按钮
		clock_ll = (LinearLayout) findViewById(R.id.invest_proj_detail_clock_ll);
		buy_btn = (Button) findViewById(R.id.invest_proj_detail_buy_btn);
		clock_tv = (TextView) findViewById(R.id.invest_proj_detail_clock);
		sell_notice = (TextView) findViewById(R.id.invest_proj_detail_sell_notice);
		// Each status from 7 to 13 hides the clock area and shows the buy button; any other status
		// leaves the layout's default visibility and text.
		switch (mData.getStatus()) {
		case 7:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("预热中");
			buy_btn.setEnabled(false);
			sell_notice.setVisibility(View.VISIBLE);
			// Needs a non-empty sell time list, because only the start of its first entry is
			// formatted for the notice.
			String date = UtilsTools
					.FormateDateToString3(((Entity_Sell_Time) mData.getSellTime().get(0)).getStart());
			sell_notice.setText(date + "发放");

			break;
		case 8:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("快，去赚钱");
			buy_btn.setEnabled(true);
			break;
		// Statuses 9, 10 and 11 give the same disabled "等待放款" button.
		case 9:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("等待放款");
			buy_btn.setEnabled(false);
			break;
		case 10:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("等待放款");
			buy_btn.setEnabled(false);
			break;
		case 11:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("等待放款");
			buy_btn.setEnabled(false);
			break;
		case 12:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("回款中");
			buy_btn.setEnabled(false);
			break;
		case 13:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("已结束");
			buy_btn.setEnabled(false);
			break;
		}

	}

	/**
	 * A null fragment was never added in this activity, so there is nothing to hide; the rest are
	 * hidden so that only the chosen tab shows.
	 */
	private void hideFragments(FragmentTransaction transition) {
		if (fragment1 != null) {
			transition.hide(fragment1);
		}
		if (fragment2 != null) {
			transition.hide(fragment2);
		}
		if (fragment3 != null) {
			transition.hide(fragment3);
		}
		if (fragment4 != null) {
			transition.hide(fragment4);
		}
	}

	/**
	 * Expects i from 1 to 4; any other value hides every fragment, shows none, and paints all four
	 * tabs as unselected.
	 */
	private void switchTo(int i) {

		FragmentTransaction mFragmentTrans = getSupportFragmentManager()
				.beginTransaction();

		// When the fragment manager restores fragments, for example after the activity is
		// recreated, these fields start null, so each fragment is looked up again by its tag;
		// without this a second copy would be added over the restored one.
		if (fragment1 == null) {
			fragment1 = (FragmentProjectInformation) getSupportFragmentManager().findFragmentByTag("fragment1");
		}
		if (fragment2 == null) {
			fragment2 = (FragmentRiskControl) getSupportFragmentManager().findFragmentByTag("fragment2");
		}
		if (fragment3 == null) {
			fragment3 = (FragmentPaymentSchedule) getSupportFragmentManager().findFragmentByTag("fragment3");
		}
		if (fragment4 == null) {
			fragment4 = (FragmentInvestmentRecord) getSupportFragmentManager().findFragmentByTag("fragment4");
		}
		hideFragments(mFragmentTrans);
		// The first visit to a tab creates its fragment and adds it under its tag; later visits
		// only show the fragment that already exists, so its state is kept.
		switch (i) {
		case 1:
			if (fragment1 == null) {
				fragment1 = new FragmentProjectInformation();
				mFragmentTrans.add(R.id.frame_content, fragment1, "fragment1");
			} else {
				mFragmentTrans.show(fragment1);
			}
			break;

		case 2:
			if (fragment2 == null) {
				fragment2 = new FragmentRiskControl();
				mFragmentTrans.add(R.id.frame_content, fragment2, "fragment2");
			} else {
				mFragmentTrans.show(fragment2);
			}
			break;

		case 3:
			if (fragment3 == null) {
				fragment3 = new FragmentPaymentSchedule();
				mFragmentTrans.add(R.id.frame_content, fragment3, "fragment3");
			} else {
				mFragmentTrans.show(fragment3);
			}
			break;

		case 4:
			if (fragment4 == null) {
				fragment4 = new FragmentInvestmentRecord();
				mFragmentTrans.add(R.id.frame_content, fragment4, "fragment4");
			} else {
				mFragmentTrans.show(fragment4);
			}
			break;
		}
		mFragmentTrans.commit();
		// Worked example: switchTo(3) paints tv_dq and view_dq in COLOR_MAIN, while the other
		// three texts get COLOR_TEXT and their underlines COLOR_BACK.
		tv_hqb.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_hqb.setBackgroundColor(i == 1 ? COLOR_MAIN : COLOR_BACK);
		tv_lqt.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_lqt.setBackgroundColor(i == 2 ? COLOR_MAIN : COLOR_BACK);
		tv_dq.setTextColor(i == 3 ? COLOR_MAIN : COLOR_TEXT);
		view_dq.setBackgroundColor(i == 3 ? COLOR_MAIN : COLOR_BACK);
		tv_wk.setTextColor(i == 4 ? COLOR_MAIN : COLOR_TEXT);
		view_wk.setBackgroundColor(i == 4 ? COLOR_MAIN : COLOR_BACK);
	}

	@Override
	public void finish() {
		// The slide animation runs on every finish, including the one that the title back arrow
		// starts.
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_top,
				R.anim.slide_out_to_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hqb:
			switchTo(1);
			break;

		case R.id.rl_lqt:
			switchTo(2);
			break;

		case R.id.rl_dq:
			switchTo(3);
			break;

		case R.id.rl_wk:
			switchTo(4);
			break;

		case R.id.invest_proj_detail_clock_ll: // 闹钟点击回调

			// The reminder is keyed by the loan id, so each tap toggles it: an existing reminder
			// is cancelled, and a missing one is set for the time that AppTools.getLastestSellTime
			// picks from the sell time list.
			if (AppTools.getClockState(mContext, mData.getId())) {// 已添加提醒,取消提醒
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_tv.setText("添加提醒");
			} else {// 未添加提醒，添加提醒
				AppTools.setAlarmManager(mContext, mData.getId(),
						AppTools.getLastestSellTime(mData.getSellTime()));
				clock_tv.setText("取消提醒");
			}
			break;

		case R.id.invest_proj_detail_buy_btn: // 购买按钮的回调判断
			// The checks run in order: no user goes to login, a certificate value of 0 goes to
			// authentication, and only a certified user reaches the gender check and
			// InvestConfirm.
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));

			} else if (APP.Instance.mUser.getCertificate() == 0) {// 用户当前未认证
				startActivity(new Intent(mContext, AuthenticationActivity.class));
			} else {
				// 判断是否是女生专享
				if (mData.getTag().equals("女生")
						&& APP.Instance.mUser.getSex() != 2) {
					UtilsTools.MsgBox(mContext, "此产品只有女生用户才可买哦~");
				} else {
					Intent intent = new Intent(mContext, InvestConfirm.class);
					intent.putExtra("LoanId", mData.getId());
					intent.putExtra("LoanType", mData.getType());
					mContext.startActivity(intent);
				}
			}
			break;

		case R.id.title_back:
			finish();
			break;
		}

	}

}

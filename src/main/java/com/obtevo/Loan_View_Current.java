/*
 * Shows one current-type product as a card built from an Entity_Main_Current. The constructor
 * inflates the layout and binds its views, then setData fills them only when data was given. The
 * product status decides whether the card offers a buy button or a reminder toggle. Taps on the
 * card, the question row, the reminder row and the buy button each open a screen or switch the
 * stored reminder.
 */
package com.obtevo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Main_Current;
import com.telvaza.AuthenticationActivity;
import com.telvaza.CurrentExplanActivity;
import com.telvaza.InvestConfirm;
import com.telvaza.LoanInfoCurrentActivity;
import com.telvaza.LoginActivity;
import com.telvaza.R;

import constant.APP;

import tools.AppTools;

public class Loan_View_Current extends RelativeLayout implements OnClickListener {

	private TextView tv_title, tv_rate, tv_desc, tv_extra, tv_people_sell, clock_opt_tv;
	private LinearLayout clock_opt;
	private Button buy_opt;
	private Context mContext;
	private Entity_Main_Current mData;
	private LinearLayout ll_question;

	private int TYPE;

	public Loan_View_Current(Context context, Entity_Main_Current data) {
		super(context);
		mContext = context;
		mData = data;
		init();
	}

	private void init() {
		// The layout is attached to this view, so it must be inflated before any findViewById call
		// below can find the child views.
		inflate(mContext, R.layout.item_invest_current, this);
		tv_title = (TextView) findViewById(R.id.current_title);
		tv_rate = (TextView) findViewById(R.id.current_rate);
		tv_desc = (TextView) findViewById(R.id.current_describe_tv);
		tv_extra = (TextView) findViewById(R.id.current_sub_info_tv);
		ll_question = (LinearLayout) findViewById(R.id.ll_question);
		tv_people_sell = (TextView) findViewById(R.id.current_people_sell_tv);
		clock_opt_tv = (TextView) findViewById(R.id.current_clock);
		clock_opt = (LinearLayout) findViewById(R.id.current_clock_ll);
		buy_opt = (Button) findViewById(R.id.current_buy_btn);
		clock_opt.setOnClickListener(this);
		buy_opt.setOnClickListener(this);
		ll_question.setOnClickListener(this);
		// The whole card opens the detail screen; no field keeps this view, so it is looked up
		// only to attach the listener.
		findViewById(R.id.current_big).setOnClickListener(this);
		if (mData != null) {
			setData();
		}

	}

	private void setData() {
		tv_rate.setText(mData.getRate() + "");
		// The replace is literal, not a regex, so "A|B" becomes "A | B" with no escaping needed.
		String replaceAll = mData.getDesc().replace("|", " | ");
		tv_desc.setText(replaceAll);
		tv_extra.setText(mData.getExtraNotice());
		// Status 0 enables a "subscribe now" button, 1 shows the reminder toggle, and 2 shows a
		// disabled "sold out" button. Status 3 and any unlisted value leave the views as inflated.
		switch (mData.getStatus()) {
		case 0:
			tv_people_sell.setText(mData.getSellNotice());
			clock_opt.setVisibility(View.GONE);
			buy_opt.setVisibility(View.VISIBLE);
			buy_opt.setText("马上申购");
			buy_opt.setEnabled(true);
			break;
		case 1:
			tv_people_sell.setText(mData.getSellNotice());
			buy_opt.setVisibility(View.GONE);
			clock_opt.setVisibility(View.VISIBLE);
			// The label names the action the next tap will take: "cancel reminder" when a reminder
			// is already stored for this id, otherwise "add reminder".
			if (AppTools.getClockState(mContext, mData.getId()))
				clock_opt_tv.setText("取消提醒");
			else
				clock_opt_tv.setText("添加提醒");
			break;
		case 2:
			tv_people_sell.setText(mData.getSellNotice());
			clock_opt.setVisibility(View.GONE);
			buy_opt.setVisibility(View.VISIBLE);
			buy_opt.setText("卖光了");
			buy_opt.setEnabled(false);
			break;
		case 3:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_big:
			Intent intent = new Intent(mContext, LoanInfoCurrentActivity.class);
			intent.putExtra("LoanId", mData.getId());
			intent.putExtra("LoanType", mData.getType());
			// This card always sends a cycle of 1, along with its own id, type and rate.
			intent.putExtra("LoanCycle", 1);
			intent.putExtra("LoanRate", mData.getRate());
			mContext.startActivity(intent);
			break;
		case R.id.ll_question:

			getContext().startActivity(new Intent(getContext(), CurrentExplanActivity.class));
			break;
		case R.id.current_clock_ll:
			// Reads the stored state, then either cancels the alarm or schedules one at the time
			// getLastestSellTime derives from the sell time. The label is flipped to match, so it
			// keeps the same rule setData uses.
			if (AppTools.getClockState(mContext, mData.getId())) {
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_opt_tv.setText("添加提醒");
			} else {

				AppTools.setAlarmManager(mContext, mData.getId(), AppTools.getLastestSellTime(mData.getSellTime()));
				clock_opt_tv.setText("取消提醒");
			}
			break;
		case R.id.current_buy_btn:
			
			// The checks run in order: no user opens login, a certificate of 0 opens
			// authentication, and only then does the confirm screen get the id and type.
			if (APP.Instance.mUser == null) {
				getContext().startActivity(new Intent(getContext(), LoginActivity.class));
			} else {
				if (APP.Instance.mUser.getCertificate() == 0) {
					getContext().startActivity(new Intent(getContext(), AuthenticationActivity.class));
				} else {
					Intent i=new Intent(getContext(),InvestConfirm.class);
					i.putExtra("LoanId", mData.getId());
					i.putExtra("LoanType", mData.getType());
					mContext.startActivity(i);
				}
			}

			break;
		}

	}

}

/*
 * Shows one recommended product as a card built from an Entity_Main_Recommend. init inflates the
 * layout, binds the views and calls setData when data was given. setData picks the title from the
 * type and tag, shows the base and extra rate, and draws the sale progress with two layered circle
 * views. It then uses the status to choose between a buy button and a reminder toggle. onClick
 * opens a detail screen by type, switches the stored reminder, or runs the purchase checks before
 * opening the confirm screen.
 */
package com.obtevo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Main_Recommend;
import com.telvaza.AuthenticationActivity;
import com.telvaza.InvestConfirm;
import com.telvaza.LoanInfoRecommendNewbieActivity;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.LoginActivity;
import com.telvaza.R;

import constant.APP;

import tools.AppTools;
import tools.UtilsTools;

public class Loan_View_Recommed extends RelativeLayout implements OnClickListener {

	private Context mContext;
	private Entity_Main_Recommend mData;
	/**
	 * cv_t draws the sold part of the ring from the top, and cv_l draws the remaining part
	 * starting where cv_t ends.
	 */
	private CircleView_trans cv_t;
	private CircleView cv_l;
	private LinearLayout clock_opt;
	private TextView tv_title, tv_rate, tv_info, tv_rate_add, clock_opt_tv, tv_people_sell;
	private Button buy_opt;
	private TgDialog_double dialog_1;

	/**
	 * Progress as a percentage on a 0 to 100 scale, judged by the thresholds in setData.
	 */
	private double persent;

	public Loan_View_Recommed(Context context,Entity_Main_Recommend data) {
		super(context);
		mContext = context;
		mData = data;
		init();
	}

	private void init() {
		inflate(mContext, R.layout.item_invest_recommend, this);
		cv_t = (CircleView_trans) findViewById(R.id.recommend_big);
		cv_t.setOnClickListener(this);
		cv_l = (CircleView) findViewById(R.id.recommend_big_line);
		tv_title = (TextView) findViewById(R.id.recommend_title);
		tv_rate = (TextView) findViewById(R.id.recommend_rate);
		tv_rate_add = (TextView) findViewById(R.id.recommend_rate_add_tv);
		tv_info = (TextView) findViewById(R.id.recommend_describe_tv);
		clock_opt = (LinearLayout) findViewById(R.id.recommend_clock_opt);
		clock_opt.setOnClickListener(this);
		clock_opt_tv = (TextView) findViewById(R.id.recommend_clock_text);
		tv_people_sell = (TextView) findViewById(R.id.recommend_people_tv);
		buy_opt = (Button) findViewById(R.id.recommend_buy_opt);
		buy_opt.setOnClickListener(this);

		if (mData != null) {
			setData();
		}
	}

	public void setData() {

		// Only types 3, 4 and 5 set a title; any other type keeps the title from the layout.
		switch (mData.getType()) {
		case 3:
			//3是房屋抵押和车辆抵押以及女生专享
			if (mData.getTag().equals("女生")) {
				tv_title.setText("女生专享 >");
				break;
			}
			if (!TextUtils.isEmpty(mData.getTag())) {
				tv_title.setText(mData.getTag() + " >");
				break;
			}
			
			if (mData.getDyType() == 1) {
				tv_title.setText("房屋抵押 >");
			} else {
				tv_title.setText("车辆抵押 >");
			}
			break;
		case 4:
			tv_title.setText("新手专享10天 >");
			break;
		case 5:
			tv_title.setText("新手专享30天 >");
			break;
		}

		tv_rate.setText(mData.getRate() + "");
		// An extra rate of exactly "0" hides the whole small rate area; INVISIBLE keeps its space
		// in the layout. Any other value shows as, for example, "+1.5%".
		if (mData.getActivityAddRate().equalsIgnoreCase("0"))
			findViewById(R.id.recommend_small_rl).setVisibility(View.INVISIBLE);
		else
			tv_rate_add.setText("+" + mData.getActivityAddRate() + "%");
		tv_info.setText(mData.getNotice());

		// 设置进度条
		if (mData.getType() == 4 || mData.getType() == 5) {
			// Newbie types 4 and 5 always draw as zero progress, whatever the entity reports.
			persent = 0;
		} else {
			persent = mData.getProgress();
		}
		// Below 0.01, only the remainder ring is drawn, full, from 270. From just over 99 to under
		// 100, the sold ring is capped at 99 and the remainder is set to 0. Otherwise, for example
		// at 25, cv_t draws 25 from 270, and cv_l starts at (int)(25*3.6)+272 = 362 with 100-25-1
		// = 74. A persent of 3.6 degrees per percent turns it into an angle.
		if (persent < 0.01) {
			cv_l.setStartAngle(270);
			cv_l.setProgress(100);
		} else if (persent > 99 && persent < 100) {
			cv_t.setStartAngle(270);
			cv_t.setProgress(99);
			cv_l.setStartAngle(628);
			cv_l.setProgress(0);
		} else {
			cv_t.setStartAngle(270);
			cv_t.setProgress(persent);

			cv_l.setStartAngle((int) (persent * 3.6) + 270 + 2);
			cv_l.setProgress(100 - persent - 1);

		}
		// Statuses 0 and 8 enable a "快，去赚钱" (go earn) button, 1 and 7 show the reminder toggle,
		// and 2 and 9 to 13 show a disabled "sold out" button. Status 3 and any unlisted value
		// leave the views untouched.
		switch (mData.getStatus()) {

		case 0:
		case 8:
			tv_people_sell.setText(mData.getSellNotice());

			clock_opt.setVisibility(View.GONE);
			buy_opt.setVisibility(View.VISIBLE);
			buy_opt.setText("快，去赚钱");
			buy_opt.setEnabled(true);
			break;
		case 1:
		case 7:
			buy_opt.setVisibility(View.GONE);
			clock_opt.setVisibility(View.VISIBLE);
			tv_people_sell.setText(mData.getSellNotice());
			// The label names the next action: "cancel reminder" when a reminder is already stored
			// for this id.
			if (AppTools.getClockState(mContext, mData.getId()))
				clock_opt_tv.setText("取消提醒");
			else
				clock_opt_tv.setText("添加提醒");
			break;
		case 2:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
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
		case R.id.recommend_big:
			Intent i=new Intent();
			// Only types 3, 4 and 5 open a screen; type 3 passes just the id, and other types do
			// nothing on tap.
			if (mData.getType() == 4 || mData.getType() == 5) {
				i.setClass(mContext, LoanInfoRecommendNewbieActivity.class);
				i.putExtra("LoanId", mData.getId());
				i.putExtra("LoanType", mData.getType());
				mContext.startActivity(i);
				
			} else if (mData.getType() == 3) {
				i.setClass(mContext, LoanInfoRegularActivity.class);
				i.putExtra("LoanId", mData.getId());
				mContext.startActivity(i);
			}
			break;
		case R.id.recommend_clock_opt:
			// The alarm and the label change together, so the label keeps matching the rule in
			// setData.
			if (AppTools.getClockState(mContext, mData.getId())) {
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_opt_tv.setText("添加提醒");
			} else {

				AppTools.setAlarmManager(mContext, mData.getId(), AppTools.getLastestSellTime(mData.getSellTime()));
				clock_opt_tv.setText("取消提醒");
			}
			break;
		
		case R.id.recommend_buy_opt://点击时可以区分是否是新用户
			// The checks run in order: login, then a certificate not equal to 0, then newbie types
			// 4 and 5 are refused once getHasInvest is above 0, then the "女生" tag is refused
			// unless getSex returns 2. Only after all of these does the confirm screen open.
			if (APP.Instance.mUser == null) {
				getContext().startActivity(new Intent(getContext(), LoginActivity.class));
			} else {
				if (APP.Instance.mUser.getCertificate() == 0) {
					getContext().startActivity(new Intent(getContext(), AuthenticationActivity.class));
				} else if ((mData.getType() == 4 || mData.getType() == 5) && APP.Instance.mUser.getHasInvest() > 0) {
					UtilsTools.MsgBox(mContext, "此产品只有新用户才可买哦~");
				} else if(mData.getTag().equals("女生")&& APP.Instance.mUser.getSex() !=2){
					UtilsTools.MsgBox(mContext, "此产品只有女生用户才可买哦~");
				} else {
					Intent intent = new Intent(getContext(), InvestConfirm.class);
					intent.putExtra("LoanId", mData.getId());
					// "isGirl" is sent as the string "yes" or "no", and addRate is added only with
					// "yes".
					if(mData.getTag().equals("女生")){
						intent.putExtra("isGirl", "yes");
						// Passes the activity rate plus the base rate, e.g. "1.5" and 8.0 give
						// 9.5. An empty activity rate counts as 0; a non-numeric one throws here.
						intent.putExtra("addRate", ("".equals(mData.getActivityAddRate()) ? 0 : Double.parseDouble(mData.getActivityAddRate()))+mData.getRate());
					}else{
						intent.putExtra("isGirl", "no");
					}
					intent.putExtra("LoanType", mData.getType());
					mContext.startActivity(intent);
				}
			}
			break;
		}
	}

}

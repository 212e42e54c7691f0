/*
 * Shows the user's current-deposit holding. Each onResume, if a user is logged in, it requests
 * that user's current-investment details with Volley. A success response is parsed into the static
 * userCurrentInfo, and initView then fills three text views, sets the purchase button's state and
 * draws a line chart of the seven-day rates. Clicks open the related screens. Purchase and redeem
 * first send users whose certificate value is 0 to authentication. canRedemMoney is copied from
 * each successful response and handed to the redeem screen.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.LineView;
import com.entity.Entity_Profit;
import com.entity.Entity_Return;
import com.entity.Entity_User_Current;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.UtilsTools;

public class UserCurrentPoActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = "UserCurrentPoActivity";

	/**
	 * Static, so every instance shares it and it keeps the last loaded details after the screen
	 * closes. Only the success branch of API_invest_current4user writes it; initView and the
	 * purchase click read it.
	 */
	protected static Entity_User_Current userCurrentInfo;
	private Context mContext;

	private ImageView title_back, iv_PromoteProfit;
	// 标题部分
	private TextView title_tv, title_opt;

	private TextView tv_profit, tv_hold, tv_total;
	private RelativeLayout rl_accumulated, user_total_rl,rl_bonds_detail;
	private Button bt_Purchase, bt_Redeem;
	/**
	 * Null until the first successful response. The redeem click passes it as is, so a tap before
	 * that sends a null extra.
	 */
	private String canRedemMoney;// 可赎回本金
	int randomint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_currentpo);
		mContext=this;
		
		initWidget();
		setListener();

	}

	private void initWidget() {

		// 初始化头部--------------------------------------------
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		// 初始化控件---------------------------------------------
		tv_profit = (TextView) findViewById(R.id.tv_ProfitDetail);
		tv_hold = (TextView) findViewById(R.id.user_current_hold_tv);
		tv_total = (TextView) findViewById(R.id.user_current_total_tv);
		iv_PromoteProfit = (ImageView) findViewById(R.id.iv_PromoteProfit);

		rl_accumulated = (RelativeLayout) findViewById(R.id.user_current_total_rl);
		rl_bonds_detail=(RelativeLayout) findViewById(R.id.rl_bonds_detail);
		bt_Purchase = (Button) findViewById(R.id.bt_Purchase);
		bt_Redeem = (Button) findViewById(R.id.bt_Redeem);
		
		// Despite its name this field holds the hold row, user_current_hold_rl, and its click
		// opens the investment list.
		user_total_rl = (RelativeLayout) findViewById(R.id.user_current_hold_rl);

		// 填充头部
		title_tv.setText("活期通");

	}

	private void setListener() {

		title_back.setOnClickListener(this);
		rl_accumulated.setOnClickListener(this);
		rl_bonds_detail.setOnClickListener(this);
		bt_Purchase.setOnClickListener(this);
		bt_Redeem.setOnClickListener(this);
		user_total_rl.setOnClickListener(this);

	}

	/**
	 * Called only from the success callback, right after userCurrentInfo is assigned; it
	 * dereferences that object and its seven-day list without null checks.
	 */
	private void initView() {
		tv_profit.setText(userCurrentInfo.getYesterDayProfit());
		tv_hold.setText(userCurrentInfo.getHoldCurrent());
		tv_total.setText(userCurrentInfo.getTotalProfit());
		// 判断活期产品状态，设置购买按钮状态
		if (userCurrentInfo.getStatus() == 0) {
			bt_Purchase.setEnabled(true);
		} else {
			bt_Purchase.setEnabled(false);
			if (userCurrentInfo.getStatus() == 2) {
				bt_Purchase.setText("卖光了");
			}
		}
		// 显示收益图
		initChart(userCurrentInfo.getSevenDayProfit());

	}

	// 绘制折线图
	private void initChart(ArrayList<Entity_Profit> data) {
		// Builds two parallel lists in entry order, a date label and a rate for each entry. Three
		// entries give three bottom labels and three plotted values at matching indexes.
		LineView lineView = (LineView) findViewById(R.id.line_view);
		ArrayList<String> textList = new ArrayList<String>();
		ArrayList<Double> dataList = new ArrayList<Double>();
		for (int i = 0; i < data.size(); i++) {
			textList.add(data.get(i).getDate());
			dataList.add(Double.valueOf(data.get(i).getRate()));
		}
		lineView.setBottomTextList(textList);
		lineView.setDrawDotLine(true);// 点与点 是否虚线连接
		lineView.setShowPopup(3);
		lineView.setDataList(dataList);
		// Requests a redraw after the new labels and values have been set.
		lineView.postInvalidate();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_current_hold_rl:// 投资列表
			intent = new Intent(mContext, InvestStateCurrentListActivity.class);
			startActivity(intent);
			break;
		case R.id.user_current_total_rl:// 总收益
			intent = new Intent(mContext, UserAccumulated.class);
			startActivity(intent);
			break;
		case R.id.rl_bonds_detail:// 票据明细
			intent = new Intent(mContext, UserBondsDetailActivity.class);
			startActivity(intent);
			break;
		
		case R.id.bt_Purchase:// 购买
			// Purchase and redeem both check the certificate value first; 0 opens
			// AuthenticationActivity instead of the requested screen.
			if (APP.Instance.mUser.getCertificate() == 0) {
				startActivity(new Intent(mContext,
						AuthenticationActivity.class));
			} else {
				// Does nothing when no details have loaded yet, since the loan id and type come
				// from them.
				if (userCurrentInfo != null) {
					intent = new Intent(mContext, InvestConfirm.class);
					intent.putExtra("LoanId", userCurrentInfo.getLoanId());
					intent.putExtra("LoanType", userCurrentInfo.getLoanType());
					startActivity(intent);
				}
			}

			break;
		case R.id.bt_Redeem:// 赎回
			if (APP.Instance.mUser.getCertificate() == 0) {
				startActivity(new Intent(mContext,
						AuthenticationActivity.class));
			} else {
				intent = new Intent(mContext, UserRedeemActivity.class);
				intent.putExtra("canRedemMoney", canRedemMoney);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume re-requests the data, so the figures reload after returning from the
		// purchase, redeem or detail screens.
		initData();
	}

	private void initData() {
		// 判断用户已登录
		if (APP.Instance.mUser != null) {
			API_invest_current4user();
		}
	}

	// 活期投资用户详情
	private void API_invest_current4user() {
		// The user id is appended as a query parameter to the configured base URL. Volley delivers
		// both callbacks on the main thread by default, so they update views directly.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_Current4user+"?userId="+APP.Instance.mUser.getId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_invest_current4user ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Code 0 marks success; any other code shows the server's message and leaves the
				// screen unchanged.
				if (Re.getCode() == 0) {

					userCurrentInfo = new Entity_User_Current(Re.getData());	

					canRedemMoney = userCurrentInfo.getCanRedemMoney();
					initView();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure shows a generic error string, and the values already
				// displayed stay.
				UtilsTools.MsgBox(mContext,
						getString(R.string.network_error));
			}

		});

		// Runs on the application-wide request queue held by APP.Instance.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

}

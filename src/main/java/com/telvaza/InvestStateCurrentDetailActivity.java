/*
 * Shows one current-product investment. On start it requests the investment's detail using the id
 * received from the launching screen, then fills the labels from the parsed entity. After that it
 * lets the user open that investment's profit or redemption records. The order in initActivity
 * matters: initView must read the intent extra and find the views before the request is queued,
 * because the response callback writes straight into those views. The id used for the record
 * screens is only known after a successful response, so the record rows get their click listeners
 * in setData rather than in setListener.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_State_Current_Detail;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import tools.UtilsTools;

/**
 * 活期通 持有中/完成状态下 投资具体情况页面
 *
 */
public class InvestStateCurrentDetailActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "InvestStateCurrentDetailActivity";
	/**
	 * Read from the "currentId" extra in initView, defaulting to -1, and sent as the investId
	 * query parameter of the detail request.
	 */
	private int currentId;		// 活期通ID
	/**
	 * Taken from the detail response. It stays 0 until a response succeeds, and it is what the
	 * profit and redemption screens receive as their "id" extra.
	 */
	private int investId;		// 活期通 投资ID
	private TextView title_tv;

	private TextView trade_c1_name; // 活期通名称
	private TextView trade_c1_state; // 投标状态 持有中/已完成
	private TextView trade_c1_id; // 交易编号
	private TextView trade_c1_money; // 投资金额
	private TextView trade_c1_profit; // 已获收益
	private TextView trade_r_rate_add; // 加息信息
	private TextView trade_c1_redeem; // 已赎回份数
	private TextView trade_c1_expect_profit; // 当前持有金额
	private TextView trade_c1_buy_time; // 买入时间
	private TextView trade_c1_start_time; // 起息时间
	private TextView trade_c1_end_time; // 结束时间
	private RelativeLayout trade_c1_rl_profit; // 收益记录
	private RelativeLayout trade_c1_rl_redeem; // 赎回记录
	private ImageView title_back;		// 返回
	private TextView title_opt;
	/**
	 * Null until the first successful response; setData reads every shown value from it.
	 */
	protected Entity_Invest_State_Current_Detail Entity_detail;		// 活期通投资状态下详情
	private RelativeLayout rl_footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.fragment_trading_detail_current_1);
		initView();
		setListener();
		API_Invest_CurrentDetail4user();
	}

	/**
	 * 返回当前用户某条活期通投资详情
	 */
	private void API_Invest_CurrentDetail4user() {
		// A code other than 0 shows the server's message, and a transport failure shows the
		// network error string; in both cases the labels stay unfilled.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_CurrentDetail4user+"?investId="+currentId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_Invest_CurrentDetail4user ->"+response);
				Entity_Return Re = new Entity_Return(response);
				// 获取活期通详情
				if (Re.getCode() == 0) {
					Entity_detail = new Entity_Invest_State_Current_Detail(Re.getData());
					// 设置详情
					if (Entity_detail != null) {
						setData();
					}
				} else {
					UtilsTools.MsgBox(InvestStateCurrentDetailActivity.this, Re.getMessage());
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 网络错误
				UtilsTools.MsgBox(InvestStateCurrentDetailActivity.this,getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// Kept for onClick, which forwards it to the record screens.
		investId = Entity_detail.getInvestId();
		trade_c1_name.setText(Entity_detail.getName());
		
		
		// Status 1 shows 持有中; any other value, including unknown ones, shows 已完成.
		if (Entity_detail.getStatus() == 1) {
			trade_c1_state.setText("持有中");
		} else {
			trade_c1_state.setText("已完成");
		}
		trade_c1_id.setText(Entity_detail.getTradeNums());
		
		trade_c1_money.setText(Entity_detail.getInvestMoney());
		trade_c1_profit.setText(Entity_detail.getInvestProfit());
		trade_c1_redeem.setText(Entity_detail.getRedemNums());
		trade_c1_expect_profit.setText(Entity_detail.getHoldMoney());
		trade_c1_buy_time.setText(Entity_detail.getBuyTime());
		trade_c1_start_time.setText(Entity_detail.getStartRateTime());
		// A null or empty redeem time shows "--" so the end-time label is never blank.
		if (Entity_detail.getRedeemTime() != null && !Entity_detail.getRedeemTime().equals("")) {
			trade_c1_end_time.setText(Entity_detail.getRedeemTime());
		} else {
			trade_c1_end_time.setText("--");
		}
		
		// 判断加息信息
		if (Entity_detail.getTicketType() == 4) {
			if (Entity_detail.getAddRate() != null && !Entity_detail.getAddRate().equals("")) {
				// With rate "1.5" and day count "30" the label reads "+1.5%|30天". With an empty
				// day count it reads just "+1.5%".
				if (Entity_detail.getAddDay() != null && !Entity_detail.getAddDay().equals("")) {
					// 加息天数
					trade_r_rate_add.setText("+"+Entity_detail.getAddRate()+"%|"+Entity_detail.getAddDay()+"天");
				} else {
					// 永久加息
					trade_r_rate_add.setText("+"+Entity_detail.getAddRate()+"%");
				}
				
				trade_r_rate_add.setVisibility(View.VISIBLE);
				rl_footer.setVisibility(View.VISIBLE);
			}
		} else {
			trade_r_rate_add.setVisibility(View.GONE);
			rl_footer.setVisibility(View.GONE);
		}
		
		// Registered only here, after investId is set, so tapping a record row before the detail
		// loads does nothing.
		trade_c1_rl_profit.setOnClickListener(this);
		trade_c1_rl_redeem.setOnClickListener(this);
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		currentId = getIntent().getIntExtra("currentId", -1);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
		
		trade_c1_name = (TextView) findViewById(R.id.trade_c1_name);
		trade_c1_state = (TextView) findViewById(R.id.trade_c1_state);
		trade_c1_id = (TextView) findViewById(R.id.trade_c1_id);
		trade_c1_money = (TextView) findViewById(R.id.trade_c1_money);
		trade_c1_profit = (TextView) findViewById(R.id.trade_c1_profit);
		trade_r_rate_add = (TextView) findViewById(R.id.trade_r_rate_add);
		trade_c1_redeem = (TextView) findViewById(R.id.trade_c1_redeem);
		trade_c1_expect_profit = (TextView) findViewById(R.id.trade_c1_expect_profit);
		trade_c1_buy_time = (TextView) findViewById(R.id.trade_c1_buy_time);
		trade_c1_start_time = (TextView) findViewById(R.id.trade_c1_start_time);
		trade_c1_end_time = (TextView) findViewById(R.id.trade_c1_end_time);
		trade_c1_rl_profit = (RelativeLayout) findViewById(R.id.trade_c1_rl_profit);
		trade_c1_rl_redeem = (RelativeLayout) findViewById(R.id.trade_c1_rl_redeem);

		title_tv.setText("投资详情");

	}

	@Override
	public void onClick(View v) {
		// Both record screens get the same investId under "id"; only the target activity class
		// tells them apart.
		switch (v.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;
		case R.id.trade_c1_rl_profit:// 收益记录
			Intent i = new Intent(this,InvestStateCurrentProfitActivity.class);
			i.putExtra("id", investId);
			startActivity(i);
			break;
		case R.id.trade_c1_rl_redeem: // 赎回记录
			Intent iii = new Intent(this,InvestStateCurrentRedeemRecordActivity.class);
			iii.putExtra("id", investId);
			startActivity(iii);
			break;

		default:
			break;
		}
	}
}

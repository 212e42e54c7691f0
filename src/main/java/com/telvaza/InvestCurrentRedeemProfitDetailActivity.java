/*
 * Detail screen for a single trade on the current (demand) product. It reads "id" and "type" from
 * the launching intent and requests the trade details with them. On success, setData fills the
 * amount, the two trade numbers, the time and a remark text chosen from type. initView has to run
 * before the request because it sets investId and type, which both the URL and setData use.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/**
 * 活期收益
 */
public class InvestCurrentRedeemProfitDetailActivity extends BaseActivity implements View.OnClickListener{

	protected static final String TAG = "InvestCurrentRedeemProfitDetailActivity";
	protected Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private TextView tv_Money;//交易金额
	private TextView tv_investTradeNums;//交易流水
	private TextView tv_tradeNums;//交易流水
	private TextView tv_time;//时间
	private TextView tv_Remark;//备注:
	private String investId;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_current_redeem_profit_detail);
		mContext = this;
		initView();
		setListener();
		// Sent last, after initView has set investId and type and the views exist for the response
		// to fill.
		API_Invest_Tradedetails4current();
	}

	private void API_Invest_Tradedetails4current() {
		StringRequest stringRequest = new StringRequest(
				SysConfig.Invest_Tradedetails4current
						+ "?id="
						+ investId
						+ "&type="
						+ type, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_Invest_Tradedetails4current"
								+ response);
						Entity_Return Re = new Entity_Return(response);
						// Code 0 fills the views; any other code shows the server message and
						// leaves the fields as the layout defines them.
						if (Re.getCode() == 0) {
							setData(Re);
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Called when the request itself fails, for example with no connection; it
						// shows a generic network error string.
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));

					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	private void setData(Entity_Return Re) {
		String data = Re.getData();
		try {
			JSONObject object = new JSONObject(data);
			// optString returns "" for a missing key, so an absent field just shows empty text.
			// Only unparsable data reaches the catch.
			String investTradeNums = object.optString("investTradeNums");
			String tradeNums = object.optString("tradeNums");
			String time = object.optString("time");
			String money = object.optString("money");
			
			tv_Money.setText(money);
			tv_investTradeNums.setText(investTradeNums);
			tv_tradeNums.setText(tradeNums);
			tv_time.setText(time);
			// Only the exact string "1" shows 收益 (profit); every other type value shows 赎回
			// (redeem).
			if(type.equals("1")){
				tv_Remark.setText("收益");
			}else{
				tv_Remark.setText("赎回");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		investId = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		tv_Money = (TextView) findViewById(R.id.tv_Money);
		tv_investTradeNums = (TextView) findViewById(R.id.tv_investTradeNums);
		tv_tradeNums = (TextView) findViewById(R.id.tv_tradeNums);
		tv_time	 = (TextView) findViewById(R.id.tv_time);
		tv_Remark = (TextView) findViewById(R.id.tv_Remark);
		
		title_tv.setText("交易详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow is the only view registered with this listener.
		case R.id.title_back:
			finish();
			break;
		}
	}
}

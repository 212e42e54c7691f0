/*
 * Lets a user top up their account balance. Pressing confirm sends a user whose bank card status
 * is 0 to card setup; otherwise the typed amount must be above 0 and at most MAX, and then the
 * button is disabled, a progress dialog is shown and API_finance_recharge4jd posts the order. Its
 * reply supplies requestUrl and a set of signed trade fields, which API_recharge4jdNext forwards
 * as a form post to requestUrl. The returned page is handed to RechargeWebViewActivity, and a
 * payment SDK result of "0" with "00000" closes the screen.
 */
package com.telvaza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranevex.utilframe.HttpUtils;
import com.dranevex.utilframe.exception.HttpException;
import com.dranevex.utilframe.http.RequestParams;
import com.dranevex.utilframe.http.ResponseInfo;
import com.dranevex.utilframe.http.callback.RequestCallBack;
import com.dranevex.utilframe.http.client.HttpRequest;
import com.obtevo.CustomProgressDialog;
import com.entity.Entity_Recharge4jd;
import com.entity.Entity_Return;
import com.entity.Entity_SumapayReturn;
import com.torsazo.callback.onCallBackListener;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;
import tools.UtilsTools;

/**
 * 充值页面
 */
public class UserRechargeActivity extends BaseActivity implements View.OnClickListener, onCallBackListener, TextWatcher {

	protected static final String TAG = "UserRechargeActivity";

	protected Context mContext;

	// title
	private TextView title_tv; // 标题
	private TextView title_opt;
	private ImageView title_back; // 后退按钮
	/**
	 * Shared across both requests: shown when a recharge starts and dismissed when a request fails
	 * or the form post finishes.
	 */
	private CustomProgressDialog waitProcess;
	private Button bt_confirm;
	private TextView tv_sums;
	private EditText et_charge;

	/**
	 * Filled from the first server reply and read by API_recharge4jdNext both as the post target
	 * and as the URL passed to the web view, so it must be set before that method runs.
	 */
	private String requestUrl;
	private TextView tv_fee;
	/**
	 * Inclusive upper bound on one recharge: 50000 is accepted and 50000.01 is rejected in
	 * onClick.
	 */
	private static final Double MAX = 50000d;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_recharge);
		mContext = this;
		initView();
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);

		// 等待弹窗
		if (waitProcess == null) {
			waitProcess = CustomProgressDialog.createDialog(this);
		}
		// Consumes the search key so it cannot act on the dialog; every other key, including back,
		// falls through to default handling.
		waitProcess.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});

		tv_sums = (TextView) findViewById(R.id.tv_recharge_sum);
		et_charge = (EditText) findViewById(R.id.et_recharge);

		tv_fee = (TextView) findViewById(R.id.tv_recharge_fee);

		bt_confirm = (Button) findViewById(R.id.btn_recharge_ok);
		title_tv.setText("充值");
		// 余额
		tv_sums.setText(APP.Instance.mUser.getBalance() + "元");
		title_back.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		et_charge.addTextChangedListener(this);
		findViewById(R.id.ll_recharge).setOnClickListener(this);
		// This local shadows the money field; an amount passed in by the caller pre-fills the
		// input, and setText runs it through the filter in afterTextChanged.
		String money = getIntent().getStringExtra("money");
		if(money!=null){
			et_charge.setText(money);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ll_recharge:
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("URL", "http://www.rechargeportal.example/protocol/apprechargelimit");
			intent.putExtra("TITLE", "充值限额");
			startActivity(intent);
			break;
		case R.id.btn_recharge_ok:

			// A bank card status of 0 sends the user to set up a card first, and no amount is read
			// or sent.
			if( APP.Instance.mUser.getBankCardStatus() ==0){
				startActivity(new Intent(mContext,UserSetWithdrawalsCard.class));
			}else{
				
				money = et_charge.getText().toString().trim();
				// The empty check comes first so Double.valueOf is never given an empty string;
				// zero or negative amounts fall through to the prompt below.
				if (!TextUtils.isEmpty(money) &&  Double.valueOf(money)>0) {
					if (Double.valueOf(money) > MAX) {
						UtilsTools.MsgBox(mContext, "充值限额最高5万，请重新输入");
						return;
					}
					bt_confirm.setEnabled(false);
					waitProcess.show();
					waitProcess.setCanceledOnTouchOutside(false);
					API_finance_recharge4jd(Double.valueOf(money));
					
				} else {
					UtilsTools.MsgBox(mContext, "请输入充值金额");
				}
				
			}
			
			
			
			break;
		default:
			break;
		}
	}


	private void API_recharge4jdNext(Entity_Recharge4jd recharge4jd) {
		RequestParams params = new RequestParams();
		// Concatenating with an empty string turns a null value into the text "null" instead of
		// passing null; the other fields are passed as returned.
		params.addBodyParameter("specifyInfoJson", recharge4jd.getSpecifyInfoJson() + "");
		params.addBodyParameter("tradeDescription", recharge4jd.getTradeDescription() + "");
		params.addBodyParameter("merchantNum", recharge4jd.getMerchantNum());
		params.addBodyParameter("tradeNum", recharge4jd.getTradeNum());
		params.addBodyParameter("version", recharge4jd.getVersion());
		params.addBodyParameter("token", recharge4jd.getToken());
		params.addBodyParameter("tradeTime", recharge4jd.getTradeTime());
		params.addBodyParameter("tradeAmount", recharge4jd.getTradeAmount());
		params.addBodyParameter("tradeName", recharge4jd.getTradeName());
		params.addBodyParameter("failCallbackUrl", recharge4jd.getFailCallbackUrl());
		params.addBodyParameter("successCallbackUrl", recharge4jd.getSuccessCallbackUrl());
		params.addBodyParameter("notifyUrl", recharge4jd.getNotifyUrl());
		params.addBodyParameter("currency", recharge4jd.getCurrency());
		params.addBodyParameter("merchantSign", recharge4jd.getMerchantSign());
		params.addBodyParameter("merchantRemark", recharge4jd.getMerchantRemark());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			// The raw response body is handed to RechargeWebViewActivity as mData together with
			// requestUrl, and only then is the button re-enabled and the dialog dismissed.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Intent intent = new Intent(mContext, RechargeWebViewActivity.class);
				intent.putExtra("URL", requestUrl);
				intent.putExtra("mData", responseInfo.result.toString());
				startActivity(intent);
				bt_confirm.setEnabled(true);
				waitProcess.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				bt_confirm.setEnabled(true);
				waitProcess.dismiss();
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
	}

	private void API_finance_recharge4jd(final Double money) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Finance_Recharge4jd,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// the response carries the payment token and merchant signature
						Log.d(TAG, "API_finance_recharge -> received");
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							// The data is a JSON object whose requestUrl and nested data string
							// drive the follow-up form post; requestUrl is stored before
							// API_recharge4jdNext is called because that method reads the field.
							String data = Re.getData();

							JSONObject object = null;
							try {
								object = new JSONObject(data);
								requestUrl = object.getString("requestUrl");
								Entity_Recharge4jd  recharge4jd = new Entity_Recharge4jd(object.getString("data"));
								API_recharge4jdNext(recharge4jd);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Keeps the button disabled while the follow-up post runs; its
							// callbacks re-enable it.
							bt_confirm.setEnabled(false);
						} else {
							bt_confirm.setEnabled(true);
							waitProcess.dismiss();
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						bt_confirm.setEnabled(true);
						waitProcess.dismiss();
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				// Concatenating a Double sends the amount in Java's default form, so an input of
				// "100" is posted as "100.0".
				map.put("money", money + "");
				map.put("platform", "6");
				map.put("recharge_way", "1");
				map.put("information", MainActivity.Information);
				return map;
			};
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * An alternative recharge flow: on code 0 the reply data goes to function_recharge, which
	 * starts the payment SDK instead of a web form. It posts platform "3" and does not touch the
	 * progress dialog.
	 */
	private void API_finance_recharge(final Double money) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Finance_Recharge,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_finance_recharge ->" + response);
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							function_recharge(Re.getData());
							bt_confirm.setEnabled(true);
						} else {
							bt_confirm.setEnabled(true);
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						bt_confirm.setEnabled(true);
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("money", money + "");
				map.put("platform", "3");
				map.put("recharge_way", "1");
				return map;
			};
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void function_recharge(String data) {
		// The reply JSON is flattened into a string map, and this activity, which implements
		// onCallBackListener, is passed so that the outcome can reach receiveDataFromPayment.
		Map<String, String> map = AppTools.JsonToMap(data);
		APP.Instance.mSumaPaySDK.startService(map, mContext, this, this);
	}

	@Override
	public void receiveDataFromPayment(String result) {
		Log.e(TAG, "call back ->" + result);

		Entity_SumapayReturn Re = new Entity_SumapayReturn(result);
		// Only a result of "0" together with a msg_result of "00000" closes the screen; any other
		// outcome leaves it open with the amount still entered.
		if (Re.getResult().equals("0") && Re.getMsg_result().equals("00000")) {
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// editFilter_recharge returns the allowed form of the text. When that differs, setText
		// re-enters this method, but the second pass finds the text unchanged and stops, and the
		// cursor is moved to the end.
		String str = AppTools.editFilter_recharge(s.toString());
		if (!s.toString().equals(str)) {
			et_charge.setText(str);
			et_charge.setSelection(str.length());
		}
	}
}

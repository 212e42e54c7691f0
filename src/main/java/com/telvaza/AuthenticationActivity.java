/*
 * Real-name verification screen. The name and ID number fields are prefilled from intent extras
 * and checked one by one on submit, then shown back in a confirmation dialog and posted with
 * Volley together with the logged-in user's id. On a zero response code it opens
 * UserBanksActivity, passing on the entered values plus the cards, phone and Bid extras it
 * received, and finishes. The back button asks for confirmation first and then, depending on the
 * real extra, either finishes or opens MainActivity. It also implements the payment SDK callback,
 * so userCertificate can hand a JSON parameter string to the SDK and receiveDataFromPayment closes
 * the screen on success.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.ClearEditText;
import com.obtevo.TgDialog_double;
import com.entity.Entity_Return;
import com.entity.Entity_SumapayReturn;
import com.torsazo.callback.onCallBackListener;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.AppTools;
import tools.AuthenticationUtils;
import tools.UtilsTools;

public class AuthenticationActivity extends BaseActivity implements
		android.view.View.OnClickListener, onCallBackListener {

	protected static final String TAG = "AuthenticationActivity";
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Context mContext;
	private ClearEditText et_realName;
	private ClearEditText et_person_id;
	private Button bt_commit;
	private Map<String, String> map;
	private TgDialog_double dialog;
	private String idno;
	private String cards;
	private String name;
	private String phone;
	/**
	 * Stays -1 when the caller passed no real extra; the back dialog uses this to choose between
	 * returning to the caller and opening MainActivity.
	 */
	private int real;

	/**
	 * The empty default is overwritten in initView by getStringExtra, which yields null when the
	 * caller supplied no Bid.
	 */
	private String Bid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_authentication);
		mContext = this;
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		name = intent.getStringExtra("username");
		Bid = intent.getStringExtra("Bid");
		idno = intent.getStringExtra("useridno");
		cards = intent.getStringExtra("cards");
		phone = intent.getStringExtra("phone");
		real = intent.getIntExtra("real", -1);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		title_tv.setText("实名认证");
		et_realName = (ClearEditText) findViewById(R.id.et_realName);
		et_person_id = (ClearEditText) findViewById(R.id.et_person_id);

		et_realName.setText(name);
		et_person_id.setText(idno);

		bt_commit = (Button) findViewById(R.id.auth_bt_commit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			dialog = new TgDialog_double(mContext) {

				@Override
				public void onClickOkButton() {
					dialog.dismiss();
					// When the caller supplied real, finishing returns to that caller; otherwise
					// MainActivity is started with source "looklook" before this screen finishes.
					if (real != -1) {
						real = -1;
						finish();
					} else {
						startActivity(new Intent(mContext, MainActivity.class)
								.putExtra("source", "looklook"));
						finish();
					}
				}

				@Override
				public void onClickCancelButton() {
					dialog.dismiss();
				}
			};
			dialog.show();
			dialog.setTitle("放弃实名认证？");
			dialog.setBtn_ok("放弃");
			dialog.setBtn_cancle("取消");
			dialog.setCancelable(true);
			break;
		case R.id.auth_bt_commit:
			// Each failed check shows a message and breaks out of the switch, so the confirmation
			// dialog is built only when all four checks pass. They run in this order: empty name,
			// name format, empty ID, ID format.
			if (et_realName.getText().toString().equals("")) {
				UtilsTools.MsgBox(mContext, "请输入您的真实姓名");
				break;
			} else if (!AuthenticationUtils.isLetterDigit(et_realName.getText()
					.toString())) {
				UtilsTools.MsgBox(mContext, "请输入正确的姓名");
				break;
			} else if (et_person_id.getText().toString().equals("")) {
				UtilsTools.MsgBox(mContext, "请输入您的身份证号");
				break;
			} else if (!AuthenticationUtils.isIDCardNo(et_person_id.getText()
					.toString())) {
				UtilsTools.MsgBox(mContext, "请输入正确的身份证号");
				break;
			}
			dialog = new TgDialog_double(mContext) {

				@Override
				public void onClickOkButton() {
					dialog.dismiss();
					// Disabling the button before sending blocks a second submission while the
					// request is in flight; both Volley listeners enable it again.
					bt_commit.setEnabled(false);
					authentication();
				}

				@Override
				public void onClickCancelButton() {
					dialog.dismiss();
				}
			};
			dialog.show();
			dialog.setTitle("确认身份信息");
			dialog.setMsg("真实姓名: " + et_realName.getText().toString() + "\n身份证号: "
					+ et_person_id.getText().toString());
			dialog.setBtn_ok("确认提交");
			dialog.setBtn_cancle("取消");
			dialog.setCancelable(true);
			break;
		}
	}

	/** 利用Volley框架向服务器发送请求，自定义api实名认证 */
	private void authentication() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Certificate4jd, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						bt_commit.setEnabled(true);
						Log.d(TAG, "API_实名认证 ->" + response);

						// 解析
						Entity_Return Re = new Entity_Return(response);

						// Only code 0 counts as success; any other code shows the server's message
						// and keeps the user on this screen to correct the input.
						if (Re.getCode() == 0) {
							// 如果运行到这里：成功
							Intent authenticationIntent = new Intent(mContext,
									UserBanksActivity.class);
							// Values are trimmed here as in getParams, so the next screen receives
							// the same strings that were sent.
							authenticationIntent.putExtra("name",
									et_realName.getText().toString().trim());
							authenticationIntent.putExtra("idno",
									et_person_id.getText().toString().trim());
							authenticationIntent.putExtra("cards", cards);
							authenticationIntent.putExtra("phone", phone);
							authenticationIntent.putExtra("Bid", Bid);
							startActivity(authenticationIntent);
							finish();
						} else {
							// 如果运行到这里：失败
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						bt_commit.setEnabled(true);
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", APP.Instance.mUser.getId() + "");
				map.put("realname", et_realName.getText().toString().trim());
				map.put("idcard", et_person_id.getText().toString().trim());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 通过支付SDK发起实名认证
	 * 
	 * @param urlParam JSON格式的请求参数
	 */
	private void userCertificate(String urlParam) {
		// The SDK receives the parameters as a map, with this activity as the context and as the
		// listener whose receiveDataFromPayment gets the result.
		map = AppTools.JsonToMap(urlParam);
		APP.Instance.mSumaPaySDK.startService(map, mContext, this, this);
	}

	@Override
	public void receiveDataFromPayment(String arg0) {
		Log.d(TAG, "call back ->" + arg0);
		Entity_SumapayReturn Re = new Entity_SumapayReturn(arg0);
		// Only result "0" together with message result "00000" closes the screen; any other reply
		// leaves it open and shows nothing.
		if (Re.getResult().equals("0")
				&& Re.getMsg_result().equals("00000")) {
			finish();
		}
	}
}

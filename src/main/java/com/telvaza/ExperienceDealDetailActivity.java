/*
 * Shows one experience-gold transaction on a detail screen. initView finds the views and reads the
 * experience-gold id and the trade type from the starting Intent. It shows the type at once and
 * then calls getData. getData sends a Volley GET for the current user and that id. Its callback
 * fills in the amount, trade number and time, or shows the server message or a network error in a
 * message box.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/**
 * 交易详情
 * 
 */
public class ExperienceDealDetailActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = "ExperienceDealDetailActivity";
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private String expId;// 体验金ID
	private String type;// 交易类型
	private TextView tv_money;// 金额
	private TextView tv_tradeNo;// 交易号
	private TextView tv_time;// 时间
	private TextView tv_type;// 交易方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_experience_deal_detail);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		title_back = (ImageView) this.findViewById(R.id.title_back);
		title_tv = (TextView) this.findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_tradeNo = (TextView) findViewById(R.id.tv_tradeNo);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_type = (TextView) findViewById(R.id.tv_type);

		title_tv.setText("交易详情");

		// Both extras are read as plain strings; if the caller did not put one, its value is null.
		Intent intent = getIntent();
		expId = intent.getStringExtra("expId");
		type = intent.getStringExtra("type");

		// The type is shown exactly as passed in, with no lookup or formatting.
		tv_type.setText(type);

		// This runs last, so the views the response callback writes into are already found.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	private void getData() {
		// With no current user, no request is sent, and the amount, trade number and time keep
		// whatever the layout gives them.
		if (APP.Instance.mUser != null) {
			// The query is built by plain concatenation, e.g. user id 7 and expId 12 give
			// "?userId=7&expId=12"; a null expId becomes the text "null".
			StringRequest stringRequest = new StringRequest(
					SysConfig.Experience_DealDetail + "?userId="
							+ APP.Instance.mUser.getId() + "&expId=" + expId,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.d(TAG, "experienceDealdetail ->" + response);
							Entity_Return Re = new Entity_Return(response);
							// A code of 0 means success and the data field holds a JSON object;
							// any other code shows the server message instead.
							if (Re.getCode() == 0) {

								String data = Re.getData();
								try {

									// getString throws when a key is missing, so fields set before
									// the missing key keep their new text and the later ones stay
									// unchanged.
									JSONObject object = new JSONObject(data);

									String money = object.getString("money");
									tv_money.setText(money);

									String tradeNo = object
											.getString("tradeNo");
									tv_tradeNo.setText(tradeNo);

									String time = object.getString("time");
									tv_time.setText(time);
								} catch (JSONException e) {

									e.printStackTrace();
								}

							} else {
								UtilsTools.MsgBox(ExperienceDealDetailActivity.this,
										Re.getMessage());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley failure, such as a timeout or an error status, shows the
							// same generic network error text.
							UtilsTools.MsgBox(ExperienceDealDetailActivity.this,
									getString(R.string.network_error));
						}
					});
			// The request goes onto the app-wide queue, so the listeners above run later, after
			// initView has already returned.
			APP.Instance.mVollyQueue.add(stringRequest);
		}
	}

}

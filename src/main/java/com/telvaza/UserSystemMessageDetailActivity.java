/*
 * Displays one system message, fetched by the mid passed in the launching Intent. initActivity
 * reads the mid and title extras and initView shows the title in the header. A Volley request then
 * fills the name, body and time views; a non-zero code or a network error shows a toast instead.
 * The back button finishes the activity.
 */
package com.telvaza;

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

public class UserSystemMessageDetailActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "UserSystemMessageDetailActivity";
	private String mid, title;
	private TextView tv_messageName, tv_messageBody, tv_time, title_tv;
	private ImageView title_back;
	private TextView title_opt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_message_detail);
		Intent intent = getIntent();
		// Both extras come from the launching intent. The title appears in the header at once,
		// before the detail arrives.
		mid = intent.getStringExtra("mid");
		title = intent.getStringExtra("title");
		initView();
		// initView runs before the request, so the text view fields are assigned before the
		// callback fills them.
		getMessageDetail();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_messageName = (TextView) findViewById(R.id.tv_messageName);
		tv_messageBody = (TextView) findViewById(R.id.tv_messageBody);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Relies on title being read from the intent before initView is called.
		title_tv.setText(title);
	}

	private void getMessageDetail() {
		StringRequest stringRequest = new StringRequest(SysConfig.Message_Sysmsgdetails+"?mid="+mid, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "Message_Sysmsgdetails ->"+response);
				Entity_Return Re = new Entity_Return(response);
				// Only code 0 fills the views. All three fields are read before any is set, so a
				// missing field leaves every view unchanged.
				if (Re.getCode() == 0) {
					String data = Re.getData();
					try {
						JSONObject object = new JSONObject(data);
						String title = object.getString("title");
						String content = object.getString("content");
						String time = object.getString("time");
						tv_messageName.setText(title);
						tv_messageBody.setText(content);
						tv_time.setText(time);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					UtilsTools.MsgBox(UserSystemMessageDetailActivity.this,
							Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(UserSystemMessageDetailActivity.this,
						getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}

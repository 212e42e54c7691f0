/*
 * Collects feedback text and an optional contact from the user and posts them to the feedback
 * endpoint. initActivity sets the layout, then initView binds the views, sizes the banner image
 * and wires the submit button straight to feedBackAdd, while setListener handles only the back
 * arrow. feedBackAdd checks the trimmed text length locally, and only text of 10–140 characters
 * produces a POST whose form fields come from getParams. Success clears both inputs, and server or
 * network errors are shown as a message.
 */
package com.telvaza;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	// 标题
	private ImageView title_back;
	private TextView title_tv, title_opt;
	private LinearLayout.LayoutParams params;
	private ImageView iv_title;
	private EditText et_opinion;
	private EditText et_contact;
	private Button bt_commit;
	protected static final String TAG = "UserFeedBackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_feedback);

		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
	}

	private void initView() {
		mContext = this;

		// 标题
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		title_tv.setText("聊聊您的看法");
		// 照片
		int curScreenWidth = UtilsTools.getCurScreenWidth(mContext);
		// Banner height is the width divided by 2.4, truncated; a 1080 px wide screen gives 450
		// px.
		int height = (int) (curScreenWidth / 2.4);
		params = new LinearLayout.LayoutParams(curScreenWidth, height);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		iv_title.setLayoutParams(params);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		et_contact = (EditText) findViewById(R.id.et_contact);
		bt_commit = (Button) findViewById(R.id.feedback_bt_commit);
		bt_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				feedBackAdd();
				
			}
		});
	}

	private void feedBackAdd() {
		final String content = et_opinion.getText().toString().trim();
		final String contact = et_contact.getText().toString().trim();
		// The text is trimmed first, so input made only of whitespace counts as empty and gets the
		// enter-content prompt.
		if (content != null && !content.equals("")) {
			//长度范围
			if(content.length()<10){
				UtilsTools.MsgBox(mContext, "反馈内容应为10-140字");
			}else if(content.length()>140){
				UtilsTools.MsgBox(mContext, "反馈内容应为10-140字");
			}else{
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					SysConfig.Feedback_Add, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d(TAG, "API_添加反馈信息 ->" + response);
							Entity_Return Re = new Entity_Return(response);
							if (Re.getCode() == 0) {
								UtilsTools.MsgBox(mContext, "您的反馈提交成功，非常感谢！");
								// Both fields are cleared only after a code-0 reply, so a failed
								// send keeps the user's text for retry.
								et_opinion.setText("");
								et_contact.setText("");
							} else {
								UtilsTools.MsgBox(mContext, Re.getMessage());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							UtilsTools.MsgBox(mContext,
									getString(R.string.network_error));
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Volley calls getParams when it builds the POST body, so the user id and app
					// version are read at send time. contact is added only when non-empty, and
					// ditch is always 0.
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", APP.Instance.mUser.getId() + "");
					map.put("content", content);
					map.put("ditch", "0");
					map.put("appversion", UtilsTools.GetAppVersion(mContext));
					if (contact == null || contact.equals("")) {
						System.out.println("do nothing");
					} else {
						map.put("contact", contact);
					}
					map.put("sys", "Android");
					// sysversion is the numeric API level, not the release name.
					map.put("sysversion", Build.VERSION.SDK_INT + "");
					return map;
				}
			};
			APP.Instance.mVollyQueue.add(stringRequest);
			}
		} else {
			UtilsTools.MsgBox(mContext, "请输入反馈内容");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}

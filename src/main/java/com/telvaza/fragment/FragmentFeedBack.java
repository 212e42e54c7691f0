/*
 * Collects feedback text and an optional contact and posts them to the feedback endpoint. Each
 * onResume runs initData and then initView, which scales the title image to the screen width and
 * binds the submit button. A tap calls feedBackAdd, which reads both fields and queues a POST on
 * the shared Volley queue. A success closes the host activity, while a server error or network
 * failure only shows a message.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

/**
 * 反馈意见
 */
public class FragmentFeedBack extends BaseFragment {

	protected static final String TAG = "FragmentFeedBack";
	private Context mContext;

	private ImageView iv_title;// 标题图片

	private Button bt_commit;// 提交

	private EditText et_opinion;// 意见
	private EditText et_contact;

	private LinearLayout.LayoutParams params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_user_feedback,
				container, false);
		return view;
	}

	@Override
	protected void initFragment() {
		mContext = getActivity();
	}

	private void initData() {
		initView();
	}

	private void initView() {

		int curScreenWidth = UtilsTools.getCurScreenWidth(mContext);
		// The title height is the width divided by 2.4, truncated, so a 1080 px screen gives 450
		// px.
		int height = (int) (curScreenWidth / 2.4);
		// 标题图片按屏幕宽度等比缩放
		params = new LinearLayout.LayoutParams(curScreenWidth, height);
		// Views are found through the activity, so the fragment's layout must be attached before
		// onResume reaches here.
		iv_title = (ImageView) getActivity().findViewById(R.id.iv_title);
		iv_title.setLayoutParams(params);
		et_opinion = (EditText) getActivity().findViewById(R.id.et_opinion);
		et_contact = (EditText) getActivity().findViewById(R.id.et_contact);
		bt_commit = (Button) getActivity().findViewById(R.id.redeem_bt_commit);

		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feedBackAdd();

			}
		});
	}

	// 反馈填写
	private void feedBackAdd() {

		// 局部变量
		final String content = et_opinion.getText().toString();
		// The opinion is sent exactly as typed, while the contact is trimmed; both are read at tap
		// time and captured by the request.
		final String contact = et_contact.getText().toString().trim();

		StringRequest request = new StringRequest(Request.Method.POST,
				SysConfig.Feedback_Add, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_添加反馈信息 ->" + response);

						Entity_Return Re = new Entity_Return(response);
						// Code 0 means success; the host activity is finished only if the fragment
						// is still attached.
						if (Re.getCode() == 0) {

							UtilsTools.MsgBox(mContext, "提交成功");
							if (getActivity() != null) {
								getActivity().finish();
							}

						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any transport failure shows the generic network_error text and leaves
						// the form as it is.
						UtilsTools.MsgBox(mContext,
								mContext.getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley builds these form fields when it sends the request: the current user's
				// id, a fixed ditch of 0, the app version, and the contact only when it is
				// non-empty after trimming.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", APP.Instance.mUser.getId() + "");
				map.put("content", content);
				map.put("ditch", "0");
				map.put("appversion", UtilsTools.GetAppVersion(mContext));
				if (contact != null && !"".equals(contact)) {

					map.put("contact", contact);
				} else {
					System.out.println("do nothing");
				}
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}

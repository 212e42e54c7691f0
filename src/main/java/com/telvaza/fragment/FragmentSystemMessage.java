/*
 * Shows the user's system messages. initFragment only stores the context, and onResume calls
 * initData on every resume. initData binds the PullToRefreshListView, builds a 20-string list,
 * requests page 1 of the current user's system messages and sets smAdapter on the list. The reply
 * is only checked for a nonzero code, whose message is shown.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.SystemMessageAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshListView;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import tools.UtilsTools;

/**
 * 系统消息
 * 
 */
public class FragmentSystemMessage extends BaseFragment {
	protected static final String TAG = "FragmentSystemMessage";
	private Context mContext;

	private PullToRefreshListView lv_message;

	private SystemMessageAdapter smAdapter;

	private List<String> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_system_message, container, false);
		return view;
	}

	@Override
	protected void initFragment() {
		// The stored context is what the request callbacks use for message boxes.
		mContext = getActivity();
	}

	private void initData() {
		initView();
		list = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			list.add("+++++" + i);
		}
		getMessageList();
		lv_message.setAdapter(smAdapter);

	}

	// 接口获取数据
	private void getMessageList() {
		// The user id comes from APP.Instance.mUser, so a user must be set, and only page 1 is
		// requested.
		StringRequest stringRequest = new StringRequest(SysConfig.Message_SysmsgList + "?uid=" + APP.Instance.mUser.getId() + "&page=" + "1", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_getverifycode ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// The success body is not read; only a nonzero code triggers the message.
				if (Re.getCode() != 0) {
					// 设置错误信息
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void initView() {
		lv_message = (PullToRefreshListView) getActivity().findViewById(R.id.lv_message);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Placing this in onResume re-binds the view and sends a new request each time the
		// fragment returns to the foreground.
		initData();
	}
}

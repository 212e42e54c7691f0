/*
 * Shows a paged list of notices fetched with Volley, where pulling down reloads page 1 and pulling
 * up appends the next page. initActivity inflates the layout, initView binds the views and sends
 * the first request, and setListener wires the back, retry, item-click and refresh callbacks. Each
 * trigger sets the shared page and pullState fields before calling getNoticeList. setNoticeData
 * parses the response and uses pullState to either replace or extend the list, switching between
 * the list, the no-data panel and the no-network panel.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.SystemNoticeAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Main_Index_Notice;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/***
 * 公告中心
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private PullToRefreshListView lv_message;
	private List<Entity_Main_Index_Notice> noticeList;
	private SystemNoticeAdapter noAdapter;
	private RelativeLayout rl_nodata, rl_noInternet;
	private LinearLayout ll_getAgain;
	/**
	 * page is sent as the "&page=" query value. pullState is read when the response arrives: 2
	 * means append to the current list, and any other value means replace it.
	 */
	private int page = 1, pullState = 0;// 刷新状态 0:初始化、1:下拉刷新、2:加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.fragment_system_notice);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		ll_getAgain.setOnClickListener(this);
		lv_message.setOnRefreshListener(this);
		// BOTH enables both pull directions, so the list calls onPullDownToRefresh and
		// onPullUpToRefresh on this activity.
		lv_message.setMode(PullToRefreshBase.Mode.BOTH);
		lv_message.setPullToRefreshOverScrollEnabled(false);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The clicked position is shifted down by one before indexing, so position 1 opens
				// noticeList.get(0).
				Intent itemIntent = new Intent(mContext, WebViewActivity.class);
				itemIntent.putExtra("URL",
						noticeList.get(position - 1).getDetailUrl());
				itemIntent.putExtra("TITLE", "公告详情");
				itemIntent.putExtra("sign", "sign");
				startActivity(itemIntent);
			}
		});
	}

	private void initView() {
		this.mContext = this;
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("公告中心");
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		rl_noInternet = (RelativeLayout) findViewById(R.id.rl_noInternet);
		ll_getAgain = (LinearLayout) findViewById(R.id.ll_getAgain);
		// The first request uses the field defaults, page 1 and pullState 0, so its result builds
		// a fresh list.
		getNoticeList();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		pullState = 1;
		getNoticeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		pullState = 2;
		getNoticeList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ll_getAgain:
			// Retry resets to the initial state, so a successful response replaces whatever list
			// was shown.
			pullState = 0;
			page = 1;
			getNoticeList();
			break;
		default:
			break;
		}

	}

	private void getNoticeList() {
		StringRequest stringRequest = new StringRequest(SysConfig.Index_NoticeList
				+ "&page=" + page, new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				// The refresh indicator is stopped on both the success and the error path, so the
				// spinner never stays visible after a reply.
				lv_message.onRefreshComplete();
				Entity_Return Re = new Entity_Return(json);
				setNoticeData(Re);
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				lv_message.onRefreshComplete();
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
				// This runs for every pullState, so a failed load-more also hides the list that is
				// already shown.
				rl_noInternet.setVisibility(View.VISIBLE);
				rl_nodata.setVisibility(View.GONE);
				lv_message.setVisibility(View.GONE);
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void setNoticeData(Entity_Return Re) {
		// A non-zero code only shows the server's message and leaves the list and panels as they
		// were.
		if (Re.getCode() == 0) {
			String data = Re.getData();
			try {
				// A new list is started unless this is a load-more. It is also started when no
				// list exists yet, for example after an earlier failure.
				if (pullState != 2 || noticeList == null) {
					noticeList = new ArrayList<Entity_Main_Index_Notice>();
				}
				JSONArray jsonArr = new JSONArray(data);
				// An empty page shows the no-data panel on an initial load or refresh, but only a
				// toast on a load-more.
				if (jsonArr.length() == 0) {
					if (pullState != 2) {
						rl_noInternet.setVisibility(View.GONE);
						rl_nodata.setVisibility(View.VISIBLE);
						lv_message.setVisibility(View.GONE);
					} else {
						UtilsTools.MsgBox(mContext, "没有更多数据了~");
					}
				} else {
					rl_noInternet.setVisibility(View.GONE);
					rl_nodata.setVisibility(View.GONE);
					lv_message.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonArr.length(); i++) {
						Entity_Main_Index_Notice entity_Main_Index_Notice = new Entity_Main_Index_Notice();
						JSONObject jsonObject;
						jsonObject = jsonArr.getJSONObject(i);
						// getInt and getString throw JSONException when a key is missing. Notices
						// parsed before the bad entry stay in noticeList, but the adapter is not
						// refreshed.
						entity_Main_Index_Notice.setId(jsonObject.getInt("id"));
						entity_Main_Index_Notice
								.setContent(jsonObject.getString("contents"));
						entity_Main_Index_Notice.setTime(jsonObject.getString("time"));
						entity_Main_Index_Notice.setTitle(jsonObject.getString("title"));
						entity_Main_Index_Notice.setDetailUrl(jsonObject
								.getString("detailUrl"));
						noticeList.add(entity_Main_Index_Notice);
					}
					// Page 1 gets a new adapter bound to the new list. An append reuses the same
					// list object, so notifying the adapter is enough.
					if (pullState != 2 || noAdapter == null) {
						Log.d("111111111111111", noticeList.toString());
						noAdapter = new SystemNoticeAdapter(mContext, noticeList);
						lv_message.setAdapter(noAdapter);
					} else {
						noAdapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			UtilsTools.MsgBox(mContext, Re.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume resets pullState to 0 but leaves page as it is.
		pullState = 0;
	}
}

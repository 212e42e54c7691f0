/*
 * Shows a paged list that switches between two feeds, system messages and activity notices, in one
 * pull-to-refresh list view. Tapping a tab layout sets state, restyles the tabs through switchTo
 * and fetches page 1. Pulling down refetches page 1, and pulling up asks for the next page. Both
 * fetches go through the app's Volley queue and are parsed by setMessageData or setNoticeData,
 * which read pullState to decide whether to replace the backing list and adapter or to append.
 * Tapping a row opens a detail screen for a message, or a web view at a notice's URL.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.SystemMessageAdapter;
import com.adapter.SystemNoticeAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Main_Index_Notice;
import com.entity.Entity_Return;
import com.entity.Entity_System_Message;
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

public class UserSystemMessageActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	protected static final String TAG = "UserSystemMessageActivity";
	private Context mContext;
	private LinearLayout ll_message, ll_notice, ll_getAgain;
	private TextView tv_message, tv_notice;
	private ImageView title_back;
	private TextView title_opt;
	private TextView title_tv;
	private PullToRefreshListView lv_message;
	private RelativeLayout rl_nodata, rl_noInternet;
	private List<Entity_System_Message> messageList;

	private SystemMessageAdapter smAdapter;
	private SystemNoticeAdapter noAdapter;

	/**
	 * Page sent with each request: reset to 1 on a tab switch, a retry or a pull-down, and raised
	 * by one on each pull-up.
	 */
	private int page = 1;
	/**
	 * 0 is set by tab switches, retries and onResume. The parsers only test for 2, so 0 and 1 both
	 * replace the list.
	 */
	private int pullState = 0;// 1为下拉刷新，2为上拉加载
	/**
	 * Chooses which fetch, which parser and which row-click target are used.
	 */
	private Boolean state = true;// true为系统消息，false为活动公告
	/**
	 * Backing list for the notice adapter. setNoticeData creates it on any load that is not a
	 * pull-up.
	 */
	private List<Entity_Main_Index_Notice> noticeList;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.fragment_system_message);
		initView();
		setListener();
		// state starts true and page starts at 1, so the first load is page 1 of system messages.
		getMessageList();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		ll_getAgain.setOnClickListener(this);
		ll_message.setOnClickListener(this);
		ll_notice.setOnClickListener(this);
		lv_message.setOnRefreshListener(this);
		// BOTH enables both callbacks: pull-down refreshes and pull-up loads the next page.
		lv_message.setMode(PullToRefreshBase.Mode.BOTH);
		lv_message.setPullToRefreshOverScrollEnabled(false);

		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of the backing list, so position 1 reads element 0.
				// The list consulted depends on the active tab.
				if (state) {
					Intent itemIntent = new Intent(mContext,
							UserSystemMessageDetailActivity.class);
					itemIntent.putExtra("mid",
							messageList.get(position - 1).getMid());
					itemIntent.putExtra("title",
							messageList.get(position - 1).getTitle());
					startActivity(itemIntent);
				} else {
					Intent itemIntent = new Intent(mContext,
							WebViewActivity.class);
					// A notice opens in a web view at its detailUrl, not in the message detail
					// screen.
					itemIntent.putExtra("URL",
							noticeList.get(position - 1).getDetailUrl());
					itemIntent.putExtra("TITLE", "公告详情");
					itemIntent.putExtra("sign", "sign");
					startActivity(itemIntent);
				}
			}
		});
	}

	private void getMessageList() {// 加载系统消息
		// The user id and page go into the query string. For example, page 3 requests the third
		// page for the current user.
		StringRequest stringRequest = new StringRequest(
				SysConfig.Message_SysmsgList + "?uid="
						+ APP.Instance.mUser.getId() + "&page=" + page,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "Message_SysmsgList ->" + response);
						// The pull indicator is stopped before parsing, so it stops whether or not
						// the payload yields rows.
						lv_message.onRefreshComplete();
						Entity_Return Re = new Entity_Return(response);
						setMessageData(Re);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
						// A failed request hides both the list and the empty view and shows the
						// no-network panel. A click on ll_getAgain then refetches page 1.
						rl_noInternet.setVisibility(View.VISIBLE);
						rl_nodata.setVisibility(View.GONE);
						lv_message.setVisibility(View.GONE);
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void getNoticeList() {// 加载活动公告
		StringRequest stringRequest = new StringRequest(
				SysConfig.Index_NoticeList + "&page=" + page,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "Message_SysmsgList ->" + response);
						lv_message.onRefreshComplete();
						Entity_Return Re = new Entity_Return(response);
						setNoticeData(Re);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
						rl_noInternet.setVisibility(View.VISIBLE);
						rl_nodata.setVisibility(View.GONE);
						lv_message.setVisibility(View.GONE);
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 
	 * @param Re
	 *            系统消息
	 */
	private void setMessageData(Entity_Return Re) {
		// Only code 0 counts as success. Any other code shows the server's message and leaves the
		// list as it was.
		if (Re.getCode() == 0) {
			String data = Re.getData();
			try {
				// Every load except a pull-up starts a fresh list. A pull-up keeps adding to the
				// existing one.
				if (pullState != 2)
					messageList = new ArrayList<Entity_System_Message>();
				JSONArray array = new JSONArray(data);
				// An empty array on a fresh load shows the no-data view. On a pull-up it only
				// shows a no-more-data toast and keeps the current rows.
				if (array.length() != 0) {
					rl_noInternet.setVisibility(View.GONE);
					rl_nodata.setVisibility(View.GONE);
					lv_message.setVisibility(View.VISIBLE);
					for (int i = 0; i < array.length(); i++) {
						Entity_System_Message entity = new Entity_System_Message();
						JSONObject jsonObject = array.getJSONObject(i);
						entity.setMid(jsonObject.getString("mid"));
						entity.setContent(jsonObject.getString("content"));
						entity.setStatus(jsonObject.getString("status"));
						entity.setTime(jsonObject.getString("time"));
						entity.setTitle(jsonObject.getString("title"));
						messageList.add(entity);
					}
					// A fresh load builds and sets a new adapter, while an append only notifies
					// the existing one. For example, page 1 with 10 rows followed by a pull-up
					// with 10 more leaves 20 rows and notifies smAdapter.
					if (pullState != 2) {
						smAdapter = new SystemMessageAdapter(mContext,
								messageList);
						smAdapter.notifyDataSetChanged();
						lv_message.setAdapter(smAdapter);
					} else
						smAdapter.notifyDataSetChanged();

				} else {
					if (pullState != 2) {
						rl_noInternet.setVisibility(View.GONE);
						rl_nodata.setVisibility(View.VISIBLE);
						lv_message.setVisibility(View.GONE);
					} else {
						UtilsTools.MsgBox(mContext, "没有更多数据了~");
					}
				}
			} catch (JSONException e) {
				// A malformed array or a missing field stops the loop. Rows added before the
				// failure stay in the list, but no adapter update runs.
				e.printStackTrace();
			}
		} else {
			UtilsTools.MsgBox(mContext, Re.getMessage());
		}
	}

	/**
	 * 
	 * @param Re
	 *            活动公告
	 */
	private void setNoticeData(Entity_Return Re) {
		// Mirrors setMessageData for notices, reading contents, detailUrl and an integer id into
		// noticeList and noAdapter.
		if (Re.getCode() == 0) {
			String data = Re.getData();
			try {
				if (pullState != 2)
					noticeList = new ArrayList<Entity_Main_Index_Notice>();
				JSONArray array = new JSONArray(data);
				if (array.length() != 0) {
					rl_noInternet.setVisibility(View.GONE);
					rl_nodata.setVisibility(View.GONE);
					lv_message.setVisibility(View.VISIBLE);
					for (int i = 0; i < array.length(); i++) {
						Entity_Main_Index_Notice entity = new Entity_Main_Index_Notice();
						JSONObject jsonObject = array.getJSONObject(i);
						// id is read with getInt, so a non-numeric value throws and abandons the
						// rest of the page.
						entity.setId((jsonObject.getInt("id")));
						entity.setContent(jsonObject.getString("contents"));
						entity.setTime(jsonObject.getString("time"));
						entity.setTitle(jsonObject.getString("title"));
						entity.setDetailUrl(jsonObject.getString("detailUrl"));
						noticeList.add(entity);
					}
					if (pullState != 2) {
						noAdapter = new SystemNoticeAdapter(mContext,
								noticeList);
						noAdapter.notifyDataSetChanged();
						lv_message.setAdapter(noAdapter);
					} else
						noAdapter.notifyDataSetChanged();

				} else {
					if (pullState != 2) {
						rl_noInternet.setVisibility(View.GONE);
						rl_nodata.setVisibility(View.VISIBLE);
						lv_message.setVisibility(View.GONE);
					} else {
						UtilsTools.MsgBox(mContext, "没有更多数据了~");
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
		// Each return to this screen resets pullState to 0, so the next response replaces the list
		// unless a pull-up sets it to 2 first.
		pullState = 0;
	}

	private void initView() {
		mContext = this;
		title_back = (ImageView) findViewById(R.id.title_back);
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		rl_noInternet = (RelativeLayout) findViewById(R.id.rl_noInternet);
		ll_getAgain = (LinearLayout) findViewById(R.id.ll_getAgain);
	}

	// 切换按钮样式
	public void switchTo() {
		// 系统消息背景
		ll_message
				.setBackgroundResource(state ?

				R.drawable.messages_bx01 : 0);

		// 系统消息字体颜色
		tv_message.setTextColor(state ? Color.RED : Color.WHITE);

		// 活动公告背景
		ll_notice.setBackgroundResource(!state ? R.drawable.message_bx : 0);

		// 活动公告字体
		tv_notice.setTextColor(state ? Color.WHITE : Color.RED);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ll_getAgain:
			// A retry refetches page 1 of whichever feed is active.
			pullState = 0;
			page = 1;
			if (state) {
				getMessageList();
			} else {
				getNoticeList();
			}
			break;
		case R.id.ll_message:
			// A tab switch resets paging and pullState, so the other feed's first page replaces
			// the list and the adapter.
			lv_message.clearFocus();
			pullState = 0;
			page = 1;
			state = true;
			switchTo();
			getMessageList();
			break;
		case R.id.ll_notice:
			lv_message.clearFocus();
			pullState = 0;
			page = 1;
			state = false;
			switchTo();
			getNoticeList();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down reloads page 1 of the active feed, and pullState 1 makes the parser replace
		// the list.
		page = 1;
		pullState = 1;
		if (state) {
			getMessageList();
		} else {
			getNoticeList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up asks for the next page and marks the load as an append. For example, from page
		// 1 it requests page 2 and the parser appends its rows.
		page++;
		pullState = 2;
		if (state) {
			getMessageList();
		} else {
			getNoticeList();
		}
	}

}

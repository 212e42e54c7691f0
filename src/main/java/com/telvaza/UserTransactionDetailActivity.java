/*
 * Shows a user's transaction history, filtered by a type code from 0 to 8 and loaded one page at a
 * time through Volley into a pull-to-refresh list. The filter buttons, the pull-down and pull-up
 * gestures and the optional "gift" extra each set type, page and pullState and then call getData.
 * getData's listeners drop any reply whose request no longer matches those three fields. A current
 * reply with code 0 goes to setTransactData, which starts a new list and records loadedType, or
 * appends to the list when pullState is 2. Tapping a row opens the detail activity with that row's
 * fields as string extras.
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

import com.adapter.AdapterTradeDetail;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.entity.Entity_Trade_detail;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

public class UserTransactionDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	protected static final String TAG = "UserTransactionDetailActivity";

	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	// 全部
	private TextView tv_all;
	// 充值
	private TextView tv_Recharge;
	// 提现
	private TextView tv_Withdrawals;
	// 投资
	private TextView tv_Investment;
	// 赎回
	private TextView tv_Redeem;
	// 利息
	private TextView tv_Profit;
	// 奖励
	private TextView tv_Reward;
	// 其他
	private TextView tv_others;
	// 回款
	private TextView tv_Payment;

	private View view_dismiss;

	private LinearLayout ll_all;
	private RelativeLayout rl_noData;
	private PullToRefreshListView lv_list;
	private AdapterTradeDetail tdAdapter;
	/**
	 * Rows backing the adapter and the row click lookup. A new list replaces it on every
	 * non-append load, and appends add to it in place.
	 */
	private ArrayList<Entity_Trade_detail> list;

	/**
	 * Filter code sent as the type query parameter: 0 all, 1 interest, 2 investment, 3 withdrawal,
	 * 4 redeem, 5 payment, 6 recharge, 7 reward, 8 other, matching the button cases in onClick.
	 */
	private int type = 0;
	/**
	 * 1-based page sent to the server. It resets to 1 on a filter change or pull-down, goes up by
	 * one on pull-up, and drops back by one when that pull-up fails.
	 */
	private int page = 1;
	/**
	 * 0 for a filter load, 1 for pull-down, 2 for pull-up. Only 2 makes setTransactData append
	 * rather than replace.
	 */
	private int pullState = 0;
	/**
	 * Type whose page 1 the list holds; -1 until a first page has been shown.
	 */
	private int loadedType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_transaction_detail);
		mContext = this;

		initView();
		setListener();
		// 从奖励入口进入时直接查询奖励记录
		int gift = getIntent().getIntExtra("gift", -1);
		if (gift == 1) {
			title_opt.setText("奖励");
			setBackgroundColor();
			tv_Reward.setBackgroundResource(R.drawable.btn_default);
			tv_Reward.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);

			page = 1;
			pullState = 0;
			type = 7;
		}
		// 请求交易明细
		getData();
	}

	/**
	 * Requests the current type and page. A reply is ignored if type, page or pullState changed
	 * after the request was sent.
	 */
	private void getData() {
		// Snapshot the request's parameters so each listener can tell whether its reply is still
		// wanted. For example, if the user picks filter 2 while a filter-0 request is pending,
		// type is 2 on arrival and the filter-0 reply is dropped. A dropped reply does not end the
		// spinner; the newer request's reply does that.
		final int reqType = type;
		final int reqPage = page;
		final int reqPull = pullState;
		// The URL carries the user id, type and page. APP.Instance.mUser is dereferenced here, so
		// it must be non-null when this screen loads data.
		StringRequest str = new StringRequest(SysConfig.Finance_TradeList + "?userId=" + APP.Instance.mUser.getId() + "&type="
				+ type + "&page=" + page, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "交易明细 ->" + response);
				if (reqType != type || reqPage != page || reqPull != pullState) {
					return;
				}
				lv_list.onRefreshComplete();
				Entity_Return Re = new Entity_Return(response);
				// Code 0 counts as success, and its data string goes on to setTransactData; any
				// other code shows the server's message.
				if (Re.getCode() == 0) {
					String data = Re.getData();
					setTransactData(data);
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
					// A failed pull-up takes back its page increment, so the next pull-up asks for
					// the same page again. For example, if page 3 fails, page returns to 2 and the
					// next pull-up requests 3.
					if (reqPull == 2) {
						page = page - 1;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (reqType != type || reqPage != page || reqPull != pullState) {
					return;
				}
				lv_list.onRefreshComplete();
				// A network error gets the same pull-up rollback as a server error code.
				if (reqPull == 2) {
					page = page - 1;
				}
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		// The request joins the app-wide Volley queue. Volley delivers replies on the main thread,
		// which lets the listeners change views and fields directly.
		APP.Instance.mVollyQueue.add(str);
	}

	/**
	 * Parses data as a JSON array of trade rows. Each field is read with optString, so a missing
	 * key becomes an empty string. A JSONException prints its stack trace and stops processing the
	 * rest of the reply.
	 */
	private void setTransactData(String data) {
		Entity_Trade_detail entity;
		try {
			JSONArray jArray = new JSONArray(data);
			// Anything but a pull-up, or a pull-up with no list yet, starts a fresh list. It also
			// records the type that this page 1 belongs to, which onPullUpToRefresh checks before
			// appending.
			if (pullState != 2 || list == null) {
				list = new ArrayList<Entity_Trade_detail>();
				loadedType = type;
			}
			// An empty array on a fresh load shows the no-data panel. An empty array on a pull-up
			// means the end of the data, so the rows stay and a toast says there is no more.
			if (jArray.length() != 0) {
				rl_noData.setVisibility(View.GONE);
				lv_list.setVisibility(View.VISIBLE);
				for (int i = 0; i < jArray.length(); i++) {
					entity = new Entity_Trade_detail();

					JSONObject jObject = jArray.getJSONObject(i);
					String tradeId = jObject.optString("tradeId");
					String title = jObject.optString("title");
					String time = jObject.optString("time");
					String money = jObject.optString("money");
					String direction = jObject.optString("direction");
					String notice = jObject.optString("notice");
					entity.setDirection(direction);
					entity.setNotice(notice);
					entity.setMoney(money);
					entity.setTime(time);
					entity.setTitle(title);
					entity.setTradeId(tradeId);
					list.add(entity);
				}
				if (list == null || list.size() == 0) {
					lv_list.setVisibility(View.GONE);
					return;
				}
				lv_list.setVisibility(View.VISIBLE);
				// Fresh loads bind a new adapter over the new list. Appends notify the existing
				// adapter instead of rebuilding it.
				if (pullState != 2 || tdAdapter == null) {
					tdAdapter = new AdapterTradeDetail(mContext, list);
					lv_list.setAdapter(tdAdapter);
				} else {
					tdAdapter.notifyDataSetChanged();
				}
			} else {
				if (pullState != 2) {
					rl_noData.setVisibility(View.VISIBLE);
					lv_list.setVisibility(View.GONE);
				} else {
					UtilsTools.MsgBox(mContext, "没有更多了~");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		title_opt.setOnClickListener(this);
		view_dismiss.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_Recharge.setOnClickListener(this);
		tv_Withdrawals.setOnClickListener(this);
		tv_Investment.setOnClickListener(this);
		tv_Redeem.setOnClickListener(this);
		tv_Profit.setOnClickListener(this);
		tv_Reward.setOnClickListener(this);
		tv_others.setOnClickListener(this);
		tv_Payment.setOnClickListener(this);

		lv_list.setOnRefreshListener(this);
		// BOTH turns on both gestures: pull-down reloads page 1 and pull-up fetches the next page,
		// through the two callbacks at the end of the class.
		lv_list.setMode(PullToRefreshBase.Mode.BOTH);
		lv_list.setPullToRefreshOverScrollEnabled(false);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent itemIntent = new Intent(mContext, UserTransactionDetailInfromationActivity.class);
				// The click's id is the index into list, and all six fields go across as strings
				// under the keys the detail screen reads.
				itemIntent.putExtra("id", list.get((int) id).getTradeId());
				itemIntent.putExtra("time", list.get((int) id).getTime());
				itemIntent.putExtra("money", list.get((int) id).getMoney());
				itemIntent.putExtra("remark", list.get((int) id).getTitle());
				itemIntent.putExtra("direction", list.get((int) id).getDirection());
				itemIntent.putExtra("notice", list.get((int) id).getNotice());
				startActivity(itemIntent);
			}
		});
	}

	private void initView() {
		// All views are bound here, before setListener and any handler use these fields.
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		view_dismiss = findViewById(R.id.view_dismiss);

		title_opt.setVisibility(View.VISIBLE);
		title_opt.setText("全部");
		title_tv.setText("交易明细");
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_Recharge = (TextView) findViewById(R.id.tv_Recharge);
		tv_Withdrawals = (TextView) findViewById(R.id.tv_Withdrawals);
		tv_Investment = (TextView) findViewById(R.id.tv_Investment);
		tv_Redeem = (TextView) findViewById(R.id.tv_Redeem);
		tv_Profit = (TextView) findViewById(R.id.tv_Profit);
		tv_Reward = (TextView) findViewById(R.id.tv_Reward);
		tv_others = (TextView) findViewById(R.id.tv_others);
		tv_Payment = (TextView) findViewById(R.id.tv_Payment);

		lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
		rl_noData = (RelativeLayout) findViewById(R.id.rl_noData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			setBackgroundColor();
			finish();
			break;
		case R.id.title_opt:
			// title_opt toggles the filter panel and its overlay together. Tapping the overlay
			// only closes them.
			if (ll_all.getVisibility() == View.VISIBLE) {
				ll_all.setVisibility(View.GONE);
				view_dismiss.setVisibility(View.GONE);
			} else {
				ll_all.setVisibility(View.VISIBLE);
				view_dismiss.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.view_dismiss:
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			break;
		case R.id.tv_all:// 全部
			title_opt.setText("全部");
			setBackgroundColor();
			tv_all.setBackgroundResource(R.drawable.btn_default);
			tv_all.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			type = 0;
			page = 1;
			pullState = 0;
			getData();
			break;
		case R.id.tv_Profit:// 利息
			title_opt.setText("利息");
			setBackgroundColor();
			tv_Profit.setBackgroundResource(R.drawable.btn_default);
			tv_Profit.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			page = 1;
			pullState = 0;
			type = 1;
			getData();
			break;
		case R.id.tv_Investment:// 投资
			title_opt.setText("投资");
			setBackgroundColor();
			tv_Investment.setBackgroundResource(R.drawable.btn_default);
			tv_Investment.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			type = 2;
			page = 1;
			pullState = 0;
			getData();
			break;
		case R.id.tv_Withdrawals:// 提现
			title_opt.setText("提现");
			setBackgroundColor();
			tv_Withdrawals.setBackgroundResource(R.drawable.btn_default);
			tv_Withdrawals.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			type = 3;
			page = 1;
			pullState = 0;
			getData();
			break;
		case R.id.tv_Redeem:// 赎回
			title_opt.setText("赎回");
			setBackgroundColor();
			tv_Redeem.setBackgroundResource(R.drawable.btn_default);
			tv_Redeem.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			type = 4;
			page = 1;
			pullState = 0;
			getData();
			break;
		case R.id.tv_Payment: // 回款
			title_opt.setText("回款");
			setBackgroundColor();
			tv_Payment.setBackgroundResource(R.drawable.btn_default);
			tv_Payment.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			page = 1;
			pullState = 0;
			type = 5;
			getData();
			break;
		case R.id.tv_Recharge:// 充值
			title_opt.setText("充值");
			setBackgroundColor();
			tv_Recharge.setBackgroundResource(R.drawable.btn_default);
			tv_Recharge.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			type = 6;
			page = 1;
			pullState = 0;
			getData();
			break;
		case R.id.tv_Reward:// 奖励
			title_opt.setText("奖励");
			setBackgroundColor();
			tv_Reward.setBackgroundResource(R.drawable.btn_default);
			tv_Reward.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			page = 1;
			pullState = 0;
			type = 7;
			getData();
			break;
		case R.id.tv_others:// 其他
			title_opt.setText("其他");
			setBackgroundColor();
			tv_others.setBackgroundResource(R.drawable.btn_default);
			tv_others.setTextColor(mContext.getResources().getColor(R.color.white));
			ll_all.setVisibility(View.GONE);
			view_dismiss.setVisibility(View.GONE);
			page = 1;
			pullState = 0;
			type = 8;
			getData();
			break;
		default:
			break;
		}

	}

	/**
	 * Returns all nine filter buttons to the unselected background and dark text, so the caller
	 * can then highlight exactly one.
	 */
	private void setBackgroundColor() {
		tv_all.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Recharge.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Withdrawals.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Investment.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Redeem.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Profit.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Reward.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_others.setBackgroundResource(R.drawable.edit_input_rectangle);
		tv_Payment.setBackgroundResource(R.drawable.edit_input_rectangle);

		tv_all.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Recharge.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Withdrawals.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Investment.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Redeem.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Profit.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Reward.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_others.setTextColor(mContext.getResources().getColor(R.color.text_dark));
		tv_Payment.setTextColor(mContext.getResources().getColor(R.color.text_dark));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 with pullState 1 makes setTransactData replace the list rather than append to it.
		page = 1;
		pullState = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadedType trails type until the new filter's first page is parsed. For example, after
		// switching from type 0 to 2 with the reply still pending, loadedType is 0, so this avoids
		// appending type-2 page 2 onto type-0 rows.
		if (loadedType != type) {
			// No page 1 of this filter is shown yet, so page 1 is loaded instead of appending.
			onPullDownToRefresh(refreshView);
			return;
		}
		// If a pull-up fails, getData's listeners decrement page again.
		pullState = 2;
		page = page + 1;
		getData();
	}
}

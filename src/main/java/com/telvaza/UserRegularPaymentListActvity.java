/*
 * Shows a paged list of payment entries for the signed-in user, with two tabs that set TYPE to 1
 * or 2 and restyle the summary labels. switchTo resets the paging and calls getData, which POSTs
 * userId, status (TYPE), page (PAGE) and information; a successful reply goes to setData, which
 * fills the totals and the list. Pull-down reloads page 1, and pull-up asks for the next page and
 * appends it. TYPE and PAGE are static, so every instance shares them, and the state field tells
 * setData whether to append the new rows or replace the list.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterInvestPayment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Payment_Item_Calendar;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/**
 * 类说明： 定期回款列表
 */
public class UserRegularPaymentListActvity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	protected static final String TAG = "UserAccumulated";
	/**
	 * *上下文*
	 */
	private Context mContext;
	/**
	 * *切换标签*
	 */
	private RelativeLayout rl_hqb, rl_dq;
	/**
	 * 
	 * 列表
	 */
	private PullToRefreshListView mPrList;
	/**
	 * HeaderView
	 */
	private View headerView;
	/**
	 * 金额
	 */
	private TextView tv_hqb, tv_dq, tv_collectnum, tv_receivednum, tv_collect,
			tv_received, tv_dian, tv_dian1, tv_collectwu, tv_receivedwu,
			tv_dianwu, tv_dian1wu;
	private View view_dq, view_hqb;
	/**
	 * 标题
	 */
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;

	/**
	 * 无数据提示
	 */
	private LinearLayout ll_no_data;

	/**
	 * These are static but are reloaded from resources in initActivity each time the activity is
	 * set up.
	 */
	private static int COLOR_TEXT, COLOR_MAIN, COLOR_BACK, COLOR_BACK2,
			COLOR_DIAN, COLOR_DIAN1;
	/**
	 * Static, so all instances share them; switchTo, onResume and pull-down set PAGE back to 1.
	 */
	private static int TYPE = 1, PAGE = 1;
	private AdapterInvestPayment currentAdapter, regularAdapter;
	private ArrayList<Entity_Payment_Item_Calendar> list;
	private int state = 0;// 0为第一次进入页面 1为下拉 2为上拉
							// 4为重新进入页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * initView must run before switchTo(1), because switchTo styles the views that initView looks
	 * up and then sends the first request.
	 */
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_regular_payment_list);
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.back);
		COLOR_BACK2 = mContext.getResources().getColor(R.color.f3f3f3);
		COLOR_DIAN = mContext.getResources().getColor(R.color.text_1BBC9B);
		COLOR_DIAN1 = mContext.getResources().getColor(R.color.text_645CDC);
		initView();
		setListener();
		switchTo(1);
	}

	/**
	 * 
	 * 类说明:从网络获取列表数据
	 */
	private void getData() {
		// Volley delivers both callbacks on the main thread, so they can update the views
		// directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				SysConfig.user_PaybackbyStatus, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "回款列表 ->" + response);
						// This runs on success and on error, so the pull indicator is always
						// dismissed.
						mPrList.onRefreshComplete();
						Entity_Return Re = new Entity_Return(response);
						// Code 0 means success; any other code shows the server's message and
						// leaves the list unchanged.
						if (Re.getCode() == 0) {
							String data = Re.getData();
							setData(data);
						} else {
							UtilsTools.MsgBox(UserRegularPaymentListActvity.this,
									Re.getMessage());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mPrList.onRefreshComplete();
						// A pull-up has already advanced PAGE, so a failure steps it back. For
						// example, if page 3 fails, PAGE goes back to 2 and the next pull-up asks
						// for page 3 again.
						if (state == 2 && PAGE > 1) {
							PAGE--;
						}
						UtilsTools.MsgBox(UserRegularPaymentListActvity.this,
								UserRegularPaymentListActvity.this
										.getString(R.string.network_error));
					}
				}) {
			// Volley reads these when it builds the request body, so they hold the TYPE and PAGE
			// current at that moment.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("status", TYPE + "");
				map.put("page", PAGE + "");
				map.put("information", MainActivity.Information);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 
	 * 类说明:对获取的数据进行解析并显示
	 * 
	 * @param data
	 */
	private void setData(String data) {
		// Missing required keys throw JSONException, which is caught here; the rest of the parsing
		// is then skipped.
		try {
			JSONObject object = new JSONObject(data);
			// 本金
			String corpus_money = object.getString("corpus_money");
			tv_collectnum.setText(corpus_money);
			// 收益
			String income_money = object.getString("income_money");
			tv_receivednum.setText(income_money);
			// 还款计划列表
			JSONArray jsonArray = object.getJSONArray("list");
			if (jsonArray.length() == 0) {

			}

			// Only a pull-up (state 2) appends. For example, a page of 10 followed by a pull-up
			// page of 10 gives 20 rows, while any other state first clears the list.
			if (list == null) {
				list = new ArrayList<Entity_Payment_Item_Calendar>();
			} else {
				if (state != 2) {
					list.clear();
				}
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				Entity_Payment_Item_Calendar entity = new Entity_Payment_Item_Calendar();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int id = jsonObject.getInt("id");
				int investId = jsonObject.getInt("investId");
				String name = jsonObject.getString("name");
				// The optional fields use optString, so a missing key does not stop parsing the
				// way a missing id, investId or name does.
				String corpus = jsonObject.optString("corpus");
				String income = jsonObject.optString("income");
				String period = jsonObject.optString("period");
				String time = jsonObject.optString("time");
				String status = jsonObject.optString("status");

				entity.setId(id);
				entity.setInvestId(investId);
				entity.setName(name);
				entity.setTime(time);
				entity.setCorpus(corpus);
				entity.setIncome(income);
				entity.setPeriod(period);
				entity.setStatus(status);
				list.add(entity);

			}

			// After an append the list is rarely empty, so the no-data layout appears mainly when
			// a replace returns no rows.
			if (list.size() != 0) {
				ll_no_data.setVisibility(View.GONE);
				mPrList.setVisibility(View.VISIBLE);
				switch (TYPE) {
				case 1:
					// On a pull-up the existing adapter is only notified, which keeps the current
					// rows and scroll position. Otherwise a new adapter is built for the tab,
					// flagged "1" or "2".
					if (state == 2) {
						currentAdapter.notifyDataSetChanged();
						return;
					}
					currentAdapter = new AdapterInvestPayment(this, list, "1");
					mPrList.setAdapter(currentAdapter);
					break;
				case 2:
					if (state == 2) {
						regularAdapter.notifyDataSetChanged();
						return;
					}
					regularAdapter = new AdapterInvestPayment(this, list, "2");
					mPrList.setAdapter(regularAdapter);
					break;
				default:
					break;
				}
			} else {
				ll_no_data.setVisibility(View.VISIBLE);
				mPrList.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		rl_hqb.setOnClickListener(this);
		rl_dq.setOnClickListener(this);
		title_opt.setOnClickListener(this);
		mPrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions below 2 are ignored, and position p reads list entry p - 2, so
				// position 2 opens the first entry; the headerView added in initView is one of the
				// rows ahead of the data.
				if (position >= 2) {
					Intent i = new Intent(mContext,
							UserRegularTradingDetailActivity.class);
					i.putExtra("INVEST_ID",
							list.get(position - 2).getInvestId());
					String status = list.get(position - 2).getStatus();
					// The status string is mapped to the INVEST_STATE value of 0, 1 or 2 that the
					// detail screen receives, and any status not listed falls to 2.
					switch (status) {
					case "13":
						i.putExtra("INVEST_STATE", 2);
						break;
					case "10":
						i.putExtra("INVEST_STATE", 1);
						break;
					case "9":
						i.putExtra("INVEST_STATE", 0);
						break;
					case "12":
						i.putExtra("INVEST_STATE", 1);
						break;
					case "8":
						i.putExtra("INVEST_STATE", 0);
						break;
					case "11":
						i.putExtra("INVEST_STATE", 0);
						break;

					default:
						i.putExtra("INVEST_STATE", 2);
						break;
					}
					mContext.startActivity(i);
				}
			}
		});

	}

	/**
	 * The summary ids are looked up both in the inflated header and in the activity layout, and
	 * switchTo styles both sets the same way.
	 */
	private void initView() {
		view_hqb = findViewById(R.id.view_hqb);
		view_dq = findViewById(R.id.view_dq);
		tv_hqb = (TextView) findViewById(R.id.tv_hqb);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		rl_hqb = (RelativeLayout) findViewById(R.id.rl_hqb);
		rl_dq = (RelativeLayout) findViewById(R.id.rl_dq);
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		// 标题
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("全部");
		title_opt = (TextView) findViewById(R.id.title_opt);
		title_opt.setText("月份");
		// HeaderView中
		headerView = LayoutInflater.from(this).inflate(
				R.layout.payment_list_header_view, null);
		tv_collect = (TextView) headerView.findViewById(R.id.tv_collect);
		tv_received = (TextView) headerView.findViewById(R.id.tv_received);
		tv_dian = (TextView) headerView.findViewById(R.id.tv_dian);
		tv_dian1 = (TextView) headerView.findViewById(R.id.tv_dian2);
		tv_collectwu = (TextView) findViewById(R.id.tv_collect);
		tv_receivedwu = (TextView) findViewById(R.id.tv_received);
		tv_dianwu = (TextView) findViewById(R.id.tv_dian);
		tv_dian1wu = (TextView) findViewById(R.id.tv_dian2);

		tv_collectnum = (TextView) headerView.findViewById(R.id.tv_collectnum);
		tv_receivednum = (TextView) headerView
				.findViewById(R.id.tv_receivednum);

		mPrList = (PullToRefreshListView) findViewById(R.id.user_accumulated_list);
		mPrList.setOnRefreshListener(this);
		// BOTH turns on both pull-down and pull-up, which drive the two refresh callbacks at the
		// end of this class.
		mPrList.setMode(PullToRefreshBase.Mode.BOTH);
		mPrList.setPullToRefreshOverScrollEnabled(false);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);
		ListView refreshableView = mPrList.getRefreshableView();
		refreshableView.addHeaderView(headerView);

	}

	/**
	 * Resetting PAGE to 1 and state to 0 makes setData replace the list and build a fresh adapter
	 * for the chosen tab.
	 */
	private void switchTo(int i) {
		PAGE = 1;
		TYPE = i;
		state = 0;
		tv_hqb.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_hqb.setBackgroundColor(i == 1 ? COLOR_MAIN : COLOR_BACK2);

		tv_dian.setTextColor(i == 1 ? COLOR_DIAN : COLOR_DIAN1);
		tv_dian1.setTextColor(i == 1 ? COLOR_DIAN : COLOR_DIAN1);
		tv_collect.setText(i == 1 ? "待收本金(元)" : "已收本金(元)");
		tv_received.setText(i == 1 ? "待收收益(元)" : "已收收益(元)");

		tv_dianwu.setTextColor(i == 1 ? COLOR_DIAN : COLOR_DIAN1);
		tv_dian1wu.setTextColor(i == 1 ? COLOR_DIAN : COLOR_DIAN1);
		tv_collectwu.setText(i == 1 ? "待收本金(元)" : "已收本金(元)");
		tv_receivedwu.setText(i == 1 ? "待收收益(元)" : "已收收益(元)");

		tv_dq.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_dq.setBackgroundColor(i == 2 ? COLOR_MAIN : COLOR_BACK2);

		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 换页
		case R.id.rl_hqb:
			// The old tab's rows are cleared and both adapters are notified, so they vanish while
			// the new tab's request is still pending.
			if (list != null) {
				list.clear();
				notifyListCleared();
			}
			switchTo(1);
			break;
		case R.id.rl_dq:
			if (list != null) {
				list.clear();
				notifyListCleared();
			}
			switchTo(2);
			break;
		// 顶部title部分
		case R.id.title_back:// 回退
		// Back and the month button do the same thing: open PaymentCalendarActivity and finish
		// this screen.
		case R.id.title_opt:// 月份
			Intent i = new Intent(mContext, PaymentCalendarActivity.class);
			mContext.startActivity(i);
			finish();
			break;
		default:
			break;
		}

	}

	private void notifyListCleared() {
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
		if (regularAdapter != null) {
			regularAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No request is sent here. Any state other than 2 makes setData replace the list, so 4
		// acts like 0 and 1 on the next reply.
		state = 4;
		PAGE = 1;
		getIntent().getIntExtra("type", -1);
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PAGE = 1;
		state = 1;
		getData();
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// On failure, the error listener undoes this increment.
		PAGE++;
		state = 2;
		getData();
	}

}

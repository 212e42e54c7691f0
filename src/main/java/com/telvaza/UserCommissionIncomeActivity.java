/*
 * Shows the logged-in user's invitation commission income as a paged, pull-to-refresh list with
 * two tabs, where typeId 1 is last month and typeId 2 is the running total, and a header that
 * shows the matching sum. initActivity picks the starting tab from the "type" intent extra and
 * then calls getData. getData sends a GET with the user id, page and typeId on the shared Volley
 * queue, and setData parses the reply into the header total and the list rows. The fields page,
 * typeId, list and adapter are shared by the click handlers, the refresh callbacks and the
 * response listeners, which check them against the values captured when the request was sent.
 */
package com.telvaza;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterCommissionIncome;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Commission_Income;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/**
 * 会员邀请收入明细
 * 
 */
public class UserCommissionIncomeActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	protected static final String TAG = "UserCommissionIncomeActivity";

	/**
	 * Both colours are static and are filled from resources in initActivity, which must happen
	 * before switchTo uses them.
	 */
	private static int COLOR_TEXT; // 普通字体颜色
	private static int COLOR_MAIN; // 选中颜色

	private ImageView title_back;
	private View headerView; // 会员邀请收入的总收入
	private TextView title_tv;
	private TextView title_opt;
	private TextView tv_totalIncome; // 累计收入
	private TextView tv_lastMonthIncome; // 上月收入
	private TextView tv_money;
	private TextView tv_title;
	private View view_left;
	private View view_right;

	private PullToRefreshListView lv_income;
	/**
	 * One-based page index sent to the server; a pull-up raises it before the request, and a
	 * failed request can lower it again.
	 */
	private int page = 1;
	private AdapterCommissionIncome adapter;
	private List<Entity_Commission_Income> list;

	/**
	 * Sent as the typeId query parameter and compared inside the response listeners so that
	 * replies for a tab no longer shown are dropped.
	 */
	private int typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_commission_income);
		COLOR_TEXT = getResources().getColor(R.color.text_middle);
		COLOR_MAIN = getResources().getColor(R.color.main);
		initView();
		// Any value other than 2, including -1 when the extra is missing, opens the last-month
		// tab; switchTo must come after initView because it sets colours on the looked-up views.
		int type = getIntent().getIntExtra("type", -1);
		if (type == 2) {
			switchTo(2);
			typeId = 2;
		} else {
			switchTo(1);
			typeId = 1;
		}
		getData();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		tv_totalIncome.setOnClickListener(this);
		tv_lastMonthIncome.setOnClickListener(this);

	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_lastMonthIncome = (TextView) findViewById(R.id.tv_lastMonthIncome);
		tv_totalIncome = (TextView) findViewById(R.id.tv_totalIncome);
		view_left = findViewById(R.id.view_left);
		view_right = findViewById(R.id.view_right);
		title_tv.setText("我的邀请收入");
		// lv_income is not yet assigned here, so the header is inflated with no parent, and
		// explicit AbsListView layout params are attached to it below.
		headerView = getLayoutInflater().inflate(
				R.layout.headerview_commission_income, lv_income, false);
		tv_title = (TextView) headerView.findViewById(R.id.tv_1);
		tv_money = (TextView) headerView.findViewById(R.id.tv_money);
		lv_income = (PullToRefreshListView) findViewById(R.id.lv_income);
		lv_income.setOnRefreshListener(this);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_income.setMode(PullToRefreshBase.Mode.BOTH);
		lv_income.setPullToRefreshOverScrollEnabled(false);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);
		ListView refreshableView = lv_income.getRefreshableView();
		// The header goes into the inner ListView, so it scrolls with the rows and carries
		// tv_title and the tv_money total.
		refreshableView.addHeaderView(headerView);
	}

	/**
	 * 会员收入明细列表
	 */
	private void getData() {
		if (APP.Instance.mUser == null) {
			return;
		}
		String url = SysConfig.Experience_CommissionList + "?userId="
				+ APP.Instance.mUser.getId() + "&page=" + page + "&typeId="
				+ typeId;
		// Tab and page are captured at send time, because the user can switch tabs or pull again
		// before this reply arrives.
		final int reqTypeId = typeId;
		final int reqPage = page;
		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, TAG + " ->" + response);
						// The refresh indicator is stopped before the stale check, so it stops
						// even when the reply is discarded.
						lv_income.onRefreshComplete();
						// Example: on tab 1 the user taps tab 2, and the tab 1 reply then arrives
						// with reqTypeId 1 while typeId is 2, so it is ignored.
						if (reqTypeId != typeId) {
							return;
						}
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							String data = Re.getData();
							setData(data);
						} else {
							// This undoes a failed pull-up. If page went from 2 to 3 and the
							// server returns an error code, page goes back to 2 and the next
							// pull-up asks for 3 again. Page 1 is never decremented.
							if (reqPage > 1 && page == reqPage) {
								page--;
							}
							UtilsTools.MsgBox(UserCommissionIncomeActivity.this,
									Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						lv_income.onRefreshComplete();
						// The page rollback uses the same tab and page checks as the success path,
						// but the network error message is shown even for a stale request.
						if (reqTypeId == typeId && reqPage > 1 && page == reqPage) {
							page--;
						}
						UtilsTools.MsgBox(UserCommissionIncomeActivity.this,
								getString(R.string.network_error));
					}
				});
		APP.Instance.mVollyQueue.add(request);
	}

	private void setData(String data) {
		try {
			JSONObject object = new JSONObject(data);
			// A missing key or a non-array incomeList throws JSONException, which is caught below,
			// leaving the list and adapter unchanged.
			String totalProfit = object.getString("totalProfit");
			tv_money.setText(totalProfit);
			JSONArray jsonArray = object.getJSONArray("incomeList");
			List<Entity_Commission_Income> newlist = new ArrayList<Entity_Commission_Income>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Entity_Commission_Income entity = new Entity_Commission_Income(
						jsonArray.getJSONObject(i).toString());
				newlist.add(entity);
			}
			// An empty reply beyond page 1 means the end of the data; the empty batch is still
			// appended, so the list stays as it was.
			if (newlist.size() == 0 && page != 1) {
				UtilsTools.MsgBox(this, "没有更多数据了");
			}
			// Page 1 replaces the rows (first load, tab switch or pull-down); later pages append
			// to the existing list.
			if (page == 1 || this.list == null) {
				this.list = newlist;
			} else {
				this.list.addAll(newlist);
			}
			// Page 1 (a tab switch or a pull-down) binds a new adapter to the new list.
			if (adapter == null || page == 1) {
				adapter = new AdapterCommissionIncome(this, list);
				lv_income.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_lastMonthIncome:
			typeId = 1;
			page = 1;
			switchTo(1);
			// Clearing the adapter makes setData bind a fresh adapter for the new tab.
			adapter = null;
			getData();
			break;

		case R.id.tv_totalIncome:
			switchTo(2);
			typeId = 2;
			page = 1;
			adapter = null;
			getData();
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 根据展示类型布局
	 * 
	 * @param i 1 上月收入, 2 累计收入
	 */
	public void switchTo(int i) {
		view_left.setBackgroundColor(i == 1 ? COLOR_MAIN : Color
				.parseColor("#f3f3f3"));
		tv_lastMonthIncome.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_right.setBackgroundColor(i == 2 ? COLOR_MAIN : Color
				.parseColor("#f3f3f3"));
		tv_totalIncome.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);
		// The header label follows the tab: 1 for last month's invitation income total, anything
		// else for the cumulative total.
		tv_title.setText(i == 1 ? "上月邀请收入合计(元)" : "累计邀请收入合计(元)");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1 for the current typeId.
		page = 1;
		getData();
	}

	/**
	 * 上拉加载下一页
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up advances the page first; getData's listeners step it back if the request fails.
		page++;
		getData();

	}
}

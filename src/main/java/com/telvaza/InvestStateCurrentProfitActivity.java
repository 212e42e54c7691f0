/*
 * Shows the profit records of one current-product investment as a paged pull-to-refresh list, and
 * opens a record detail screen for a tapped row. The investment id arrives as the "id" extra, and
 * the first fetch runs only when it is positive. Pull-down resets the page to 1 and replaces the
 * rows, while pull-up increments the page and appends. A failed request steps the page back by
 * one, never below 1.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterCurrentProfit;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Current_Profit;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.AppTools;
import tools.UtilsTools;

/**
 * 活期通投资收益记录
 *
 */
public class InvestStateCurrentProfitActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	protected static final String TAG = "InvestStateCurrentProfitActivity";
	protected Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private PullToRefreshListView ptrListView;
	private RelativeLayout rl_noData;
	private AdapterCurrentProfit profitAdapter;
	private ArrayList<Entity_Current_Profit> mDataList;
	/**
	 * 0 when the extra is missing, which suppresses the initial fetch in initActivity.
	 */
	private int investId;			// 投资ID
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_state_current_profit);
		mContext = this;
		mDataList = new ArrayList<Entity_Current_Profit>();
		initView();
		// Without a positive id no request is sent at start, so the list stays as laid out until
		// the user pulls.
		if (investId > 0) {
			API_Invest_Currentprofit4user();
		}
		
	}
	
	/**
	 * 返回当前用户某条投资的收益明细信息
	 */
	private void API_Invest_Currentprofit4user() {
		// The page and investment id are read when the request is built, so mPage must already
		// hold the target page.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_Currentprofit4user+"?investId="+investId+"&page="+mPage, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Called before the code check so the refresh indicator stops for both outcomes.
				ptrListView.onRefreshComplete();
				Log.d(TAG, "API_Invest_Currentprofit4user ->"+response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					// 返回收益信息集合
					ArrayList<Entity_Current_Profit> list = AppTools.getCurrentProfitList(Re.getData());
					// 设置数据，显示列表
					setData(list);
				} else {
					// 获取收益信息失败
					mPage = (mPage > 1) ? mPage - 1 : 1;
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Apart from the page rollback and ending the refresh, a network error leaves the
				// shown rows and views as they were.
				ptrListView.onRefreshComplete();
				mPage = (mPage > 1) ? mPage - 1 : 1;
				UtilsTools.MsgBox(mContext,getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
		
	}
	
	/**
	 * 设置数据，显示列表
	 * @param list 收益列表集合
	 */
	private void setData (ArrayList<Entity_Current_Profit> list) {
		// Shows the no-data view only when nothing has been loaded yet and the new page is also
		// empty; an empty later page keeps the rows already shown.
		if (list.size() == 0 && mDataList.size() == 0) {
			// 没有内容
			ptrListView.setVisibility(View.GONE);
			rl_noData.setVisibility(View.VISIBLE);
		} else {
			ptrListView.setVisibility(View.VISIBLE);
			rl_noData.setVisibility(View.GONE);
			// 不足15条时只允许下拉刷新
			if (list.size() < 15) {
				// A page under 15 rows is treated as the last one, so only pull-down stays
				// enabled.
				ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (mPage == 1) {
				// Page 1 swaps in the new list object, so the adapter receives it through
				// setDataList instead of keeping the old reference.
				mDataList = list;
			} else {
				mDataList.addAll(list);
			}
			if (profitAdapter == null) {
				profitAdapter = new AdapterCurrentProfit(mContext, mDataList);
				ptrListView.setAdapter(profitAdapter);
			} else {
				profitAdapter.setDataList(mDataList);
			}
		}
	}

	private void initView() {
		// Read before the views are wired; a missing extra gives 0.
		investId = getIntent().getIntExtra("id", 0);
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		ptrListView = (PullToRefreshListView) findViewById(R.id.lv_currentProfit);
		ptrListView.setOnRefreshListener(this);
		rl_noData = (RelativeLayout) findViewById(R.id.rl_noData);

		title_tv.setText("投资收益");
		title_back.setOnClickListener(this);
		ptrListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(mContext,InvestCurrentRedeemProfitDetailActivity.class);
		// The row id indexes mDataList. The record's received id is sent as a string under "id",
		// together with type "1".
		int id_r = mDataList.get((int)id).getReceivedId();
		i.putExtra("id", String.valueOf(id_r));
		i.putExtra("type", "1");// 活期通
		startActivity(i);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sends the request at once, with no delay before the fetch.
		mPage = 1;
		API_Invest_Currentprofit4user();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage++;
		API_Invest_Currentprofit4user();
	}

}

/*
 * Lists the current user's current-product investments page by page in a pull-to-refresh list, and
 * opens the detail screen for a tapped row. mPage is the shared cursor: pull-down resets it to 1,
 * pull-up advances it, and a failed request steps it back by one (never below 1) so the next
 * attempt asks for the same page again. Each successful response either replaces the rows (page 1)
 * or appends to them. A page with fewer than 15 rows turns off pull-up. A network failure swaps
 * the list for a retry panel whose button re-sends the current page.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.UserInvestStateCurrentAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_State_Current;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.AppTools;
import tools.UtilsTools;

/**
 * 活期通列表页面
 *
 */
public class InvestStateCurrentListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	protected static final String TAG = "InvestStateCurrentListActivity";
	protected Context mContext;
	private ArrayList<Entity_Invest_State_Current> mDataList;
	private UserInvestStateCurrentAdapter mAdapter;
	private PullToRefreshListView ptrListView;
	/**
	 * 1-based page index sent with every request; both listeners roll it back on failure.
	 */
	private int mPage = 1;
	private ImageView title_back;
	private LinearLayout ll_getAgain;
	private TextView title_tv;
	private RelativeLayout rl_noData;
	private RelativeLayout rl_noInternet;
	/**
	 * The only sender is onPullDownToRefresh; any message received triggers a fetch with the
	 * current mPage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			API_Invest_Currentlist4user();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_state_current);
		mContext = this;
		mDataList = new ArrayList<Entity_Invest_State_Current>();
		initView();
		setListener();
		API_Invest_Currentlist4user();
	}
	
	/**
	 * 返回当前用户投资的活期通明细
	 */
	private void API_Invest_Currentlist4user() {
		// The user id and page are read when the request is built, so mPage must be updated before
		// this method is called.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_Currentlist4user+"?userId="+APP.Instance.mUser.getId()+"&page="+mPage, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, TAG+" ->"+response);
				// Ends the pull animation before the result code is checked, so it stops on both
				// server success and server error.
				ptrListView.onRefreshComplete();
				rl_noInternet.setVisibility(View.GONE);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					ArrayList<Entity_Invest_State_Current> datalist = AppTools.getInvestCurrentItemList(Re.getData());
					// 显示活期通列表数据
					setData(datalist);
				} else {
					// 获取失败
					mPage = (mPage > 1) ? mPage - 1 : 1;
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 网络错误
				mPage = (mPage > 1) ? mPage - 1 : 1;// 页数减
				UtilsTools.MsgBox(mContext,getString(R.string.network_error));
				// Hiding the list together with the no-data view leaves only the retry panel
				// visible.
				rl_noInternet.setVisibility(View.VISIBLE);
				rl_noData.setVisibility(View.GONE);
				ptrListView.setVisibility(View.GONE);
				
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/**
	 * 显示活期通数据集合
	 */
	private void setData(ArrayList<Entity_Invest_State_Current> arrayList) {
		// The no-data view appears only when the fetched page and the rows already shown are both
		// empty; an empty later page keeps the existing rows.
		if (arrayList.size() == 0 && mDataList.size() == 0) {
			// 没有内容 显示图像
			ptrListView.setVisibility(View.GONE);
			rl_noData.setVisibility(View.VISIBLE);
		} else {
			ptrListView.setVisibility(View.VISIBLE);
			rl_noData.setVisibility(View.GONE);
			// 不足15条时只允许下拉刷新
			if (arrayList.size() < 15) {
				// A page shorter than 15 rows is treated as the last one, so pull-up stays
				// disabled until a full page arrives again.
				ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (mPage == 1) {
				// Page 1 replaces the list reference rather than clearing it, so the adapter must
				// be handed the new list below.
				mDataList = arrayList;
			} else {
				mDataList.addAll(arrayList);
			}
			// The adapter is created once, on the first non-empty result; later results are pushed
			// through setDataList.
			if (mAdapter == null) {
				mAdapter = new UserInvestStateCurrentAdapter(mContext, mDataList);
				ptrListView.setAdapter(mAdapter);
			} else {
				mAdapter.setDataList(mDataList);
			}
		}
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		ll_getAgain.setOnClickListener(this);
		ptrListView.setOnItemClickListener(this);
		ptrListView.setOnRefreshListener(this);
		// Both directions start enabled; setData narrows this after each page.
		ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		ptrListView.setPullToRefreshOverScrollEnabled(false);

	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		rl_noData = (RelativeLayout) findViewById(R.id.rl_noData);
		rl_noInternet = (RelativeLayout) findViewById(R.id.rl_noInternet);
		ll_getAgain = (LinearLayout) findViewById(R.id.ll_getAgain);
		ptrListView = (PullToRefreshListView) findViewById(R.id.lv_current);

		title_tv.setText("活期通投资明细");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;
		case R.id.ll_getAgain: // 重新加载
			// Re-requests with the current mPage, which the error listener has already rolled
			// back.
			API_Invest_Currentlist4user();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1; // 下拉刷新，当前页为第1页
		// Posting and then sending a delayed message defers the fetch by about 500 ms on the main
		// thread; handleMessage performs it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessageDelayed(1, 500);
			}
		});
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage++; // 上拉刷新，当前页数+1
		API_Invest_Currentlist4user();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击活期通 跳转至详情页面
		Intent i = new Intent(mContext,InvestStateCurrentDetailActivity.class);
		// The row id is used as the index into mDataList. That row's investment id is what the
		// detail screen reads as "currentId".
		int currentId = mDataList.get((int)id).getInvestId();
		i.putExtra("currentId", currentId);
		startActivity(i);
	}
}

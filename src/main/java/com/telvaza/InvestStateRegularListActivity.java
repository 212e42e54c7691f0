/*
 * Lists the user's fixed-term investments filtered by status (0 bidding, 1 holding, 2 completed),
 * chosen with three tabs and paged by pull-to-refresh. initActivity loads colours, builds the
 * views, selects status 1 and requests page 1. changeState resets the list, adapter and page
 * before each tab's request, and each response replaces or extends mDataList according to mPage.
 * Pull-down reloads through a Handler after 500 ms, while pull-up requests at once. A network
 * error shows a retry panel whose button resends the request for the current status and page.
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

import com.adapter.UserInvestStateRegularAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_State_Regular;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.AppTools;
import tools.UtilsTools;

/**
 * description:定期产品投资明细列表
 */
public class InvestStateRegularListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	protected static final String TAG = "InvestStateDetailActivity";
	private Context mContext;
	
	/**
	 * Sent as the status query value, and also passed to the adapter and the detail screen.
	 */
	private int INVEST_STATE = 1;	//投资状态，0-投标中，1-持有中，2-已完成
	private int mPage = 1;	//加载页
	
	private int pullState = 0;
	
	/**
	 * These colours are static and stay 0 until initActivity fills them, so changeState must not
	 * run before that.
	 */
	private static int COLOR_TEXT = 0;
	private static int COLOR_MAIN = 0;
	private static int COLOR_BACK = 0;
	private static int COLOR_BACK2 = 0;
	
	private TextView title_opt,title_tv,tv_1,tv_2,tv_3;
	private ImageView title_back;
	private View line_1,line_2,line_3;
	private RelativeLayout rl_1,rl_2,rl_3,rl_noData,rl_noInternet;
	private LinearLayout ll_getAgain;
	
	private UserInvestStateRegularAdapter mAdapter;
	private ArrayList<Entity_Invest_State_Regular> mDataList;
	
	private PullToRefreshListView ptrListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initActivity() {
		
		setContentView(R.layout.activity_invest_state_detail);
		
		mContext = this;
		mDataList = new ArrayList<Entity_Invest_State_Regular>();
		
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.back);
		COLOR_BACK2 = mContext.getResources().getColor(R.color.f3f3f3);
		
		initView();
		
		setListener();
		
		// Selects the holding tab and resets paging before the first request.
		changeState(1);
		
		API_invest_regularlist4user();
	}
	
	private void setListener(){
		
		title_back.setOnClickListener(this);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
		rl_3.setOnClickListener(this);
		ll_getAgain.setOnClickListener(this);
		ptrListView.setOnItemClickListener(this);
		ptrListView.setOnRefreshListener(this);
		// Starts with both directions enabled; setRegularData narrows this once it knows the page
		// size.
		ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		ptrListView.setPullToRefreshOverScrollEnabled(false);
	}

	private void API_invest_regularlist4user(){
		
		// The query carries the current user's id, the selected status and the page.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_RegularList4User + "?userId=" + APP.Instance.mUser.getId() 
				+ "&status=" + INVEST_STATE + "&page=" + mPage, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				Log.d(TAG, "API_invest_regularlist4user ->" + response);

				ptrListView.onRefreshComplete();
				
				// Any response, even a server error, hides the retry panel.
				rl_noInternet.setVisibility(View.GONE);
				Entity_Return Re = new Entity_Return(response);
				if(Re.getCode() == 0){
					
					setRegularData(AppTools.getInvestRegularItemList(Re.getData()));
				}else{
					// Rolls back a failed load-more, so retrying asks for the same page again.
					// Page 1 stays 1.
					mPage = (mPage > 1) ? (mPage - 1) : 1;
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				mPage = (mPage > 1) ? (mPage - 1) : 1;
				// Replaces the list with the retry panel. ll_getAgain resends using mPage, which
				// has already been rolled back.
				rl_noInternet.setVisibility(View.VISIBLE);
				rl_noData.setVisibility(View.GONE);
				ptrListView.setVisibility(View.GONE);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	private void setRegularData(ArrayList<Entity_Invest_State_Regular> dataList){

		// The no-data panel appears only when this page and all earlier rows are empty.
		if(dataList.size() == 0 && mDataList.size() == 0){
			ptrListView.setVisibility(View.GONE);
			rl_noData.setVisibility(View.VISIBLE);
		}else{
			ptrListView.setVisibility(View.VISIBLE);
			rl_noData.setVisibility(View.GONE);
			
			// Fewer than 15 rows means the last page, so pull-up is turned off.
			if(dataList.size() < 15){
				ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if(mPage == 1){
				mDataList = dataList;
			}else{
				mDataList.addAll(dataList);
			}
			if(mAdapter == null){
				// The adapter is built with the status in effect at creation. That is why
				// changeState nulls it: the next tab's data gets an adapter for the new status.
				mAdapter = new UserInvestStateRegularAdapter(mContext, mDataList,INVEST_STATE);
				ptrListView.setAdapter(mAdapter);
			}else{
				mAdapter.setDataList(mDataList);
			}
		}
	}
	
	private void initView() {
		title_back = (ImageView)findViewById(R.id.title_back);
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_opt = (TextView)findViewById(R.id.title_opt);
		ptrListView = (PullToRefreshListView) findViewById(R.id.invest_state_list);
		rl_noData =  (RelativeLayout)findViewById(R.id.rl_noData);
		
		rl_1 = (RelativeLayout)findViewById(R.id.invest_state_rl_first);
		rl_2 = (RelativeLayout)findViewById(R.id.invest_state_rl_second);
		rl_3 = (RelativeLayout)findViewById(R.id.invest_state_rl_third);
		line_1 = findViewById(R.id.invest_state_line_first);
		line_2 = findViewById(R.id.invest_state_line_second);
		line_3 = findViewById(R.id.invest_state_line_third);
		tv_1 = (TextView)findViewById(R.id.invest_state_tv_first);
		tv_2 = (TextView)findViewById(R.id.invest_state_tv_second);
		tv_3 = (TextView)findViewById(R.id.invest_state_tv_third);
		rl_noInternet = (RelativeLayout)findViewById(R.id.rl_noInternet);
		ll_getAgain = (LinearLayout)findViewById(R.id.ll_getAgain);
		
		title_tv.setText("定期标投资明细");
		tv_1.setText("投标中");
		tv_2.setText("持有中");
		tv_3.setText("已完成");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invest_state_rl_first:
			changeState(0);
			API_invest_regularlist4user();
			break;
		case R.id.invest_state_rl_second:
			changeState(1);
			API_invest_regularlist4user();
			break;
		case R.id.invest_state_rl_third:
			changeState(2);
			API_invest_regularlist4user();
			break;
		case R.id.title_back:
			this.finish();
			break;
		case R.id.ll_getAgain:
			API_invest_regularlist4user();
			break;

		default:
			break;
		}
	}
	
	private void changeState(int state) {
		
		/**
		 * 切换状态后清空list
		 */
		mDataList.clear();
		// Forces setRegularData to build a new adapter carrying the newly selected status.
		mAdapter = null;
		
		/**
		 * 设置当前页为1
		 */
		mPage = 1;
		
		// Later requests, the adapter and item clicks all read this value.
		INVEST_STATE = state;
		
		// Each tab's text and underline take the main colour only when its index equals state; the
		// others go back to the neutral colours.
		tv_1.setTextColor(state == 0 ? COLOR_MAIN : COLOR_TEXT);
		line_1.setBackgroundColor(state == 0 ? COLOR_MAIN : COLOR_BACK2);
		
		tv_2.setTextColor(state == 1 ? COLOR_MAIN : COLOR_TEXT);
		line_2.setBackgroundColor(state == 1 ? COLOR_MAIN : COLOR_BACK2);
		
		tv_3.setTextColor(state == 2 ? COLOR_MAIN : COLOR_TEXT);
		line_3.setBackgroundColor(state == 2 ? COLOR_MAIN : COLOR_BACK2);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		// Reloading page 1 is deferred: the posted runnable schedules message 1 for 500 ms later,
		// and the handler then sends the request.
		handler.post(new Runnable() {
			@Override
			public void run() {
				
				handler.sendEmptyMessageDelayed(1, 500);
			}
		});
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves the page forward before the request; failure callbacks undo this.
		mPage ++;
		API_invest_regularlist4user();
	}
	
	/**
	 * handleMessage ignores msg.what, so any message reloads with the current status and page.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			API_invest_regularlist4user();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(mContext, UserRegularTradingDetailActivity.class);
		intent.putExtra("INVEST_STATE", INVEST_STATE);
		// Uses the row id as an index into mDataList, so it depends on the adapter's ids matching
		// list positions.
		intent.putExtra("INVEST_ID", mDataList.get((int)id).getInvest_id());
		startActivity(intent);
	}
}

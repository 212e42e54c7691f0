/*
 * Shows a paged, pull-to-refresh list of redemption records for one investment, whose id comes
 * from the "id" intent extra. initActivity builds the views, wires the listeners and sends the
 * first request. Each Volley response either replaces or extends the shared mDataList, depending
 * on mPage. Pull gestures set mPage before requesting again, and any failure rolls mPage back by
 * one, never below 1. Tapping a row opens the profit-detail screen for that record's redeem id.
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

import com.adapter.AdapterCurrentRedeemRecord;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Current_Redeem_Record;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.AppTools;
import tools.UtilsTools;

/**
 * description:活期资金投资中-赎回记录
 */
public class InvestStateCurrentRedeemRecordActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	protected static final String TAG = "InvestStateCurrentRedeemRecordActivity";
	protected Context mContext;
	
	private int investId;//投资Id --- 标识唯一投资
	/**
	 * Page 1 replaces the list and higher pages append to it.
	 */
	private int mPage = 1;	//加载页
	
	private ImageView title_back;
	private TextView title_tv;
	private RelativeLayout rl_noData;
	private AdapterCurrentRedeemRecord mAdapter;
	private ArrayList<Entity_Current_Redeem_Record> mDataList;
	private PullToRefreshListView ptrListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_state_current_redeem_record);
		mContext = this;
		mDataList = new ArrayList<Entity_Current_Redeem_Record>();
		
		// initView must run first: it reads investId and looks up the views that setListener and
		// the request callbacks use.
		initView();
		setListener();
		API_Invest_Currentredeem4user();
	}
	
	/**
	 * 投资的活期标在赎回中的赎回记录详情
	 */
	private void API_Invest_Currentredeem4user(){
		
		// investId is 0 when the intent carried no "id" extra, because that is the getIntExtra
		// default.
		StringRequest stringRequest = new StringRequest(SysConfig.Invest_Currentredeem4user + "?investId=" + investId + "&page=" + mPage, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				Log.d(TAG, "API_Invest_Currentredeem4user->" + response);

				// Stops the refresh spinner before parsing, so it ends on server errors as well as
				// on success.
				ptrListView.onRefreshComplete();
				
				Entity_Return Re = new Entity_Return(response);
				if(Re.getCode() == 0){
					
					setData(AppTools.getRedeemRecordList(Re.getData()));
				}else{
					// Undoes the increment from a failed load-more. For example, pulling up moves
					// the page from 2 to 3, and a failure puts it back to 2. Page 1 stays 1.
					mPage = (mPage > 1) ? (mPage - 1) : 1;
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mPage = (mPage > 1) ? (mPage - 1) : 1;
				ptrListView.onRefreshComplete();
				rl_noData.setVisibility(View.GONE);
				ptrListView.setVisibility(View.VISIBLE);
				// With nothing loaded yet, the list is still DISABLED from initView. This turns on
				// pull-down so the user can retry.
				if(mDataList.size() == 0){
					ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/**
	 * 设置数据
	 * @param dataList
	 */
	private void setData(ArrayList<Entity_Current_Redeem_Record> dataList){

		// The no-data panel appears only when both the new page and the loaded rows are empty. An
		// empty later page keeps the rows already shown.
		if(dataList.size() == 0 && mDataList.size() == 0){
			ptrListView.setVisibility(View.GONE);
			rl_noData.setVisibility(View.VISIBLE);
		}else{
			ptrListView.setVisibility(View.VISIBLE);
			rl_noData.setVisibility(View.GONE);
			
			// A page of fewer than 15 rows is treated as the last one and turns off pull-up. For
			// example, 15 rows leaves BOTH, while 7 rows allows only pull-down.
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
			// The adapter is created once; later loads hand it the current list reference, which
			// changes after every page-1 load.
			if(mAdapter == null){
				mAdapter = new AdapterCurrentRedeemRecord(mContext, mDataList);
				ptrListView.setAdapter(mAdapter);
			}else{
				mAdapter.setDataList(mDataList);
			}
		}
	}
	
	private void setListener(){
		
		title_back.setOnClickListener(this);
		ptrListView.setOnItemClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		investId = intent.getIntExtra("id", 0);
		title_back = (ImageView)findViewById(R.id.title_back);
		title_tv = (TextView)findViewById(R.id.title_tv);
		
		ptrListView = (PullToRefreshListView) findViewById(R.id.lv_currentProfit);
		// Pulling stays off until the first response sets a mode.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView.setOnRefreshListener(this);
		rl_noData =  (RelativeLayout)findViewById(R.id.rl_noData);
		title_tv.setText("赎回记录");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				this.finish();
				break;

			default:
				break;
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		API_Invest_Currentredeem4user();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage ++;
		API_Invest_Currentredeem4user();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(mContext,InvestCurrentRedeemProfitDetailActivity.class);
		// Uses the row id as an index into mDataList, so the adapter's item ids must match list
		// positions.
		intent.putExtra("id", mDataList.get((int)id).getRedeemId());
		intent.putExtra("type", "2");
		startActivity(intent);
	}
}

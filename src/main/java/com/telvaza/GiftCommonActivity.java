/*
 * Lists gifts handed over in the starting intent and lets the user pick one that fits the loan
 * amount, returning it to the caller. The list, loan amount and gift id come from extras in
 * initActivity, and views are bound only when the list extra is present. A qualifying tap sets
 * result 4096 with the gift and finishes, while back returns 4099 without one.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.AdapterGiftCommon;
import com.entity.Entity_Gift_Common;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class GiftCommonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "GiftCommonActivity";
	
	private PullToRefreshListView ptrList;
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	
	private int mGiftID;
	private int mLoanMoney;
	
	private ArrayList<Entity_Gift_Common> mDataList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_gift_common);
    	mContext=this;
    	
    	// A missing extra leaves mDataList null, and then initView is skipped, so no listeners or
    	// adapter are bound.
    	mDataList = getIntent().getParcelableArrayListExtra("GiftList");
    	mLoanMoney = getIntent().getIntExtra("LoanMoney", -1);
    	mGiftID = getIntent().getIntExtra("GiftID", -1);
    		
    	if (mDataList != null) {
    		initView();
    	} 
	
	}
	private void initView() {
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("优惠");
		
		ptrList = (PullToRefreshListView) findViewById(R.id.gift_list);
		ptrList.setOnItemClickListener(this);
		ptrList.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用下拉刷新
		// The adapter also receives the loan amount and the gift id from the intent.
		AdapterGiftCommon adapter = new AdapterGiftCommon(mContext, mDataList, mLoanMoney, mGiftID);
		ptrList.setAdapter(adapter);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, InvestConfirm.class);
		Bundle bundle = new Bundle();
		// A gift qualifies when its limit is at most the loan amount; e.g. a limit of 1000 against
		// a loan of 800 is ignored and the screen stays open. With no LoanMoney extra the amount
		// is -1.
		if (mDataList.get((int)id).getLimitMoney() <=  mLoanMoney) {
			// 可以使用
			bundle.putParcelable("GIFT", mDataList.get((int)id));
			intent.putExtras(bundle);
			setResult(4096, intent);
			finish();
		}
	}
	/**
	 * 点击物理键触发事件
	 */
	@Override
	public void onBackPressed() {
		// Sets result 4099 and finishes directly, without calling super.onBackPressed.
		Intent intent = new Intent(mContext, InvestConfirm.class);
		setResult(4099, intent);
		finish();
	}
}

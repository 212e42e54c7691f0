/*
 * Shows a user's accumulated earnings as a paged, pull-to-refresh list split across four tabs,
 * loading each page from the server through the shared Volley queue. Tab clicks and onResume go
 * through switchTo, which resets paging, recolors the tab strip and calls getData. Pull gestures
 * call getData with a new page and state. The response reaches setData, which parses the JSON,
 * fills the shared list and picks an adapter by TYPE, so state, TYPE and PAGE must be set before
 * each request.
 */
package com.telvaza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterAccumulateCurrent;
import com.adapter.AdapterAccumulateRegularReward;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_ProfitList;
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

@SuppressLint("NewApi") public class UserAccumulated extends BaseActivity implements android.view.View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	protected static final String TAG = "UserAccumulated";
	/**
	 * Resolved once in initActivity and read by switchTo to mark the selected tab; being static,
	 * they are shared by every instance of this class.
	 */
	private static int COLOR_MAIN;
	private static int COLOR_TEXT;
	private static int COLOR_BACK;
	private static int COLOR_BACK2;
	private PullToRefreshListView mPrList;
	private TextView title_tv,tv_hqb,tv_lqt,tv_dq,tv_jl,tv_total;
	private ImageView title_back;
	private View view_hqb,view_lqt,view_dq,view_jl;
	private RelativeLayout rl_hqb,rl_lqt,rl_dq,rl_jl;
	private AdapterAccumulateCurrent currentAdapter;
	private AdapterAccumulateRegularReward regularAdapter;
	private LinearLayout ll_no_data;
	/**
	 * Rows of the current tab: appended to when a pull-up loads the next page, cleared and
	 * refilled for any other load.
	 */
	private List<Entity_ProfitList> list;
	/**    0，切换  ，  1，下拉刷新  2，上拉加载  4，页面恢复  **/
	private int state = 0;
	/** 记住 查询 类型：1、 我的活期宝  2、 我的零钱包  3、 定期收益详情   4、 奖励收益 **/
	private static int TYPE = 1;
	/**
	 * Page number sent with each request, starting at 1; static like TYPE, so it outlives a single
	 * instance. Tab switches and pull-down reset it to 1, and each pull-up adds one.
	 */
	private static int PAGE = 1;
	private Context mContext;
	
	private View headerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_money_accumulated);
		mContext = this;
		// Cached here because switchTo, first reached from onResume, paints the tab strip with
		// these colors.
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.back);
		COLOR_BACK2 = mContext.getResources().getColor(R.color.f3f3f3);
		// initView must run first, since setListener attaches listeners to the views it looks up.
		initView();
		setListener();
		
	}

	private void getData(){
		// The query carries the user id, TYPE and PAGE, so callers set those fields first; after
		// two pull-ups on tab 3 it asks for type=3&page=3.
		StringRequest jr = new StringRequest(SysConfig.Finance_TotalProfit+"?userId="+APP.Instance.mUser.getId()+"&type="+TYPE+"&page="+PAGE, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "收益明细 ->" + response);
				// Stopped in both the success and the error callback, so any finished request ends
				// the pull animation.
				mPrList.onRefreshComplete();
				Entity_Return Re = new Entity_Return(response);
				// Only code 0 counts as success; any other code shows the server's message and
				// leaves the rows as they are.
				if (Re.getCode() == 0) {
					String string = Re.getData();
					setData(string);
				} else {
					UtilsTools.MsgBox(UserAccumulated.this, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mPrList.onRefreshComplete();
				UtilsTools.MsgBox(UserAccumulated.this,getString(R.string.network_error));
				
			}
		});
		APP.Instance.mVollyQueue.add(jr);
	}
	/**
	 * Expects totalProfit and a profitList array of id/time/money/title objects; a missing key
	 * throws JSONException, caught below, so every step after the failing field is skipped.
	 */
	private void setData(String data){
			try {
				JSONObject json = new JSONObject(data);
				String totalProfit = json.getString("totalProfit");
				tv_total.setText(totalProfit);
				String userId = json.getString("userId");
				JSONArray profitList = json.getJSONArray("profitList");
				// The no-more-data notice appears only when appending; rows already loaded stay.
				if (profitList.length()==0&&state == 2) {
					UtilsTools.MsgBox(mContext, "没有更多数据了");
				}
				if (list == null) {
					list = new ArrayList<Entity_ProfitList>();
				}else{
					// Only an append (state 2) keeps earlier pages; a refresh or tab switch
					// replaces the list with this page.
					if (state != 2) {							
						list.clear();
					}
				}
				for (int i = 0; i < profitList.length(); i++) {
					Entity_ProfitList pl = new Entity_ProfitList();
					JSONObject json2 = profitList.getJSONObject(i);
					String id = json2.getString("id");
					String time = json2.getString("time");
					String money = json2.getString("money");
					String title = json2.getString("title");
					pl.setId(id);
					pl.setMoney(money);
					pl.setTime(time);
					pl.setTitle(title);
					list.add(pl);
				}
				// Checks the accumulated list, so an empty follow-up page keeps earlier rows
				// visible, while an empty first page shows the no-data view.
				if (list.size() != 0) {
					ll_no_data.setVisibility(View.GONE);
					mPrList.setVisibility(View.VISIBLE);
					// Tab 1 uses the current adapter and tabs 3 and 4 the regular one; an append
					// only notifies the existing adapter, any other load builds and sets a fresh
					// one.
					switch (TYPE) {
					case 1:
						if (state == 2) {
							currentAdapter.notifyDataSetChanged();
						} else {
							currentAdapter = new AdapterAccumulateCurrent(UserAccumulated.this, list);
							mPrList.setAdapter(currentAdapter);														
						}
						break;
					case 3:
						if (state == 2) {
							regularAdapter.notifyDataSetChanged();
						} else {
							regularAdapter = new AdapterAccumulateRegularReward(UserAccumulated.this, list);
							mPrList.setAdapter(regularAdapter);														
						}		
						break;
					case 4:
						if (state == 2) {
							regularAdapter.notifyDataSetChanged();
						} else {
							regularAdapter = new AdapterAccumulateRegularReward(UserAccumulated.this, list);
							mPrList.setAdapter(regularAdapter);														
						}		
						break;
					// Type 2 builds no adapter and only notifies whichever adapters already exist.
					default:
						notifyAdapters();
						break;
					}
				}else{
				   	ll_no_data.setVisibility(View.VISIBLE);
				   	mPrList.setVisibility(View.GONE);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	}
	/**
	 * The null checks let this run before either adapter has been created, as on the first tab
	 * click.
	 */
	private void notifyAdapters() {
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
		if (regularAdapter != null) {
			regularAdapter.notifyDataSetChanged();
		}
	}
	private void setListener() {
		title_back.setOnClickListener(this);
		rl_hqb.setOnClickListener(this);
		rl_lqt.setOnClickListener(this);
		rl_dq.setOnClickListener(this);
		rl_jl.setOnClickListener(this);
	}
	
	private void initView() {
		view_hqb = findViewById(R.id.view_hqb);
		view_lqt = findViewById(R.id.view_lqt);
		view_dq = findViewById(R.id.view_dq);
		view_jl = findViewById(R.id.view_jl);
		tv_hqb = (TextView) findViewById(R.id.tv_hqb);
		tv_lqt = (TextView) findViewById(R.id.tv_lqt);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_jl = (TextView) findViewById(R.id.tv_jl);
		rl_hqb = (RelativeLayout) findViewById(R.id.rl_hqb);
		rl_lqt = (RelativeLayout) findViewById(R.id.rl_lqt);
		rl_dq = (RelativeLayout) findViewById(R.id.rl_dq);
		rl_jl = (RelativeLayout) findViewById(R.id.rl_jl); 
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("累计收益明细");
		
		// The total-profit text sits in this header, which scrolls with the rows; it is inflated
		// without a parent, so its layout params are set by hand below.
		headerView = LayoutInflater.from(this).inflate(R.layout.pocket_money_header_view, null);
		tv_total = (TextView) headerView.findViewById(R.id.tv_totalnum);
		mPrList = (PullToRefreshListView) findViewById(R.id.user_accumulated_list);
		// 设置下拉刷新回调
		mPrList.setOnRefreshListener(this);
		// 设置拉动模式
		mPrList.setMode(PullToRefreshBase.Mode.BOTH);
		mPrList.setPullToRefreshOverScrollEnabled(false); // 禁用弹性拉动
		AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(mLayoutParams);
		ListView lv = mPrList.getRefreshableView();
		// Added here, before setData sets any adapter, which ListView requires before Android 4.4.
		lv.addHeaderView(headerView);
		
	}
	
	/**
	 * Sets state 0 so setData replaces the list, then gives the chosen tab's label and underline
	 * the main color and the others the neutral ones; switchTo(3) highlights only tv_dq and
	 * view_dq.
	 */
	private void switchTo(int type) {
		PAGE = 1;
		TYPE = type;
		state = 0;
		tv_hqb.setTextColor(type == 1?COLOR_MAIN:COLOR_TEXT);
		view_hqb.setBackgroundColor(type == 1?COLOR_MAIN:COLOR_BACK2);
		tv_lqt.setTextColor(type == 2?COLOR_MAIN:COLOR_TEXT);
		view_lqt.setBackgroundColor(type == 2?COLOR_MAIN:COLOR_BACK2);
		tv_dq.setTextColor(type == 3?COLOR_MAIN:COLOR_TEXT);
		view_dq.setBackgroundColor(type == 3?COLOR_MAIN:COLOR_BACK2);
		tv_jl.setTextColor(type == 4?COLOR_MAIN:COLOR_TEXT);
		view_jl.setBackgroundColor(type == 4?COLOR_MAIN:COLOR_BACK2);
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hqb:
			// Empties the visible rows while the new tab's request is pending.
			if (list != null) {
				list.clear();
				notifyAdapters();
			}
			switchTo(1);
			break;
		case R.id.rl_lqt:
			switchTo(2);
			break;
		case R.id.rl_dq:
			if (list != null) {
				list.clear();
				notifyAdapters();
			}
			switchTo(3);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.rl_jl:
			if (list != null) {
				list.clear();
				notifyAdapters();
			}
			switchTo(4);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		state = 4;
		PAGE = 1;
		// A type extra of 1 opens tab 4; any other value, including the missing-extra default of
		// -1, opens tab 1. This runs on every resume, so coming back to the screen returns to that
		// tab at page 1.
		int type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			switchTo(4);
		}else{
			switchTo(1);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads page 1 of the current tab; state 1 makes setData replace the rows.
		PAGE = 1;
		state = 1;
		getData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the next page; state 2 makes setData append it and keep the existing adapter.
		PAGE = PAGE+1;
		state = 2;
		getData();
	}
}

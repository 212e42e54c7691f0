/*
 * Shows a two-tab product calendar for today or tomorrow in a pull-to-refresh expandable list with
 * two groups: preview products and repayment products. switchTo sets the target time, fires the
 * paged GET request and recolors the tabs. The response listener passes the presell and repay
 * lists to setData, which rebuilds the groups on page 1 and appends to them on later pages. mPage,
 * time, tag and the shared group lists are mutated both by click and pull callbacks and by the
 * asynchronous response, so every fetch path resets or adjusts mPage before calling
 * API_loan_regularlist.
 */
package com.telvaza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.EwsAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CustomProgressDialog;
import com.entity.Entity_Invest_Calendar;
import com.entity.Entity_Regular_Calendar;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshBase.Mode;
import com.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshExpandableListView;

import constant.APP;
import constant.SysConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tools.UtilsTools;

public class CalendarActivity extends BaseActivity implements OnItemClickListener,OnRefreshListener2<ExpandableListView>,
OnClickListener
{
	private PullToRefreshExpandableListView ptrListView;
	private EwsAdapter mNewAdapter;
	/**
	 * Page to request next; 1 means a full rebuild in setData, and greater values append.
	 */
	private int mPage;
	private Context mContext;
	private ArrayList<Entity_Regular_Calendar> mDataList;
	private ArrayList<Entity_Regular_Calendar> mBottomList;
	private RelativeLayout rl_noInternet; //无网络连接视图
	private LinearLayout ll_refresh;  //刷新容器
	private CustomProgressDialog waitProcess;
	private SimpleDateFormat sdf;
	private RelativeLayout rl_hqb;
	private RelativeLayout rl_lqt;
	private TextView tv_hqb;
	private TextView tv_lqt;
	/**
	 * Outer list of groups for the adapter: index 0 is preview products and index 1 is repayment
	 * products, matching groupList.
	 */
	private ArrayList<ArrayList<Entity_Regular_Calendar>> List;
	private List<String> groupList;
	private Boolean tag = true;// true 今日 false 明日
	/**
	 * Target moment in milliseconds; it must be set before API_loan_regularlist runs, because the
	 * request reads this field.
	 */
	private long time;
	private View view_hqb;
	private View view_lqt;
	private static int COLOR_TEXT;  //字体颜色
	private static int COLOR_MAIN;  //主色调
	private ImageView title_back;
	private TextView title_tv;
	private static int COLOR_BACK;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		initView();
		setListener();
		switchTo(1);
	}

	/**
	 * 设置监听
	 */
	private void setListener()
	{
		title_back.setOnClickListener(this);
		rl_hqb.setOnClickListener(this);
		rl_lqt.setOnClickListener(this);
		// Returning true consumes group clicks, so the groups that setData expands can never be
		// collapsed by the user.
		ptrListView.getRefreshableView().setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		ptrListView.getRefreshableView().setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) 
			{
				// Ids 0 and 1 are the placeholder rows that setData inserts into empty groups, so
				// tapping them opens nothing.
				if (List.get(groupPosition).get(childPosition).getId() != 1 && List.get(groupPosition).get(childPosition).getId() != 0)
				{
					Intent i = new Intent(mContext, LoanInfoRegularActivity.class);
					i.putExtra("LoanId", List.get(groupPosition).get(childPosition).getId());
					mContext.startActivity(i);
				}
				return false;
			}
		});
	}

	@Override
	protected void initActivity() {
		
	}
	/**
	 * 初始化界面数据
	 */
	private void initView()
	{
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.f3f3f3);
		view_hqb = findViewById(R.id.view_hqb);
		view_lqt = findViewById(R.id.view_lqt);
		
		ptrListView = (PullToRefreshExpandableListView) findViewById(R.id.horizon_listview);
		ptrListView.getRefreshableView().setGroupIndicator(null);
		ptrListView.setOnItemClickListener(this);
		ptrListView.setOnRefreshListener(this);
		
		rl_noInternet = (RelativeLayout) findViewById(R.id.current_no_network);
		ll_refresh = (LinearLayout) rl_noInternet.findViewById(R.id.ll_getAgain);
		ll_refresh.setOnClickListener(this);
		rl_noInternet.setVisibility(View.GONE);
		tv_hqb = (TextView) findViewById(R.id.tv_hqb);
		tv_lqt = (TextView) findViewById(R.id.tv_lqt);
		sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		if (waitProcess == null)
			waitProcess = CustomProgressDialog.createDialog(this);
		// Only the search key is consumed, so it cannot affect the progress dialog; the back key
		// and all other keys pass through.
		waitProcess.setOnKeyListener(new OnKeyListener() 
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				return keyCode == KeyEvent.KEYCODE_SEARCH;
			}
		});
		rl_hqb = (RelativeLayout) findViewById(R.id.rl_hqb);
		rl_lqt = (RelativeLayout) findViewById(R.id.rl_lqt);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("产品日历");
		// 初始化
		mPage = 1;
		mDataList = new ArrayList<Entity_Regular_Calendar>();
		mBottomList = new ArrayList<Entity_Regular_Calendar>();
		List = new ArrayList<ArrayList<Entity_Regular_Calendar>>();
		groupList = new ArrayList<String>();
		mDataList.clear();
		mBottomList.clear();
		List.clear();
		groupList.clear();
	}

	private void API_loan_regularlist() 
	{
		String i = time + "";
		// The last three digits are cut to turn milliseconds into seconds, e.g. 1700000000123
		// becomes "1700000000".
		String string = i.substring(0, i.length() - 3);
		// Without an explicit method this is a GET, and page and time are appended to a base URL
		// that already carries a query string.
		StringRequest request = new StringRequest(SysConfig.Loan_CalendarList+"&page="+mPage+"&time="+string, 
				new Response.Listener<String>() 
				{
					@Override
					public void onResponse(String response) 
					{
						ptrListView.onRefreshComplete();
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode()==0)
						{
							Entity_Invest_Calendar investCalendar = new Entity_Invest_Calendar(Re.getData());
							ArrayList<Entity_Regular_Calendar> BottomList = investCalendar.getRepay();
							ArrayList<Entity_Regular_Calendar> MiddleList = investCalendar.getPresell();
							setData(MiddleList, BottomList);
						}else {
							// Failure rolls the page back by one without going below 1; after a
							// failed pull-up from page 2 to 3, mPage returns to 2, so the next
							// pull-up asks for page 3 again.
							mPage = mPage >1 ? --mPage : 1;
							waitProcess.dismiss();
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
						// Both tabs are re-enabled on success and on failure, undoing the disable
						// done when a tab is tapped.
						rl_hqb.setEnabled(true);
						rl_lqt.setEnabled(true);
					}
				}, 
				new Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						mPage = mPage >1 ? --mPage : 1;
						waitProcess.dismiss();
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
						// The list is replaced by the no-network view, whose retry area
						// re-requests page 1 for the same time.
						ptrListView.setVisibility(View.GONE);
						rl_noInternet.setVisibility(View.VISIBLE);
						rl_hqb.setEnabled(true);
						rl_lqt.setEnabled(true);
					}
				});
		APP.Instance.mVollyQueue.add(request);
	}

	/**
	 * 渲染数据
	 * @param dataList
	 */
	private void setData(ArrayList<Entity_Regular_Calendar> dataList,ArrayList<Entity_Regular_Calendar> BottomList) 
	{
		ptrListView.setVisibility(View.VISIBLE);
		rl_noInternet.setVisibility(View.GONE);
		ptrListView.setMode(Mode.BOTH);
		// Page 1 discards all groups and the adapter, then rebuilds both from this response.
		if (mPage == 1) 
		{
			List.clear();
			mNewAdapter = null;
			mDataList.clear();
			mBottomList.clear();
			groupList.clear();
			// List ends up holding these same list objects, so the addAll calls on later pages
			// update the groups in place.
			mDataList = dataList;
			mBottomList = BottomList;
			if (tag)
			{
				groupList.add("今日预告产品");
				groupList.add("今日回款产品");
			}else
			{
				groupList.add("明日预告产品");
				groupList.add("明日回款产品");
			}
			Entity_Regular_Calendar Regular = new Entity_Regular_Calendar();
			Entity_Regular_Calendar Regular1 = new Entity_Regular_Calendar();
			
			//如果没有数据添加假数据
			if (dataList.size() != 0)
			{
				List.add(dataList);
			}else {
				Regular.setId(0);
				dataList.add(Regular);
				List.add(dataList);
			}
			if (BottomList.size() != 0)
			{
				List.add(BottomList);
			}else {
				Regular1.setId(1);
				BottomList.add(Regular1);
				List.add(BottomList);
			}
		} else 
		{
			if (dataList != null)
			{
				mDataList.addAll(dataList);
				// The groups are re-added only if List is missing them, which stops a later page
				// from adding a third or fourth group.
				if (List.size() < 2)
					List.add(mDataList);
			}
			if (BottomList != null)
			{
				mBottomList.addAll(BottomList);
				if (List.size() < 2)
					List.add(mBottomList);
			}
		}
		// A null adapter, from a page-1 rebuild or a tab switch, is recreated with the current
		// lists; otherwise its data list is swapped.
		if (mNewAdapter == null) 
		{
			mNewAdapter = new EwsAdapter(mContext,groupList,List);
			ptrListView.getRefreshableView().setAdapter(mNewAdapter);
			mNewAdapter.notifyDataSetChanged();
			waitProcess.dismiss();
		}else 
		{
			mNewAdapter.setDataList(List);
			waitProcess.dismiss();
		}
		// Every group is expanded again after each load, because a new adapter starts with its
		// groups collapsed.
		for (int i = 0; i < mNewAdapter.getGroupCount(); i++) {
			ptrListView.getRefreshableView().expandGroup(i);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.rl_hqb:
				// A tab switch clears all paging state and disables both tabs until a response
				// handler enables them again, so overlapping switches cannot mix days.
				mNewAdapter = null;
				mDataList.clear();
				mBottomList.clear();
				List.clear();
				groupList.clear();
				mPage = 1;
				tag = true;
				waitProcess.show();
				waitProcess.setCanceledOnTouchOutside(false);
				rl_hqb.setEnabled(false);
				rl_lqt.setEnabled(false);
				switchTo(1);
				break;
			case R.id.rl_lqt:
				mDataList.clear();
				mBottomList.clear();
				List.clear();
				groupList.clear();
				mPage = 1;
				tag = false;
				mNewAdapter = null;
				waitProcess.show();
				waitProcess.setCanceledOnTouchOutside(false);
				rl_lqt.setEnabled(false);
				rl_hqb.setEnabled(false);
				switchTo(2);
				break;
			case R.id.title_back:
				finish();
				break;
			// The retry keeps the current time and tag, so it reloads the same day from page 1.
			case R.id.ll_getAgain:
				mPage = 1;
				API_loan_regularlist();
				break;
		}
	}

	/**
	 * 切换日历
	 * @param i 
	 * 1为今天  2为明天
	 */
	private void switchTo(int i) 
	{
		String time1 = null;
		String time2 = null;
		switch (i) {
		case 1:
			time = new Date().getTime();
			API_loan_regularlist();
			time1 = sdf.format(time);
			// 86400000 ms is one day, so the second label shows tomorrow's MM-dd.
			time2 = sdf.format(time + 86400000);
			break;

		case 2:
			// For the tomorrow tab the request time is moved one day ahead, and the today label is
			// worked out back from it.
			time = new Date().getTime() + 86400000;
			time1 = sdf.format(time - 86400000);
			time2 = sdf.format(time);
			API_loan_regularlist();
			break;
		}
		// The selected tab gets the main color for its text and underline; the other tab uses the
		// neutral text and background colors.
		tv_hqb.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_hqb.setBackgroundColor(i == 1 ? COLOR_MAIN: COLOR_BACK);
		tv_hqb.setText("今日" + time1);
		tv_lqt.setText("明日" + time2);
		tv_lqt.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_lqt.setBackgroundColor(i == 2 ? COLOR_MAIN: COLOR_BACK);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) 
	{
		mPage = 1;
		API_loan_regularlist();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) 
	{
		// Pull-up moves to the next page before the request; the error paths roll it back if the
		// load fails.
		mPage++;
		API_loan_regularlist();
	}
}

/*
 * Shows a repayment calendar: a month view marks days, and two lists below it show received and
 * pending repayment items for the chosen day or for the whole month. Every load goes through
 * API_user_paybackcalendar. That method sends a paged POST whose year and month are read from the
 * month view when Volley builds the request. Its response feeds setData, which fills or appends to
 * mDataList and mBottomList and their adapters. Picking a day, picking a month in the dialog,
 * resuming and tapping retry all reset mPage to 1, and the first three also drop the adapters;
 * pulling the footer advances the page for the same day.
 */
package com.telvaza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.AdapterInvestPayment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CustomExpandableListView;
import com.obtevo.DatePickerDialog;
import com.obtevo.MonthDateView;
import com.entity.Entity_Payment_Calendar;
import com.entity.Entity_Payment_Item_Calendar;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshScrollView;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.DateUtil;
import tools.UtilsTools;

/**
 * 回款日历
 * 
 */
public class PaymentCalendarActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Context mContext;
	private CustomExpandableListView horizonListView;
	private CustomExpandableListView horizonListView2;
	private MonthDateView monthDateView;

	/**
	 * Day sent in requests and reused by paging, retry and resume; 0 asks for the whole month, and
	 * the first request forces it to 0.
	 */
	private int mday;

	private TextView title_right;
	private ImageView title_back;
	private TextView title_tv, title_opt, headle;
	private TextView dataType;
	private TextView notdataType;
	private ImageView dataview;
	private ImageView notdataview;
	private int mPage; // 加载页数
	/**
	 * mDay, mMonth and mYear hold the last accepted selection, with mMonth zero-based as the month
	 * view reports it; a tap that leaves the view on day 0 is undone by restoring these.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;

	private RelativeLayout rl_noData;// 无数据界面
	private RelativeLayout rl_noInternet;// 无网络界面
	private LinearLayout ll_refresh;// 重试布局

	private PullToRefreshScrollView sl;

	/**
	 * Received items shown in horizonListView; replaced on page 1 and appended to on later pages.
	 */
	private ArrayList<Entity_Payment_Item_Calendar> mDataList;// 数据列表

	/**
	 * Pending items shown in horizonListView2, with the same replace-or-append rule.
	 */
	private ArrayList<Entity_Payment_Item_Calendar> mBottomList;// 底部数据列表

	/**
	 * Built lazily in setData; callers set it to null when a page-1 load should create a new
	 * adapter over the replaced list.
	 */
	private AdapterInvestPayment mNewAdapter;

	private AdapterInvestPayment mNotNewAdapter;

	private Dialog dateDialog;

	private Handler handler = new Handler();
	
	/**
	 * True only until the first request's parameters are built; that request asks for day 0
	 * whatever day it was given.
	 */
	private boolean tag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_calendar);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		title_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month view's month is zero-based, so one is added before formatting; for
				// example year 2015, month index 2, day 7 becomes "2015-3-7".
				showDateDialog(DateUtil.getDateForString(monthDateView
						.getmSelYear()
						+ "-"
						+ (monthDateView.getmSelMonth() + 1)
						+ "-" + monthDateView.getmSelDay()));
			}
		});

		monthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {
				// A tap that leaves day 0 selected is rejected: the last accepted year, month and
				// day are put back and no request is sent.
				if (monthDateView.getmSelDay() == 0) {
					monthDateView.setSelectYearMonth(mYear, mMonth, mDay);
					return;
				}
				// Dropping both adapters and restarting at page 1 makes setData replace the lists
				// and build new adapters.
				mNewAdapter = null;
				mNotNewAdapter = null;
				mPage = 1;
				// The request takes the day as its argument, so updating mday after this call does
				// not change what is sent.
				API_user_paybackcalendar(monthDateView.getmSelDay() + "");
				mday = monthDateView.getmSelDay();
				mDay = monthDateView.getmSelDay();
				mMonth = monthDateView.getmSelMonth();
				mYear = monthDateView.getmSelYear();

			}

		});
		sl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With PULL_FROM_END only the footer pull arrives here, and it loads the next page
				// for the same day.
				if (refreshView.isShownFooter()) {
					mPage++;
					API_user_paybackcalendar(mday + "");
				}
			}

		});
	}

	private void initView() {
		mContext = this;
		horizonListView = (CustomExpandableListView) findViewById(R.id.horizon_listview);
		horizonListView2 = (CustomExpandableListView) findViewById(R.id.horizon_listview2);
		// Both lists share onItemClick, which tells them apart by view id.
		horizonListView.setOnItemClickListener(this);
		horizonListView2.setOnItemClickListener(this);

		rl_noData = (RelativeLayout) findViewById(R.id.rl_noData);

		mPage = 1;
		rl_noInternet = (RelativeLayout) findViewById(R.id.current_no_network);
		ll_refresh = (LinearLayout) rl_noInternet
				.findViewById(R.id.ll_getAgain);
		ll_refresh.setOnClickListener(this);
		rl_noInternet.setVisibility(View.GONE);

		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setOnClickListener(this);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		headle = (TextView) findViewById(R.id.headle);
		monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
		monthDateView.setTextView(title_tv, title_opt);
		mYear = monthDateView.getmSelYear();
		mMonth = monthDateView.getmSelMonth();
		mDay = monthDateView.getmSelDay();
		sl = (PullToRefreshScrollView) findViewById(R.id.sl);

		// Each list gets a header row from the same layout holding its amount label and icon; the
		// header sits at position 0, which onItemClick skips.
		View headerView = View.inflate(mContext,
				R.layout.payment_item_ewslist, null);
		dataType = (TextView) headerView.findViewById(R.id.headle);
		dataview = (ImageView) headerView.findViewById(R.id.imageView1);
		horizonListView.setDividerHeight(0);
		horizonListView.setSelector(android.R.color.transparent);
		horizonListView.addHeaderView(headerView);

		View headerView1 = View.inflate(mContext,
				R.layout.payment_item_ewslist, null);
		notdataType = (TextView) headerView1.findViewById(R.id.headle);
		notdataview = (ImageView) headerView1.findViewById(R.id.imageView1);
		horizonListView2.setDividerHeight(0);
		horizonListView2.setSelector(android.R.color.transparent);
		horizonListView2.addHeaderView(headerView1);
		sl.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mDataList = new ArrayList<Entity_Payment_Item_Calendar>();
		mBottomList = new ArrayList<Entity_Payment_Item_Calendar>();
		List = new ArrayList<ArrayList<Entity_Payment_Item_Calendar>>();
		list = new ArrayList<Integer>();
		list1 = new ArrayList<Integer>();
		mDataList.clear();
		mBottomList.clear();
		monthDateView.setFocusable(true);
		monthDateView.setFocusableInTouchMode(true);
		monthDateView.requestFocus();
	};

	private List<Integer> list;
	private List<Integer> list1;

	@Override
	protected void initActivity() {
	}

	/**
	 * Posts one page for the given day; a success code 0 goes to setData or the no-data view, and
	 * any failure steps the page counter back.
	 */
	private void API_user_paybackcalendar(final String day) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				SysConfig.user_PaybackCalendar,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Entity_Return result = new Entity_Return(response);
						// On code 0, Hasreceivable feeds horizonListView and Notreceivable feeds
						// horizonListView2, while the blue and orange day lists become the
						// calendar's markers.
						if (result.getCode() == 0) {
							sl.onRefreshComplete();
							Entity_Payment_Calendar calendar = new Entity_Payment_Calendar(
									result.getData());
							ArrayList<Entity_Payment_Item_Calendar> BottomList = calendar
									.getNotreceivable();
							ArrayList<Entity_Payment_Item_Calendar> MiddleList = calendar
									.getHasreceivable();
							list = calendar.getBlue();
							list1 = calendar.getOrange();
							headle.setText("本月应回款(元)" + calendar.getMonthreceived_money());
							// On page 1 an empty response for both lists shows the no-data view
							// but still refreshes the day markers.
							if (mPage == 1) {
								if (BottomList.size() == 0
										&& MiddleList.size() == 0) {
									horizonListView.setVisibility(View.GONE);
									horizonListView2.setVisibility(View.GONE);
									rl_noData.setVisibility(View.VISIBLE);
									monthDateView.setDaysHasThingList(list,
											list1);
									monthDateView.invalidate();
								} else {
									mDataList.clear();
									mBottomList.clear();
									// Each header label and icon is set only when its amount text
									// is not exactly "0.00".
									if (!calendar.getHasreceived_money()
											.equals("0.00")) {
										dataType.setText("已回款(元)"
												+ calendar
														.getHasreceived_money());
										dataview.setBackgroundResource(R.drawable.paymentcalendar_yihui);
									}

									if (!calendar.getNotreceived_money().equals(
											"0.00")) {
										notdataType.setText("待回款(元)"
												+ calendar
														.getNotreceived_money());
										notdataview
												.setBackgroundResource(R.drawable.paymentcalendar_daihui);
									}

									setData(MiddleList, BottomList, list, list1);
								}
							} else if (BottomList.size() != 0
									|| MiddleList.size() != 0) {
								setData(MiddleList, BottomList, list, list1);
							}

						} else {
							// Undo the page step taken by the pull so the same page is asked for
							// next time, never going below 1; a failed page 3 leaves mPage at 2,
							// and a failed page 1 stays at 1.
							mPage = mPage > 1 ? mPage - 1 : 1;
							UtilsTools.MsgBox(mContext, result.getMessage());
							sl.onRefreshComplete();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors roll the page back the same way.
						mPage = mPage > 1 ? mPage - 1 : 1;
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
						sl.onRefreshComplete();
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("year", monthDateView.getmSelYear() + "");
				// Sent one-based, converted from the view's zero-based month.
				map.put("month", (monthDateView.getmSelMonth() + 1) + "");
				map.put("information", MainActivity.Information);

				// 首次请求按整月加载
				if(tag){
					// The flag flips here, when Volley builds the body, so only the first request
					// ignores its day argument, and mday is set to 0 so later paging continues
					// with the whole month.
					map.put("day", "0");
					tag = false;
					mday = 0;
				}else{
					map.put("day", day);
				}
				
				map.put("page", mPage + "");
				return map;
			};
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private ArrayList<ArrayList<Entity_Payment_Item_Calendar>> List;

	/**
	 * Page 1 takes over the response lists themselves, while later pages add to the kept lists.
	 * Each side's adapter is created on first use; after that it is given the list again and
	 * notified.
	 */
	private void setData(
			final ArrayList<Entity_Payment_Item_Calendar> dataList,
			final ArrayList<Entity_Payment_Item_Calendar> BottomList,
			final List<Integer> list, final List<Integer> list1) {
		horizonListView.setVisibility(View.VISIBLE);
		horizonListView2.setVisibility(View.VISIBLE);
		rl_noData.setVisibility(View.GONE);
		if (mPage == 1) {
			mDataList = dataList;
			mBottomList = BottomList;
		} else {
			mDataList.addAll(dataList);
			mBottomList.addAll(BottomList);
		}

		monthDateView.setDaysHasThingList(list, list1);
		monthDateView.invalidate();

		if (mDataList.size() > 0) {
			horizonListView.setVisibility(View.VISIBLE);
			if (mNewAdapter == null) {
				mNewAdapter = new AdapterInvestPayment(mContext, mDataList, "2");
				horizonListView.setAdapter(mNewAdapter);
				mNewAdapter.notifyDataSetChanged();
			} else {
				mNewAdapter.setDataList(mDataList, "2");
				mNewAdapter.notifyDataSetChanged();
			}
		} else {
			horizonListView.setVisibility(View.GONE);
			// With no received items the pending list gets 18 pixels of top padding in place of
			// the hidden list.
			horizonListView2.setPadding(0,18,0,0);
		}
		if (mBottomList.size() > 0) {
			horizonListView2.setVisibility(View.VISIBLE);
			if (mNotNewAdapter == null) {
				mNotNewAdapter = new AdapterInvestPayment(mContext,
						mBottomList, "1");
				horizonListView2.setAdapter(mNotNewAdapter);
				mNotNewAdapter.notifyDataSetChanged();
			} else {
				mNotNewAdapter.setDataList(mBottomList, "1");
				mNotNewAdapter.notifyDataSetChanged();
			}
		} else {
			horizonListView2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			Intent i = new Intent(mContext,
					UserRegularPaymentListActvity.class);
			mContext.startActivity(i);
			finish();
			break;
		case R.id.ll_getAgain:
			// Retry restarts at page 1 for the current day but keeps the adapters, which
			// setDataList then updates.
			mPage = 1;
			API_user_paybackcalendar(mday + "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header row, so items start at 1 and map to index position - 1.
		if (position >= 1) {
			Intent i = new Intent(mContext,
					UserRegularTradingDetailActivity.class);
			switch (parent.getId()) {
			case R.id.horizon_listview:

				i.putExtra("INVEST_ID", mDataList.get(position - 1)
						.getInvestId());
				// Status "8", "9" and "11" give state 0, "10" and "12" give 1, and "13" or any
				// other value gives 2.
				switch (mDataList.get(position - 1).getStatus()) {
				case "8":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "9":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "11":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "12":
					i.putExtra("INVEST_STATE", 1);
					break;
				case "10":
					i.putExtra("INVEST_STATE", 1);
					break;
				case "13":
					i.putExtra("INVEST_STATE", 2);
					break;
				default:
					i.putExtra("INVEST_STATE", 2);
					break;
				}
				mContext.startActivity(i);
				break;
			case R.id.horizon_listview2:
				i.putExtra("INVEST_ID", mBottomList.get(position - 1)
						.getInvestId());
				// Same status-to-state mapping as the received list, applied to the pending item.
				switch (mBottomList.get(position - 1).getStatus()) {
				case "8":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "9":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "11":
					i.putExtra("INVEST_STATE", 0);
					break;
				case "12":
					i.putExtra("INVEST_STATE", 1);
					break;
				case "10":
					i.putExtra("INVEST_STATE", 1);
					break;
				case "13":
					i.putExtra("INVEST_STATE", 2);
					break;
				default:
					i.putExtra("INVEST_STATE", 2);
					break;
				}
				mContext.startActivity(i);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 加载新数据
		mPage = 1;
		// Adapters are dropped so the reload builds new ones; mday keeps the day last requested.
		mNewAdapter = null;
		mNotNewAdapter = null;
		API_user_paybackcalendar(mday + "");
	}

	/**
	 * 选择日期对话框
	 */
	private void showDateDialog(List<Integer> orderStartDate) {
		// The selected date's year, month and day, each reduced by one, preset the picker. Choices
		// run from 2014 to two years after the current year, and the maximum month and day come
		// from today.
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
		builder.setOnDateSelectedListener(
				new DatePickerDialog.OnDateSelectedListener() {
					@Override
					public void onDateSelected(int[] result) {
						// result[1] is a one-based month: it is zero-padded for the title, so 3
						// shows as "03", and reduced by one for the month view.
						title_tv.setText(result[0] + "年"
								+ (result[1] > 9 ? result[1] : "0"
										+ result[1]) + "月");
						// Day 0 selects the whole month, and the reload below asks for day 0 with
						// a fresh page 1 and new adapters.
						monthDateView.setSelectYearMonth(result[0],
								result[1] - 1, 0);
						mYear = result[0];
						mMonth = result[1] - 1;
						mDay = 0;
						/** 加载新数据 **/
						mPage = 1;
						mday = 0;
						mNewAdapter = null;
						mNotNewAdapter = null;
						API_user_paybackcalendar(mday + "");
					}

					@Override
					public void onCancel() {
					}
				}).setSelectYear(orderStartDate.get(0) - 1)
				.setSelectMonth(orderStartDate.get(1) - 1)
				.setSelectDay(orderStartDate.get(2) - 1);
		builder.setMaxYear(DateUtil.getYear() + 2);
		builder.setMinYear(2014);
		builder.setMaxMonth((Integer) DateUtil.getDateForString(
				DateUtil.getToday()).get(1));
		builder.setMaxDay((Integer) DateUtil.getDateForString(
				DateUtil.getToday()).get(2));

		dateDialog = builder.create();
		dateDialog.show();
	}
}

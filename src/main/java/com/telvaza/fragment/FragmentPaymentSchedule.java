/*
 * Loads the repayment schedule for the loan whose id is in LoanInfoRegularActivity.mLoanId and
 * shows it as a list with a summary header on top. initFragment runs initView, which creates the
 * gesture detector, list and header. It then wires the scroll and touch listeners and sends a
 * Volley request, whose successful payload goes to setData. setData fills the header text views
 * and then shows either the no-data panel or a new list adapter. The scroll listener keeps isTop
 * current, and the gesture callbacks read it so that a long downward drag made while the list is
 * at its top calls animationTest on the host activity.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.InvestPaymentScheduleAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_Received_Progress;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

/**
 * 我的/项目投资记录
 */
public class FragmentPaymentSchedule extends BaseFragment implements GestureDetector.OnGestureListener {

	protected static final String TAG = "FragmentPaymentSchedule";
	/**
	 * Feeds this fragment's OnGestureListener methods; both the no-data panel and the inner list
	 * forward their raw touches to it.
	 */
	private GestureDetector mDetector;
	private Context mContext;
	private PullToRefreshListView lv_refresh;
	private InvestPaymentScheduleAdapter pcAdapter;
	private View headerView;
	private TextView tv_name1,tv_name2,tv_name3,tv_name4,tv_name5,
		tv_zhizedetail1,tv_zhizedetail2,tv_zhizedetail3,tv_zhizedetail4,tv_zhizedetail5,
		tv_shoudBack,tv_BeOverdue;
	private RelativeLayout rl_noData;//中间布局，无数据时显示
	/**
	 * Starts true, so until the list reports a scroll position the drag check in onScroll treats
	 * it as being at the top.
	 */
	private boolean isTop = true;//用于标记是是否滑动到顶部
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_payment_schedule, container, false);
		return v;
	}

	@Override
	protected void initFragment() {
		// Kept for the message boxes shown from the Volley callbacks.
		mContext = getActivity();
		initData();
	}
	
	private void initData() {
		// initView must run first, because it creates headerView and lv_refresh, which the
		// following lines configure.
		initView();
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(headerParams);
		ListView listView = lv_refresh.getRefreshableView();
		// The header is added before any adapter is set in setData, so it sits at list position 0.
		listView.addHeaderView(headerView);
		
		// Pull-to-refresh is disabled, so the list is filled only by the single request below.
		lv_refresh.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_refresh.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The header counts as row 0, so isTop is true only while the header's row is the
				// first visible one.
				if (firstVisibleItem==0) {
	                Log.e("log", "滑到顶部");
	               isTop = true;
	            } else {
	            	isTop = false;
	            }
				
	            // This only logs when the last row is visible; nothing more is loaded here.
	            if (firstVisibleItem + visibleItemCount == totalItemCount) {
	                Log.e("log", "滑到底部");  
	            }
			}
		});
		
		// Both touch listeners return the detector's result, so onDown's return value decides
		// whether the down event is consumed here.
		rl_noData.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		
		getdata();
	}
	
	/**
	 * 还款计划
	 */
	private void getdata() {
		// The URL appends the loan id from a static field of the host activity, so that field must
		// be set before this fragment initializes.
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_InfoReceivedProgress+ "?loanId="+ LoanInfoRegularActivity.mLoanId,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "项目投资记录 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// Code 0 counts as success; any other code shows the server's message and
						// leaves the views unchanged.
						if (Re.getCode() == 0) {
							String data = Re.getData();
							setData(data);
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * Rebuilt on each setData call and handed to a fresh adapter.
	 */
	private List<Entity_Invest_Received_Progress> lists;
	
	private void setData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			String waitRepay = obj.getString("waitPay");
			// Both header amounts get a currency suffix appended to the raw server text.
			tv_shoudBack.setText(waitRepay+"元");
			String overdue = obj.getString("overdue");
			tv_BeOverdue.setText(overdue+"元");
			
			JSONArray base= obj.getJSONArray("base");
			// Each of the first five base entries fills one name/detail pair, using different keys
			// per position; for example, entry 3 reads securityMoney and regularShow. Entries past
			// index 4 fall to default and are ignored.
			for (int i = 0; i < base.length(); i++) {
				JSONObject jsonObject = base.getJSONObject(i);
				switch (i) {
				case 0:
					String borrowUser = jsonObject.getString("borrowUser");
					tv_name1.setText(borrowUser);
					String repaySource = jsonObject.getString("repaySource");
					tv_zhizedetail1.setText(repaySource);
					break;
				case 1:
					String  transferUser = jsonObject.getString("transferUser");
					tv_name2.setText(transferUser);
					String lawProcedure1 = jsonObject.getString("lawProcedure");
					tv_zhizedetail2.setText(lawProcedure1);
					break;
				case 2:
					String  guaranteeOrg = jsonObject.getString("guaranteeOrg");
					tv_name3.setText(guaranteeOrg);
					String lawProcedure2 = jsonObject.getString("lawProcedure");
					tv_zhizedetail3.setText(lawProcedure2);
					break;
				case 3:
					String  securityMoney = jsonObject.getString("securityMoney");
					tv_name4.setText(securityMoney);
					String regularShow = jsonObject.getString("regularShow");
					tv_zhizedetail4.setText(regularShow);
					break;
				case 4:
					String  salvageDeal = jsonObject.getString("salvageDeal");
					tv_name5.setText(salvageDeal);
					String lawProcedure3 = jsonObject.getString("lawProcedure");
					tv_zhizedetail5.setText(lawProcedure3);
					break;


				default:
					break;
				}
			}
			
			JSONArray receivedPlan = obj.getJSONArray("receivedPlan");
			// An empty receivedPlan swaps the list for the no-data panel and returns before any
			// adapter is set; the header lives inside the list, so it is hidden as well.
			if (receivedPlan.length() == 0) {
				rl_noData.setVisibility(View.VISIBLE);
				lv_refresh.setVisibility(View.GONE);
				return;
			}
			rl_noData.setVisibility(View.GONE);
			lv_refresh.setVisibility(View.VISIBLE);
			lists = new ArrayList<Entity_Invest_Received_Progress>();
			for (int i = 0; i < receivedPlan.length(); i++) {
				JSONObject jo = receivedPlan.getJSONObject(i);
				Entity_Invest_Received_Progress pc = new Entity_Invest_Received_Progress();
				pc.setId(jo.getString("id"));		
				pc.setMoney(jo.getString("money"));
				pc.setStatus(jo.getString("status"));
				pc.setTime(jo.getString("time"));
				pc.setType(jo.getString("type"));
			
				lists.add(pc);
			}
			pcAdapter = new InvestPaymentScheduleAdapter(getActivity(), lists);
			lv_refresh.setAdapter(pcAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void initView() {
		mDetector = new GestureDetector(getActivity(), this);
		// Views are looked up through the activity, so the fragment's layout must already be
		// attached when initFragment runs.
		lv_refresh = (PullToRefreshListView) getActivity().findViewById(R.id.lv_refresh);
		rl_noData = (RelativeLayout) getActivity().findViewById(R.id.rl_noData);
		
		// lv_refresh is passed only to resolve layout params; the view is attached later through
		// addHeaderView.
		headerView = getActivity().getLayoutInflater().inflate(R.layout.header_payment_schedule, lv_refresh, false);
		tv_name1 = (TextView) headerView.findViewById(R.id.tv_name1);
		tv_name2 = (TextView) headerView.findViewById(R.id.tv_name2);
		tv_name3 = (TextView) headerView.findViewById(R.id.tv_name3);
		tv_name4 = (TextView) headerView.findViewById(R.id.tv_name4);
		tv_name5 = (TextView) headerView.findViewById(R.id.tv_name5);
		tv_zhizedetail1 = (TextView) headerView.findViewById(R.id.tv_zhizedetail1);
		tv_zhizedetail2 = (TextView) headerView.findViewById(R.id.tv_zhizedetail2);
		tv_zhizedetail3 = (TextView) headerView.findViewById(R.id.tv_zhizedetail3);
		tv_zhizedetail4 = (TextView) headerView.findViewById(R.id.tv_zhizedetail4);
		tv_zhizedetail5 = (TextView) headerView.findViewById(R.id.tv_zhizedetail5);
		tv_BeOverdue = (TextView) headerView.findViewById(R.id.tv_BeOverdue);
		tv_shoudBack = (TextView) headerView.findViewById(R.id.tv_shoudBack);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true makes the touch listeners consume the down event, so later moves of the
		// same touch keep reaching the detector and onScroll.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// e1 is the down event and e2 the current one, so the distance runs from where the drag
		// began. For example, down at y=200 and now at y=750 gives 550, which passes 500; each
		// further move event of that drag calls animationTest again.
		if (isTop) {
			//e2.getY()- e1.getY()>0是手指向下滑动，500是指下滑的距离
			if (e2.getY()- e1.getY()>500) {
				// The cast requires the host to be a LoanInfoRegularActivity; any other host
				// throws ClassCastException.
				LoanInfoRegularActivity activity=(LoanInfoRegularActivity) getActivity();
				activity.animationTest();
			}
		}
		// Returning false leaves the move unclaimed by the detector.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	
	
}

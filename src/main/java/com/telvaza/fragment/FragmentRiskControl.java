/*
 * Shows a loan's risk-control details. initFragment runs initView and then getData. initView binds
 * views on the host activity and hooks a gesture detector to the scroll view. getData requests
 * data for the loan id held statically by LoanInfoRegularActivity. A code-0 reply is parsed as an
 * array of string arrays into listFather, and setChildView inflates one card per inner array, with
 * fixed labels from setText by 1-based index and a ViewPager of Risk_Control_View pages with dot
 * indicators. A downward drag from the top of the scroll view calls the activity's animationTest.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.AdapterViewGroupPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.Risk_Control_View;
import com.entity.Entity_Return;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import tools.UtilsTools;

/**
 * 
 * 标的详情风控
 * 
 */
public class FragmentRiskControl extends BaseFragment implements GestureDetector.OnGestureListener {
	protected static final String TAG = "FragmentRiskControl";
	private ScrollView scroll;// 滑动控件
	private GestureDetector mDetector;
	/**
	 * Fixed intro text that initView puts in tv_title, independent of the server reply.
	 */
	private String title = "合作机构对借款项目进行充分尽调，严格“贷前、贷中、贷后”管理，精选推荐“车房足额抵押”类项目。星河同时与前海征信等第三方数据平台合作，对借款人资质进行再次风险把控。若项目发生逾期，合作机构提供担保垫付服务，星河平台另设专项“风险准备金”计划。截至目前，星河金融平台历史100%兑付。\n";
	private TextView tv_title;
	private TextView tv_name1;
	private TextView tv_name2;
	private TextView tv_name3;
	private TextView tv_name4;
	private Context mContext;
	private LinearLayout ll_detail;
	/**
	 * Outer list holds one entry per card and each inner list holds that card's page strings;
	 * getData rebuilds it on every successful reply.
	 */
	private List<List<String>> listFather;
	/**
	 * Only used while parsing, to build the current inner list before it is added to listFather.
	 */
	private List<String> listChild;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_risk_control, container, false);
		return view;
	}

	@Override
	protected void initFragment() {

		// Stored so the Volley callbacks can show message boxes with it.
		mContext = getActivity();
		initData();
	}

	private void initData() {
		initView();
		getData();

	}

	/**
	 * 获取接口数据
	 */
	private void getData() {
		// The loan id is read from the static field when the request is built, so it must already
		// be set by the host activity.
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_InfoRiskControl + "?loanId=" + LoanInfoRegularActivity.mLoanId, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "贷前风控  loanId->" + LoanInfoRegularActivity.mLoanId + " ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Only code 0 counts as success; any other code shows the server's message and
				// builds no cards.
				if (Re.getCode() == 0) {
					String data = Re.getData();
					try {
						JSONArray array = new JSONArray(data);
						listFather = new ArrayList<List<String>>();
						for (int i = 0; i < array.length(); i++) {
							JSONArray jsonArray = array.getJSONArray(i);
							listChild = new ArrayList<String>();
							for (int j = 0; j < jsonArray.length(); j++) {
								String string2 = jsonArray.getString(j);
								listChild.add(string2);
							}
							listFather.add(listChild);
						}
						// Cards are built only after the whole array parses; a JSONException
						// partway through skips setChildView, so no cards appear.
						setChildView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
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
		// Nothing is sent until the request is added to the shared Volley queue.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 设置子条目样式
	 */
	private void setChildView() {
		// The counter is 1-based so it matches setText's cases and the number shown on each card,
		// while listFather is read at i - 1. For example, three inner arrays give cards numbered
		// 1, 2 and 3.
		for (int i = 1; i <= listFather.size(); i++) {
			// Each card comes from the child layout and is appended to ll_detail at the end of the
			// loop.
			View childView = (View) getActivity().getLayoutInflater().inflate(R.layout.child_view_risk_control, null);
			TextView tv_title2 = (TextView) childView.findViewById(R.id.tv_title);
			TextView tv_Survey = (TextView) childView.findViewById(R.id.tv_Survey);
			TextView tv_Surveyname = (TextView) childView.findViewById(R.id.tv_Surveyname);
			TextView tv_AuditContent = (TextView) childView.findViewById(R.id.tv_AuditContent);
			TextView tv_AuditContentDetail = (TextView) childView.findViewById(R.id.tv_AuditContentDetail);
			TextView tv_Conclusion = (TextView) childView.findViewById(R.id.tv_Conclusion);
			TextView tv_ConclusionDetail = (TextView) childView.findViewById(R.id.tv_ConclusionDetail);
			TextView tv = (TextView) childView.findViewById(R.id.tv);
			View view_one = childView.findViewById(R.id.view_one);
			tv.setText(i + "");
			final ViewPager vp_risk = (ViewPager) childView.findViewById(R.id.vp_risk);
			setText(i, tv_title2, tv_Survey, tv_Surveyname, tv_AuditContent, tv_AuditContentDetail, tv_Conclusion, tv_ConclusionDetail, view_one);
			final LinearLayout ll_group = (LinearLayout) childView.findViewById(R.id.ll_group);
			final ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
			// 循环设置viewpager滑动条目
			List<String> child = listFather.get(i - 1);
			// Each string in the inner list gets one page and one indicator dot, and j tells the
			// page its own position.
			for (int j = 0; j < child.size(); j++) {
				String url = listFather.get(i - 1).get(j);
				Risk_Control_View r = new Risk_Control_View(mContext, j, url, child);
				mViews.add(r);
				ImageView t = new ImageView(getActivity());
				LinearLayout.LayoutParams params;
				// Screens wider than 600 px get 20 px dots with 10 px margins. Narrower screens
				// get 15 px dots with 5 px margins.
				if (UtilsTools.getCurScreenWidth(mContext) > 600) {
					params = new LinearLayout.LayoutParams(20, 20);
					params.setMargins(10, 10, 10, 10);
				} else {
					params = new LinearLayout.LayoutParams(15, 15);
					params.setMargins(5, 5, 5, 5);
				}
				t.setLayoutParams(params);
				ll_group.addView(t);
				// 设置导航圆点
				if (j == 0) {
					ll_group.getChildAt(j).setBackgroundResource(R.drawable.switch_now);
				} else {
					ll_group.getChildAt(j).setBackgroundResource(R.drawable.switch_default);
				}
			}
			AdapterViewGroupPager mPagerAdapter = new AdapterViewGroupPager(mViews);
			vp_risk.setAdapter(mPagerAdapter);
			// The listener captures this card's mViews and ll_group, so every card's dots follow
			// only its own pager.
			vp_risk.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// 设置导航，圆点的切换
					for (int i = 0; i < mViews.size(); i++) {
						if (i == position) {
							ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_now);
						} else {
							ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_default);
						}
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			ll_detail.addView(childView);
		}
	}

	/**
	 * Fills a card's fixed label texts from its 1-based position. The text does not depend on the
	 * server strings.
	 */
	private void setText(int i, TextView tv_title2, TextView tv_Survey, TextView tv_Surveyname, TextView tv_AuditContent, TextView tv_AuditContentDetail, TextView tv_Conclusion,
			TextView tv_ConclusionDetail, View view_one) {
		switch (i) {
		case 1:
			// Only the first card hides view_one; cards 2 to 8 show it.
			view_one.setVisibility(View.GONE);
			tv_title2.setText("背景调查");
			tv_Survey.setText("调查人：");
			tv_Surveyname.setText("风控调查团队");
			tv_AuditContent.setText("审核内容：");
			tv_AuditContentDetail.setText("身份真伪、司法案底、还款能力");
			tv_Conclusion.setText("审核结论：");
			tv_ConclusionDetail.setText("真实、无案底、具备还款能力");
			break;
		case 2:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("抵押物评估");
			tv_Survey.setText("评估人：");
			tv_Surveyname.setText("风控评估团队");
			tv_AuditContent.setText("评估方式：");
			tv_AuditContentDetail.setText("第三方评估、市场波动引擎");
			tv_Conclusion.setText("评估商：");
			// Card 2's appraiser text depends on the static FragmentProjectInformation.type. "1"
			// picks the first text, and any other value, including null, picks the second.
			if (FragmentProjectInformation.type != null && FragmentProjectInformation.type.equals("1")) {
				tv_ConclusionDetail.setText("安居客");
			} else {
				tv_ConclusionDetail.setText("汽车之家、易车网");
			}
			break;
		case 3:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("实地调查");
			tv_Survey.setText("调查人：");
			tv_Surveyname.setText("风控调查团队");
			tv_AuditContent.setText("调查内容：");
			tv_AuditContentDetail.setText("抵押物地理坐标核实");
			tv_Conclusion.setText("调查结论：");
			tv_ConclusionDetail.setText("具备当前借款还款能力");
			break;
		case 4:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("债权确立");
			tv_Survey.setText("审核人：");
			tv_Surveyname.setText("法务团队");
			tv_AuditContent.setText("审查内容：");
			tv_AuditContentDetail.setText("相关纸质借款合同的合法性");
			tv_Conclusion.setText("审查结论：");
			tv_ConclusionDetail.setText("合同合法，大于20万借款已公证");
			break;
		case 5:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("抵押确立");
			tv_Survey.setText("审查人：");
			tv_Surveyname.setText("法务团队");
			tv_AuditContent.setText("审查内容：");
			tv_AuditContentDetail.setText("落实抵押物手续备案登记");
			tv_Conclusion.setText("审查结论：");
			tv_ConclusionDetail.setText("抵押物未进行其它抵押借款");
			break;
		case 6:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("合同监管");
			tv_Survey.setText("监管人：");
			tv_Surveyname.setText("中国金融认证中心");
			tv_AuditContent.setText("监管对象：");
			tv_AuditContentDetail.setText("投资合同不可篡改、第三方质证");
			tv_Conclusion.setText("CFCA客户：");
			tv_ConclusionDetail.setText("京东、平安银行、民生银行等");
			break;
		case 7:

			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("资金监管");
			tv_Survey.setText("监管人：");
			tv_Surveyname.setText("中国人民银行 京东支付");
			tv_AuditContent.setText("监管对象：");
			tv_AuditContentDetail.setText("平台不接触投资人、借款人资金");
			tv_Conclusion.setText("京东客户：");
			tv_ConclusionDetail.setText("工行、中行、农行、建行等");
			break;
		case 8:
			view_one.setVisibility(View.VISIBLE);
			tv_title2.setText("动态风控");
			tv_Survey.setText("监控人：");
			tv_Surveyname.setText("星河鹰眼风控引擎");
			tv_AuditContent.setText("监控对象：");
			tv_AuditContentDetail.setText("借款人、担保公司动态还款能力");
			tv_Conclusion.setText("监控结论：");
			tv_ConclusionDetail.setText("抵押和担保主体安全、保证金消耗0次");
			break;

		// Positions above 8 leave the child layout's own texts and view_one visibility unchanged.
		default:
			break;
		}
	}

	/**
	 * 页面初始信息
	 */
	private void initView() {
		// All lookups go through the activity, so they depend on this fragment's layout already
		// being in the activity's view hierarchy.
		ll_detail = (LinearLayout) getActivity().findViewById(R.id.ll_detail);

		tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_name1 = (TextView) getActivity().findViewById(R.id.tv_name1);
		tv_name2 = (TextView) getActivity().findViewById(R.id.tv_name2);
		tv_name3 = (TextView) getActivity().findViewById(R.id.tv_name3);
		tv_name4 = (TextView) getActivity().findViewById(R.id.tv_name4);
		scroll = (ScrollView) getActivity().findViewById(R.id.scroll_risk);

		// The fragment itself receives the detector callbacks. Since they all return false,
		// touches generally still reach the ScrollView's own scrolling.
		mDetector = new GestureDetector(getActivity(), this);
		// 给scrollview添加手势监听
		scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);

			}
		});
	}

	public void setViewPager() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 处于顶部时 向下滑

		if (scroll.getScrollY() == 0 && e2.getY() - e1.getY() > 500) {
			// The cast requires the host to be a LoanInfoRegularActivity; any other host throws
			// ClassCastException here.
			LoanInfoRegularActivity activity = (LoanInfoRegularActivity) getActivity();
			activity.animationTest();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}

/*
 * Fetches current-product data from SysConfig.Loan_Currentlist through the shared Volley queue and
 * shows each entry as a page in a ViewPager. On success the list gains an entry and the pager is
 * rebuilt. On failure an error message appears and the pager gives way to a no-network panel whose
 * retry button reloads. Loading starts in initFragment and repeats when the fragment is shown, or
 * resumed while APP.Instance.mMainReDirection is 2.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterViewGroupPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.Loan_View_Current;
import com.entity.Entity_Main_Current;
import com.entity.Entity_Return;
import com.telvaza.R;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.UtilsTools;

public class ChildFragmentCurrent extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.child_fragment_current, container,
				false);
		return view;

	}

	protected static final String TAG = "ChildFragmentCurrent";

	private RelativeLayout rl_noInternet;

	private ViewPager mViewPager;

	protected ArrayList<Entity_Main_Current> mDataList;

	private Context mContext;
	
	private LinearLayout ll_refresh;
	private TextView title;

	@Override
	protected void initFragment() {
		mContext = getActivity();
		// Pager and no-network panel are looked up in the host activity's view tree, while the
		// title comes from this fragment's own view.
		mViewPager = (ViewPager) getActivity()
				.findViewById(R.id.invest_current_viewpager);
		rl_noInternet = (RelativeLayout) getActivity()
				.findViewById(R.id.current_no_network);
		
		ll_refresh = (LinearLayout) rl_noInternet
				.findViewById(R.id.ll_getAgain);
		title = (TextView) getView().findViewById(R.id.title_tv);
		title.setText("活期通");
		ll_refresh.setOnClickListener(this);

		initData();
	}

	private void initData() {
		// A fresh list for each load, so a reload does not keep pages from an earlier response.
		mDataList = new ArrayList<Entity_Main_Current>();
		API_loan_currentlist();
	}



	/**
	 * Requires the parent fragment to be a Fragment_Invest; any other parent throws
	 * ClassCastException.
	 */
	public void setIndex() {
		((Fragment_Invest) getParentFragment()).switchTo(2);

	}

	private void initView() {
		// Runs only after a successful response, so it also hides a no-network panel left by an
		// earlier failure.
		rl_noInternet.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
		for (int i = 0; i < mDataList.size(); i++) {
			Loan_View_Current v = new Loan_View_Current(mContext, mDataList.get(i));
			mViews.add(v);
		}
		AdapterViewGroupPager mPagerAdapter = new AdapterViewGroupPager(mViews);
		mViewPager.setAdapter(mPagerAdapter);
	}

	private void API_loan_currentlist() {
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_Currentlist, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_loan_currentlist ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Code 0 means success; the data payload becomes a single entry, so a load into a
				// fresh list yields one page.
				if (Re.getCode() == 0) {
					mDataList.add(new Entity_Main_Current(Re.getData()));
					initView();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
				mViewPager.setVisibility(View.GONE);
				rl_noInternet.setVisibility(View.VISIBLE);
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			Log.d(TAG,"onHiddenChanged");
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (APP.Instance.mMainReDirection == 2) {
			Log.d(TAG, "ChildFragmentCurrent onResume");
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_getAgain:
			initData();
			break;
		}
	}
}

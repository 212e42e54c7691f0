/*
 * Shows recommended loans as ViewPager pages, with left and right arrows that step through them.
 * Data comes from SysConfig.Loan_Recommentlist through the shared Volley queue. It loads when the
 * fragment is shown, or resumed while APP.Instance.mMainReDirection is 1; initFragment only wires
 * views and listeners. mIndex tracks the current page through selection, arrow taps and initView,
 * and decides which arrows are enabled.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapter.AdapterViewGroupPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.Loan_View_Recommed;
import com.entity.Entity_Main_Recommend;
import com.entity.Entity_Return;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.AppTools;
import tools.UtilsTools;

public class ChildFragmentRecommend extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	protected static final String TAG = "ChildFragmentRecommend";
	private Context mContext;
	private ArrayList<Entity_Main_Recommend> mDataList;
	/**
	 * Static so the static setIndex can move the pager without an instance; it holds the pager
	 * wired most recently.
	 */
	private static ViewPager mViewPager;
	private ImageView imgLeft;
	private ImageView imgRight;

	private RelativeLayout rl_noInternet;
	/**
	 * Also static, so the last page index outlives this instance and is reused by the next
	 * initView when still in range.
	 */
	private static int mIndex = 0;
	private LinearLayout ll_refresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.child_fragment_recommend, container, false);
		return view;
	}

	@Override
	protected void initFragment() {
		mContext = getActivity();
		Log.e("11111111111","ChildFragmentRecommend");
		mViewPager = (ViewPager) getActivity().findViewById(R.id.invest_recommend_viewpager);
		mViewPager.addOnPageChangeListener(this);
		rl_noInternet = (RelativeLayout) getActivity().findViewById(R.id.recommend_no_network);
		ll_refresh = (LinearLayout) rl_noInternet.findViewById(R.id.ll_getAgain);
		ll_refresh.setOnClickListener(this);
		imgLeft = (ImageView) getActivity().findViewById(R.id.recommend_left);
		imgRight = (ImageView) getActivity().findViewById(R.id.recommend_right);
		imgLeft.setOnClickListener(this);
		imgRight.setOnClickListener(this);
	}

	private void initData() {
		mDataList = new ArrayList<Entity_Main_Recommend>();
		API_loan_recommentlist();
	}

	private void API_loan_recommentlist() {
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_Recommentlist, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_loan_recommentlist ->" + response);
				mViewPager.setVisibility(View.VISIBLE);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					mDataList = AppTools.getLoanRecommentList(Re.getData());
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

	protected void initView() {
		rl_noInternet.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
		for (int i = 0; i < mDataList.size(); i++) {
			Loan_View_Recommed view = new Loan_View_Recommed(mContext, mDataList.get(i));
			
			// APP.Instance.mMainSubReDirection picks the start page: 1 takes the first entry with
			// the given tag, 2 the first whose type is 4 or 5, and 3 fixed index 3. Modes 1 and 2
			// reset the flag to 0 on their match, so later entries no longer compete. For example,
			// mode 2 with types 1, 4, 5 starts on page 1. Mode 3 is left set.
			if (APP.Instance.mMainSubReDirection == 1 && mDataList.get(i).getTag().equals("女生")) {
				mIndex = i;
				APP.Instance.mMainSubReDirection = 0;
			}else if (APP.Instance.mMainSubReDirection == 2 && (mDataList.get(i).getType()==4||mDataList.get(i).getType()==5) ) {
				mIndex = i;
				APP.Instance.mMainSubReDirection = 0;
			}else if (APP.Instance.mMainSubReDirection == 3){
				mIndex=3;
			}
			mViews.add(view);
		}
		AdapterViewGroupPager mPagerAdapter = new AdapterViewGroupPager(mViews);
		mViewPager.setAdapter(mPagerAdapter);
		// An out-of-range index, such as 3 with only two entries, leaves the pager on its default
		// page and the arrows unchanged.
		if (mIndex < mDataList.size()) {
			mViewPager.setCurrentItem(mIndex);
			// Called directly so the arrows match the index even if no page-selected callback
			// follows.
			changeArrowbyIndex();
		}
	}

	/**
	 * Enables an arrow only when a page exists in that direction. With three pages and mIndex 2,
	 * left is enabled and right disabled; one page or fewer disables both.
	 */
	private void changeArrowbyIndex() {
		imgLeft.setVisibility(View.VISIBLE);
		imgRight.setVisibility(View.VISIBLE);
		if (mDataList.size() <= 1) {
			imgLeft.setImageResource(R.drawable.left_disable);
			imgLeft.setClickable(false);
			imgRight.setImageResource(R.drawable.right_disable);
			imgRight.setClickable(false);
		} else if (mIndex == 0) {
			imgLeft.setImageResource(R.drawable.left_disable);
			imgLeft.setClickable(false);
			imgRight.setImageResource(R.drawable.right_enable);
			imgRight.setClickable(true);
		} else if (mIndex == mDataList.size() - 1) {
			imgLeft.setImageResource(R.drawable.left_enable);
			imgLeft.setClickable(true);
			imgRight.setImageResource(R.drawable.right_disable);
			imgRight.setClickable(false);
		} else {
			imgLeft.setImageResource(R.drawable.left_enable);
			imgLeft.setClickable(true);
			imgRight.setImageResource(R.drawable.right_enable);
			imgRight.setClickable(true);
		}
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
	public void onPageScrollStateChanged(int state) {
		// State 1 is a drag: the arrows hide while the finger moves and return once the pager
		// settles or goes idle.
		switch (state) {
		case 1:
			imgLeft.setVisibility(View.INVISIBLE);
			imgRight.setVisibility(View.INVISIBLE);
			break;

		default:
			imgLeft.setVisibility(View.VISIBLE);
			imgRight.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Log.d(TAG,"onPageSelected");
		// Each change of page, by swipe or by setCurrentItem, updates mIndex and the arrows here.
		mIndex = position;
		changeArrowbyIndex();
	}

	public static void setIndex() {
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_left:
			// The bounds keep the index within 0 to size minus one; the pager's selection callback
			// then refreshes the arrows.
			if (mIndex > 0) {
				mIndex--;
				mViewPager.setCurrentItem(mIndex);
			}
			break;
		case R.id.recommend_right:
			if (mIndex < mDataList.size() - 1) {
				mIndex++;
				mViewPager.setCurrentItem(mIndex);
			}
			break;
		case R.id.ll_getAgain:
			initData();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (APP.Instance.mMainReDirection == 1) {
			Log.d(TAG, "ChildFragmentRecommend onResume");
			initData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
}

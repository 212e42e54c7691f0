/*
 * Hosts the investment home tab. Three clickable tab headers switch which child fragment is shown
 * in frame_content, and each tab's underline view and label are recoloured to mark the selected
 * one. The selected index is stored in APP.Instance.mMainReDirection, so initFragment and
 * onHiddenChanged both open whichever tab that shared field names, including a value set
 * elsewhere. initFragment loads the colors and views before calling switchTo, because switchTo
 * writes to them.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.R;

import constant.APP;

/**
 * 首页 - 投资
 * 
 */
public class Fragment_Invest extends BaseFragment implements View.OnClickListener {
	private final static String TAG = "Fragment_Invest";

	/**
	 * These are static and filled in initFragment from resources. switchTo reads them, so they
	 * must be loaded before it first runs.
	 */
	private static int COLOR_TEXT;
	private static int COLOR_MAIN;
	private static int COLOR_BACK;

	private Context mContext;

    /**
     * The child references let a later switch show an existing child instead of adding another.
     * Each is null until its child is first added or found by tag.
     */
    private ChildFragmentRecommend fragmentRecommend;//优选
	private ChildFragmentCurrent fragmentCurrent;//定存
	private ChildFragmentRegular fragmentRegular;//定期
	private ChildFragmentAssignment fragmentAssignment;//债权

	private View view1, view2, view3, view4;
	private TextView tv_1, tv_2, tv_3, tv_4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_invest, container, false);
	}

	@Override
	protected void initFragment() {
		mContext = getActivity();
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_dark);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.f3f3f3);
		initView();
        switchTo(APP.Instance.mMainReDirection);
	}

	private void initView() {
        getActivity().findViewById(R.id.invest_action_1).setOnClickListener(this);
		getActivity().findViewById(R.id.invest_action_2).setOnClickListener(this);
		getActivity().findViewById(R.id.invest_action_3).setOnClickListener(this);

        view1 = getActivity().findViewById(R.id.invest_view1);
        view2 = getActivity().findViewById(R.id.invest_view2);
        view3 = getActivity().findViewById(R.id.invest_view3);

        tv_1 = (TextView)getActivity().findViewById(R.id.main_tv_1);
        tv_2 = (TextView)getActivity().findViewById(R.id.main_tv_2);
        tv_3 = (TextView)getActivity().findViewById(R.id.main_tv_3);
	}

	public void switchTo(int nIndex) {
        // The index is stored first, so the shared field names the last requested tab even when no
        // branch below matches it.
        APP.Instance.mMainReDirection = nIndex;
		FragmentTransaction mFragmentTrans = getChildFragmentManager().beginTransaction();
		// A field may be null while the child fragment manager still holds a restored child, so
		// each child is looked up by the tag later used in add. This keeps a second copy from
		// being added.
		if (fragmentRecommend == null) {
			fragmentRecommend = (ChildFragmentRecommend) getChildFragmentManager().findFragmentByTag("fragmentRecommend");
		}
		if (fragmentCurrent == null) {
			fragmentCurrent = (ChildFragmentCurrent) getChildFragmentManager().findFragmentByTag("fragmentCurrent");
		}
		if (fragmentRegular == null) {
			fragmentRegular = (ChildFragmentRegular) getChildFragmentManager().findFragmentByTag("fragmentRegular");
		}
		// Every known child is hidden in the same transaction before one is shown or added, so at
		// most one of them is visible after commit.
		hideFragments(mFragmentTrans);
		switch (nIndex) {
			case 1:
				// The first visit to a tab creates its child and adds it under its tag; later
				// visits only show it.
				if (fragmentRecommend == null) {
					fragmentRecommend = new ChildFragmentRecommend();
					mFragmentTrans.add(R.id.frame_content, fragmentRecommend, "fragmentRecommend");
				} else {
					mFragmentTrans.show(fragmentRecommend);
				}
				break;
			case 2:
				if (fragmentCurrent == null) {
                    fragmentCurrent = new ChildFragmentCurrent();
					mFragmentTrans.add(R.id.frame_content, fragmentCurrent, "fragmentCurrent");
				} else {
					mFragmentTrans.show(fragmentCurrent);
				}
				break;

			case 3:
				if (fragmentRegular == null) {
                    fragmentRegular = new ChildFragmentRegular();
					mFragmentTrans.add(R.id.frame_content, fragmentRegular, "fragmentRegular");
				} else {
					mFragmentTrans.show(fragmentRegular);
				}
				break;
		}
        // Only the tab matching nIndex gets the main color on its underline and label. For
        // example, nIndex 2 colors view2 and tv_2 and resets tabs 1 and 3 to the background and
        // text colors.
        view1.setBackgroundColor(nIndex == 1 ? COLOR_MAIN : COLOR_BACK);
     	tv_1.setTextColor(nIndex == 1 ? COLOR_MAIN : COLOR_TEXT);
        view2.setBackgroundColor(nIndex == 2 ? COLOR_MAIN : COLOR_BACK);
     	tv_2.setTextColor(nIndex == 2 ? COLOR_MAIN : COLOR_TEXT);
        view3.setBackgroundColor(nIndex == 3 ? COLOR_MAIN : COLOR_BACK);
     	tv_3.setTextColor(nIndex == 3 ? COLOR_MAIN : COLOR_TEXT);
		mFragmentTrans.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentRecommend != null) transaction.hide(fragmentRecommend);
		if (fragmentCurrent != null) transaction.hide(fragmentCurrent);
		if (fragmentRegular != null) transaction.hide(fragmentRegular);
		if (fragmentAssignment != null) transaction.hide(fragmentAssignment);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible again, the tab named in the shared field is reapplied. For example,
		// if another screen set it to 3 while this fragment was hidden, tab 3 opens.
		if (!hidden) {
			Log.d(TAG, "onHiddenChanged, switch to index = " + APP.Instance.mMainReDirection);
			switchTo(APP.Instance.mMainReDirection);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invest_action_1:
				switchTo(1);
				break;
			case R.id.invest_action_2:
				switchTo(2);
				break;
			case R.id.invest_action_4:
				switchTo(4);
				break;
			case R.id.invest_action_3:
				switchTo(3);
				break;
		}
	}
}

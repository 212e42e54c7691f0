/*
 * Inflates fragment_extra_income and keeps the host activity as its context; each onResume calls
 * initData, whose initView is empty, so only the static layout shows.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvaza.R;

public class FragmentExtraIncome extends BaseFragment {
	
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_extra_income, container, false);
		return view;
	}

	@Override
	protected void initFragment() {
		mContext = getActivity();
	}

	private void initData() {
		initView();
	}

	private void initView() {
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

}

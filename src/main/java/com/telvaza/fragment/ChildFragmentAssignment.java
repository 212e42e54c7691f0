/*
 * Inflates the assignment layout and keeps the host activity as its context; every resume runs
 * initData, which in turn calls initView.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvaza.R;

public class ChildFragmentAssignment extends BaseFragment{
	private Context mContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.child_fragment_assignment, container, false);
		return view;
	}

	@Override
	protected void initFragment(){
		mContext = getActivity();
	}

	private void initData(){
		initView();
	}

	private void initView(){

	}

	@Override
	public void onResume(){
		super.onResume();
		initData();
	}
}

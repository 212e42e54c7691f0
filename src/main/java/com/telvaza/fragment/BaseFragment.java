package com.telvaza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Base of every fragment: initFragment runs once the view is in the activity. */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFragment();
	}

	protected abstract void initFragment();
}

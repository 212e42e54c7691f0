/*
 * Inflates fragment_experience_gold and keeps the host activity as its context; each onResume runs
 * initData, whose initView does nothing, so only the static layout shows.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvaza.R;

public class FragmentExperienceGold extends BaseFragment {

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience_gold,
                container, false);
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

/*
 * Lists collected payments in a pull-to-refresh list with a header view, or shows an empty-state
 * layout when there are no entries. initFragment calls initData, which first binds views and
 * inflates the header through initView, then builds a list of twenty default-constructed entries.
 * With twenty entries, the list branch is taken.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.PocketMoneyAdapter;
import com.entity.Entity_Accumulate_single;
import com.pulltorefresh.PullToRefreshListView;
import com.telvaza.R;

import java.util.ArrayList;

public class PocketMoneyFragment extends BaseFragment {
	private PullToRefreshListView lv_pocket_money;
	private LinearLayout ll_noMoney;
	private TextView tv_total;
	private ArrayList<Entity_Accumulate_single> list;
	private Context mContext;
	private View headerView;
	private Button bt_goFinancing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pocket_money, container, false);
	}

	@Override
	protected void initFragment() {
		mContext = getActivity();
		initData();

	}

	private void initData() {
		// This must run first because it assigns lv_pocket_money, ll_noMoney and headerView, which
		// are used below.
		initView();
		// 模拟数据
		list = new ArrayList<Entity_Accumulate_single>();
		for (int i = 0; i < 20; i++) {
			list.add(new Entity_Accumulate_single());
		}
		if (list.size() == 0) {
			ll_noMoney.setVisibility(View.VISIBLE);
			lv_pocket_money.setVisibility(View.GONE);
		} else {

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			PocketMoneyAdapter pmAdapter = new PocketMoneyAdapter(getActivity(),
					list);

			// The header gets AbsListView params because it becomes a list child, and it is added
			// before setAdapter, which older ListView versions require.
			headerView.setLayoutParams(params);
			ListView listview = (ListView) lv_pocket_money.getRefreshableView();
			listview.addHeaderView(headerView);

			ll_noMoney.setVisibility(View.GONE);
			lv_pocket_money.setVisibility(View.VISIBLE);
			lv_pocket_money.setAdapter(pmAdapter);

		}

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		lv_pocket_money = (PullToRefreshListView) getView().findViewById(
				R.id.lv_pocket_money);
		ll_noMoney = (LinearLayout) getView().findViewById(R.id.ll_noMoney);

		tv_total = (TextView) getView().findViewById(R.id.tv_total);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// It is inflated against the list with attachToRoot false, so it gets layout params but
		// stays detached until it is added as a header.
		headerView = inflater.inflate(R.layout.header_view_user_bonds,
				lv_pocket_money, false);
		// 累计回款
		TextView tv_collect_total = (TextView) headerView
				.findViewById(R.id.tv_total);

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Fills repayment-plan rows: each item shows its time, its money prefixed with "+", a status text
 * chosen by getStatus and a colored tag chosen by getType. Row views are recycled through a
 * ViewHolder stored in the view tag, so lookups by id run only when a row is first inflated.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Trade_plan;
import com.telvaza.R;

import java.util.List;

public class UserTradingPlanAdapter extends CustomBaseAdapter {


	public UserTradingPlanAdapter(Context context,
			List<Entity_Trade_plan> lists) {
		super(context, lists);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No row to recycle, so the child views are found once here and cached in the tag for
		// every later bind of this row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_trading_plan,
					null);

			/** 日期 */
			holder.date = (TextView) convertView
					.findViewById(R.id.item_plan_tv_date);
			/** 金额 */
			holder.money = (TextView) convertView
					.findViewById(R.id.item_plan_tv_money);
			/** 状态 */
			holder.state = (TextView) convertView
					.findViewById(R.id.item_plan_tv_state);

			holder.item_plan_tv_tag = (TextView) convertView
					.findViewById(R.id.item_plan_tv_tag);

			// The shadow is a plain View; only its visibility is changed when binding.
			holder.shadow = convertView.findViewById(R.id.item_plan_shadow);

			convertView.setTag(holder);

		} else {
			// Recycled row: the cached holder is reused and the values below replace the previous
			// item's.
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast requires the list given to the constructor to hold only Entity_Trade_plan
		// items.
		Entity_Trade_plan entity = (Entity_Trade_plan) getDataList().get(
				position);
		/** 设置日期 */
		holder.date.setText(entity.getTime());
		/** 设置金额 */
		holder.money.setText("+" + entity.getMoney());

		/** 设置交易计划状态 */
		switch (entity.getStatus()) {
		// Status 1 (awaiting return) shows the shadow overlay, while statuses 2 and 3 hide it.
		case 1:
			holder.state.setText("待回");
			holder.shadow.setVisibility(View.VISIBLE);
			break;

		case 2:
			holder.state.setText("已回");
			holder.shadow.setVisibility(View.GONE);
			break;

		case 3:
			holder.state.setText("已到账");
			holder.shadow.setVisibility(View.GONE);
			break;
		}

		/** 设置标签 */
		switch (entity.getType()) {
		// Type 1 (principal) and type 2 (interest) each get their own background and text color;
		// types 3 to 6 are reward kinds that share one background and color and differ only in
		// label.
		case 1:
			holder.item_plan_tv_tag.setText("本金");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_benjin);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#59bb8d"));
			break;

		case 2:
			holder.item_plan_tv_tag.setText("利息");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_lixi);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#ff5050"));
			break;

		case 3:
			holder.item_plan_tv_tag.setText("加息奖励");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_jiangli);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#ff9600"));
			break;

		case 4:
			holder.item_plan_tv_tag.setText("内部奖励");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_jiangli);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#ff9600"));
			break;

		case 5:
			holder.item_plan_tv_tag.setText("满减奖励");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_jiangli);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#ff9600"));
			break;
			
		case 6:
			holder.item_plan_tv_tag.setText("返现奖励");
			holder.item_plan_tv_tag
					.setBackgroundResource(R.drawable.bg_trading_plan_jiangli);
			holder.item_plan_tv_tag.setTextColor(Color.parseColor("#ff9600"));
			break;
		}

		return convertView;
	}

	/**
	 * Public fields set once at inflation and read on every later bind of the same row.
	 */
	public static class ViewHolder {
		/** 日期 */
		public TextView date;
		/** 金额 */
		public TextView money;
		/** 状态 */
		public TextView state;
		/** 标签 */
		public TextView item_plan_tv_tag;
		/** 阴影 */
		public View shadow;
	}

}

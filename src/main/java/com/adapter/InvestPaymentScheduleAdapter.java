/*
 * Binds repayment schedule entries to rows that show a date, an amount, a pending or received
 * state and a principal or interest tag. The row views and the data list come from
 * CustomBaseAdapter, and each row caches its views in a ViewHolder tag.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Invest_Received_Progress;
import com.telvaza.R;

import java.util.List;

public class InvestPaymentScheduleAdapter extends CustomBaseAdapter {

	public InvestPaymentScheduleAdapter(Context context, List<Entity_Invest_Received_Progress> lists) {
		super(context, lists);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_trading_plan, null);
			holder.date = (TextView) convertView.findViewById(R.id.item_plan_tv_date);
			holder.money = (TextView) convertView.findViewById(R.id.item_plan_tv_money);
			holder.state = (TextView) convertView.findViewById(R.id.item_plan_tv_state);
			holder.shadow = convertView.findViewById(R.id.item_plan_shadow);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.item_plan_tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Invest_Received_Progress item = (Entity_Invest_Received_Progress) getDataList().get(position);

		holder.date.setText(item.getTime());
		// The amount is followed by the currency unit, for example "500.00元".
		holder.money.setText(item.getMoney() + "元");
		// Status "1" means pending and shows the shadow overlay. Any other status counts as
		// received and hides the overlay with GONE. Both branches set the visibility because rows
		// are recycled. A null status throws here.
		if (item.getStatus().equals("1")) {
			holder.state.setText("待回");
			holder.shadow.setVisibility(View.VISIBLE);
		} else {
			holder.shadow.setVisibility(View.GONE);
			holder.state.setText("已回");
		}

		// Type "1" tags the entry as principal in green; any other type is tagged as interest in
		// red. Each tag has its own background.
		if (item.getType().equals("1")) {
			holder.tv_tag.setText("本金");
			holder.tv_tag.setBackgroundResource(R.drawable.bg_trading_plan_benjin);
			holder.tv_tag.setTextColor(Color.parseColor("#59bb8d"));
		} else {
			holder.tv_tag.setText("利息");
			holder.tv_tag.setBackgroundResource(R.drawable.bg_trading_plan_lixi);
			holder.tv_tag.setTextColor(Color.parseColor("#ff5050"));
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView money;
		public TextView state;
		public View shadow;
		public TextView tv_tag;
	}

}

package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Commission_Income;
import com.telvaza.R;

import java.util.List;

/**
 * 邀请收入明细: the invited user, the date and the commission earned.
 */
public class AdapterCommissionIncome extends CustomBaseAdapter {

	private static int COLOR_R;

	public AdapterCommissionIncome(Context context, List<Entity_Commission_Income> dataList) {
		super(context, dataList);
		COLOR_R = context.getResources().getColor(R.color.main);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_money_doublelines, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.item_money_2_tv);
			holder.date = (TextView) convertView.findViewById(R.id.item_money_2_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_money_2_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Commission_Income item = (Entity_Commission_Income) getDataList().get(position);
		holder.name.setText(item.getUserName());
		holder.date.setText(item.getTime());
		holder.number.setTextColor(COLOR_R);
		holder.number.setText("+ " + item.getMoney());
		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView number;
	}
}

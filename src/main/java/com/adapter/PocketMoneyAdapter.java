/*
 * Binds accumulated amount records to single-line rows that show a date and an amount. The amount
 * always carries a plus sign in the main color. Row views and data come from CustomBaseAdapter,
 * and each row caches its two TextViews in a ViewHolder tag.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Accumulate_single;
import com.telvaza.R;

import java.util.List;

public class PocketMoneyAdapter extends CustomBaseAdapter {

	/**
	 * Static, so every instance shares the color loaded by the most recent constructor call.
	 */
	private static int COLOR_R;

	public PocketMoneyAdapter(Context context, List<Entity_Accumulate_single> dataList) {
		super(context, dataList);
		COLOR_R = context.getResources().getColor(R.color.main);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_money_singleline, parent, false);
			holder.date = (TextView) convertView.findViewById(R.id.item_money_1_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_money_1_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Accumulate_single item = (Entity_Accumulate_single) getDataList().get(position);
		holder.date.setText(item.getDate());
		holder.number.setTextColor(COLOR_R);
		// For example, a number of 20 shows as "+ 20".
		holder.number.setText("+ " + item.getNumber());
		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView number;
	}

}

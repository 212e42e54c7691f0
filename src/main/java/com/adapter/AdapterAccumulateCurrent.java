/*
 * Binds each Entity_ProfitList row to a recycled item_accumulate_current view, showing its time
 * and its amount in the main colour. The constructor resolves the colour once, and getView reuses
 * views through the ViewHolder kept in each view's tag. The rows come from the list held by
 * CustomBaseAdapter.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_ProfitList;
import com.telvaza.R;

import java.util.List;

/**
 * 累计赚取的活期宝收益
 */
public class AdapterAccumulateCurrent extends CustomBaseAdapter {

	/**
	 * Static, so all instances share it, and each constructor call overwrites it with the colour
	 * it resolves.
	 */
	private static int COLOR_R;

	public AdapterAccumulateCurrent(Context context, List<Entity_ProfitList> dataList) {
		super(context, dataList);
		COLOR_R = context.getResources().getColor(R.color.main);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_accumulate_current, parent, false);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_ProfitList entity = (Entity_ProfitList) getDataList().get(position);
		holder.date.setText(entity.getTime());
		holder.number.setTextColor(COLOR_R);
		// An amount of "12.50" shows as "+ 12.50".
		holder.number.setText("+ " + entity.getMoney());
		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView number;
	}
}

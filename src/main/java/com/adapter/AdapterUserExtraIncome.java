package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_ExtraIncomeItem;
import com.telvaza.R;

import java.util.List;

/**
 * 额外收益明细: the user it came from, the date and the amount.
 */
public class AdapterUserExtraIncome extends CustomBaseAdapter {

	private static int COLOR_R;

	public AdapterUserExtraIncome(Context context, List<Entity_ExtraIncomeItem> dataList) {
		super(context, dataList);
		COLOR_R = context.getResources().getColor(R.color.main);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_extra_income, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.item_trade_type);
			holder.date = (TextView) convertView.findViewById(R.id.item_trade_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_trade_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_ExtraIncomeItem item = (Entity_ExtraIncomeItem) getDataList().get(position);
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

/*
 * Shows each current-account profit record as a row of date and amount, recycling row views
 * through a ViewHolder kept in the view's tag. Items come from getDataList by position and are
 * cast to Entity_Current_Profit.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Current_Profit;
import com.telvaza.R;

import java.util.List;

/**
 *
 * 活期 - 收益
 */
public class AdapterCurrentProfit extends CustomBaseAdapter {
	/**
	 * These fields are static, so every constructor call overwrites these colours for all
	 * instances of the class.
	 */
	private static int COLOR_R;
	private static int COLOR_G;

	public AdapterCurrentProfit(Context context, List<Entity_Current_Profit> list) {
		super(context, list);
		COLOR_R = context.getResources().getColor(R.color.main);
		COLOR_G = context.getResources().getColor(R.color.submain);

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.item_current_profit, parent,false);

			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_money);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Current_Profit current_Profit = (Entity_Current_Profit) getDataList()
				.get(position);

		holder.date.setText(current_Profit.getTime());

		String money = current_Profit.getMoney();
		// An empty money string hides the amount, and the else branch has to reset visibility
		// because a recycled row may still be hidden. getMoney must not return null here.
		if(money.equals("")){
			holder.number.setVisibility(View.GONE);
		}else{
			holder.number.setVisibility(View.VISIBLE);
		}
		holder.number.setTextColor(COLOR_R);
		holder.number.setText("+ "+current_Profit.getMoney());
		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView number;
	}
}

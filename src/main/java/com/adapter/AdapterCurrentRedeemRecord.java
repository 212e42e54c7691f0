/*
 * Shows current-account redemption records as rows with a type name, date and amount, reusing row
 * views through a ViewHolder cached in the tag. Items are read from getDataList by position and
 * cast to Entity_Current_Redeem_Record.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Current_Redeem_Record;
import com.telvaza.R;

import java.util.List;

public class AdapterCurrentRedeemRecord extends CustomBaseAdapter {
	private static int COLOR_R;
	private static int COLOR_G;

	public AdapterCurrentRedeemRecord(Context context, List<Entity_Current_Redeem_Record> list) {
		super(context, list);
		COLOR_R = context.getResources().getColor(R.color.main);
		COLOR_G = context.getResources().getColor(R.color.submain);

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflating against parent with attachToRoot false gives the row the parent's layout
		// parameters without adding it to the parent.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.item_current_redeem_record, parent,false);

			holder.date = (TextView) convertView
					.findViewById(R.id.item_redeem_date);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_redeem_money);
			holder.item_redeem_type = (TextView) convertView
					.findViewById(R.id.item_redeem_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Current_Redeem_Record current_Profit = (Entity_Current_Redeem_Record) getDataList()
				.get(position);

		holder.date.setText(current_Profit.getTime());

		String money = current_Profit.getMoney();
		// An empty amount hides the money text, and a non-empty one shows it again because
		// recycled rows keep the visibility of their last item.
		if(money.equals("")){
			holder.number.setVisibility(View.GONE);
		}else{
			holder.number.setVisibility(View.VISIBLE);
		}

		holder.item_redeem_type.setText(current_Profit.getName());
		holder.number.setTextColor(COLOR_R);
		// The text is set even when the view is hidden, so money "8.00" becomes "+ 8.00".
		holder.number.setText("+ "+current_Profit.getMoney());
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_redeem_type;
		public TextView date;
		public TextView number;
	}
}

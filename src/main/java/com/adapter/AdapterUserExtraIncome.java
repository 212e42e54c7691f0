/*
 * Binds each Entity_ExtraIncomeItem to a row showing the user name, the time and a plus-signed
 * amount in the main colour. The public constructor fixes the item_extra_income layout and its
 * view ids. The protected one lets a subclass such as AdapterCommissionIncome reuse the same
 * binding with another layout, which is why getView reads only the stored ids.
 */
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
	/**
	 * Set once per instance, so every recycled row was inflated from this same layout and its tag
	 * holds a holder built from these ids.
	 */
	private final int layout, nameId, dateId, moneyId;

	public AdapterUserExtraIncome(Context context, List<Entity_ExtraIncomeItem> dataList) {
		this(context, dataList, R.layout.item_extra_income, R.id.item_trade_type, R.id.item_trade_date, R.id.item_trade_money);
	}

	/** The same row in another item layout. */
	protected AdapterUserExtraIncome(Context context, List<? extends Entity_ExtraIncomeItem> dataList, int layout,
			int nameId, int dateId, int moneyId) {
		super(context, dataList);
		// Static and overwritten by each construction, so all instances share the colour resolved
		// last.
		COLOR_R = context.getResources().getColor(R.color.main);
		this.layout = layout;
		this.nameId = nameId;
		this.dateId = dateId;
		this.moneyId = moneyId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(layout, parent, false);
			holder.name = (TextView) convertView.findViewById(nameId);
			holder.date = (TextView) convertView.findViewById(dateId);
			holder.number = (TextView) convertView.findViewById(moneyId);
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

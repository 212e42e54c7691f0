/*
 * Binds trade records to list rows that show a title, a time and a signed amount. Row views and
 * the record list come from CustomBaseAdapter through getInflater and getDataList, and each row
 * caches its TextViews in a ViewHolder tag.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Trade_detail;
import com.telvaza.R;

import java.util.ArrayList;

public class AdapterTradeDetail extends CustomBaseAdapter {

	/**
	 * These are static, so every instance shares the colors most recently loaded by a constructor.
	 */
	private static int COLOR_R;
	private static int COLOR_G;

	public AdapterTradeDetail(Context context, ArrayList<Entity_Trade_detail> dataList) {
		super(context, dataList);
		COLOR_R = context.getResources().getColor(R.color.main);
		COLOR_G = context.getResources().getColor(R.color.submain);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_trade_detail, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.item_trade_type);
			holder.date = (TextView) convertView.findViewById(R.id.item_trade_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_trade_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Trade_detail item = (Entity_Trade_detail) getDataList().get(position);
		holder.type.setText(item.getTitle());
		holder.date.setText(item.getTime());
		// An empty amount hides the amount view. Visibility is set in both branches because a
		// recycled row may have been hidden before. A null amount throws here.
		if (item.getMoney().equals(""))
			holder.number.setVisibility(View.GONE);
		else
			holder.number.setVisibility(View.VISIBLE);
		
		// Direction "0" shows a plus sign in the main color, and any other direction shows a minus
		// sign in the submain color. For example, amount "50.00" with direction "1" shows "-
		// 50.00".
		if(item.getDirection().equals("0")){
			holder.number.setTextColor(COLOR_R);
			holder.number.setText("+ " + item.getMoney());
		}else{
			holder.number.setTextColor(COLOR_G);
			holder.number.setText("- " + item.getMoney());
		}
		
		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView type;
		public TextView number;
	}

}

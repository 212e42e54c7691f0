/*
 * Lists trial-fund earnings, one row per entry showing its source, time and money, with row views
 * reused through a ViewHolder stored in the tag. Items come from getDataList by position.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_ExperienceProfitList;
import com.telvaza.R;

import java.util.List;

/**
 * 体验金 -赚取收益
 * 
 */
public class AdapterExperienceProfitList extends CustomBaseAdapter{

	public AdapterExperienceProfitList(Context context, List<Entity_ExperienceProfitList> dataList) {
		super(context, dataList);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up the three text views; recycled rows take
		// the cached holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_experience_profitlist, null);

			holder.type = (TextView) convertView.findViewById(R.id.item_trade_type);
			holder.date = (TextView) convertView.findViewById(R.id.item_trade_date);
			holder.number = (TextView) convertView.findViewById(R.id.item_trade_money);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		Entity_ExperienceProfitList entity = (Entity_ExperienceProfitList) getDataList().get(position);

		holder.type.setText(entity.getSource());
		holder.date.setText(entity.getTime());
		// Money is shown exactly as supplied, with no plus sign added.
		holder.number.setText(entity.getMoney());
		return convertView;
	}

	public static class ViewHolder{
		public TextView type;
		public TextView date;
		public TextView number;
	}
}

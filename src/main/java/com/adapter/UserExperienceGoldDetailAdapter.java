/*
 * Shows a list of items as rows of the general investment layout, putting each item's toString
 * text into the title view. Rows are reused through a holder stored in the view's tag.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.R;

import java.util.List;

public class UserExperienceGoldDetailAdapter extends CustomBaseAdapter {

	public UserExperienceGoldDetailAdapter(Context context,
			List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_investment_general, null);
			viewHolder.general_title = (TextView) convertView.findViewById(R.id.general_title);
			viewHolder.general_subtitle = (TextView) convertView.findViewById(R.id.general_subtitle);
			viewHolder.general_tv_1_value = (TextView) convertView.findViewById(R.id.general_tv_1_value);
			viewHolder.general_tv_2_value = (TextView) convertView.findViewById(R.id.general_tv_2_value);
			viewHolder.general_tv_3_value = (TextView) convertView.findViewById(R.id.general_tv_3_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is turned into text with toString, so any element type in the list works. Each
		// bind writes only the title; the other four held views are left as they are.
		String userExperienceGoldDetail = getDataList().get(position).toString();
		viewHolder.general_title.setText(userExperienceGoldDetail);
		return convertView;
	}

	public static class ViewHolder {
		public TextView general_title,general_subtitle,general_tv_1_value,general_tv_2_value,general_tv_3_value;
	}
}

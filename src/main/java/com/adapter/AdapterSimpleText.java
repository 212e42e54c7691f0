/*
 * Shows each string of the list as one row of item_tv_single, reusing recycled rows through the
 * ViewHolder stored in their tag.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.R;

import java.util.List;

/**
 * One line of text a row, for the auto-bid option pickers.
 */
public class AdapterSimpleText extends CustomBaseAdapter {

	public AdapterSimpleText(Context context, List<String> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_text_single, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.item_tv_single);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast holds only while every element is a String; a list of another type given to
		// setDataList throws ClassCastException here.
		holder.text.setText((String) getDataList().get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView text;
	}
}

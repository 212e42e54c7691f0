/*
 * Binds each Entity_Main_Index_Notice to an item_system_message row with title, time, body and an
 * unread dot. The dot depends on isUnread, which is always false here. SystemMessageAdapter
 * overrides isUnread to read the message status and reuses the rest of getView unchanged.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Entity_Main_Index_Notice;
import com.telvaza.R;

import java.util.List;

/**
 * 活动公告: title, time and text of each notice, in the same row layout as the system messages.
 */
public class SystemNoticeAdapter extends CustomBaseAdapter {

	public SystemNoticeAdapter(Context context, List<? extends Entity_Main_Index_Notice> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_system_message, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_body);
			holder.dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list may hold a subclass such as Entity_System_Message, because the constructor
		// takes a list of any notice subtype.
		Entity_Main_Index_Notice item = (Entity_Main_Index_Notice) getDataList().get(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getTime());
		holder.content.setText(item.getContent());
		// Both states are set each time because a recycled row may still show the dot of the item
		// it held before.
		holder.dot.setVisibility(isUnread(item) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** Notices have no read state, so the unread dot stays hidden. */
	protected boolean isUnread(Entity_Main_Index_Notice item) {
		return false;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView content;
		public ImageView dot;
	}
}

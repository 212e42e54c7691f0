package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Entity_System_Message;
import com.telvaza.R;

import java.util.List;

/**
 * 系统消息: title, time and text of each message, with a dot while it is unread.
 */
public class SystemMessageAdapter extends CustomBaseAdapter {

	public SystemMessageAdapter(Context context, List<Entity_System_Message> dataList) {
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
		Entity_System_Message item = (Entity_System_Message) getDataList().get(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getTime());
		holder.content.setText(item.getContent());
		// Status "0" is an unread message.
		holder.dot.setVisibility("0".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView content;
		public ImageView dot;
	}
}

package com.adapter;

import android.content.Context;

import com.entity.Entity_Main_Index_Notice;
import com.entity.Entity_System_Message;

import java.util.List;

/**
 * 系统消息: title, time and text of each message, with a dot while it is unread.
 */
public class SystemMessageAdapter extends SystemNoticeAdapter {

	public SystemMessageAdapter(Context context, List<Entity_System_Message> dataList) {
		super(context, dataList);
	}

	/** Status "0" is an unread message. */
	@Override
	protected boolean isUnread(Entity_Main_Index_Notice item) {
		return "0".equals(((Entity_System_Message) item).getStatus());
	}
}

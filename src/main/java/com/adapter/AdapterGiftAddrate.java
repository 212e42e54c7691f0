/*
 * Renders interest-rate-boost gift cards: getView builds or reuses a row, then setData fills in
 * the name, the longest boost period, the rate, the condition, the source and a trimmed expiry
 * date. setData then calls setUsableState, which colours the card and sets a stamp from the item's
 * status code, and setPlatform, which shows one icon per platform id listed in the item. All views
 * are cached in a ViewHolder set as the row's tag, so every setter must overwrite whatever an
 * earlier item left on a recycled row. Colours are read from resources in the constructor into
 * static fields.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Gift_AddRate;
import com.telvaza.R;

import java.util.ArrayList;

public class AdapterGiftAddrate extends CustomBaseAdapter {
	/**
	 * These fields are static, so every constructor call overwrites them for all instances.
	 * COLOR_BACK greys out used or expired cards.
	 */
	private static int COLOR_BACK; // 不可用背景
	private static int COLOR_TITLE;
	private static int COLOR_TEXT;
	private static int COLOR_MAIN;

	public AdapterGiftAddrate(Context context,
			ArrayList<Entity_Gift_AddRate> dataList) {
		super(context, dataList);
		COLOR_TITLE = context.getResources().getColor(R.color.text_dark);
		COLOR_TEXT = context.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = context.getResources().getColor(R.color.main);
		COLOR_BACK = context.getResources().getColor(R.color.greylite);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The row is inflated once, and the holder then keeps all seventeen view references so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_gift_addrate,
					null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_cycle = (TextView) convertView.findViewById(R.id.tv_cycle);
			holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			holder.tv_persent = (TextView) convertView.findViewById(R.id.tv_persent);
			holder.tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
			holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
			holder.tv_endtime_title = (TextView) convertView.findViewById(R.id.tv_end_title);
			holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
			holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
			holder.ll_red = (LinearLayout) convertView.findViewById(R.id.ll_red);
			holder.ll_Scene = (LinearLayout) convertView.findViewById(R.id.ll_Scene);
			holder.iv_red_all = (ImageView) convertView.findViewById(R.id.iv_red_all);
			holder.iv_red_app = (ImageView) convertView.findViewById(R.id.iv_red_app);
			holder.iv_red_wx = (ImageView) convertView.findViewById(R.id.iv_red_wx);
			holder.iv_red_pc = (ImageView) convertView.findViewById(R.id.iv_red_pc);
			holder.iv_red_h5 = (ImageView) convertView.findViewById(R.id.iv_red_h5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Gift_AddRate item = (Entity_Gift_AddRate) getDataList().get(position);
		setData(holder, item);
		return convertView;
	}

	private void setData(ViewHolder holder, Entity_Gift_AddRate item) {
		holder.tv_name.setText(item.getName());
		// For 30 days this reads "加息最长30天". The rate is turned into text by appending an empty
		// string.
		holder.tv_cycle.setText("加息最长" + item.getDays() + "天");
		holder.tv_rate.setText(item.getRate() + "");
		holder.tv_condition.setText(item.getUseCondition());
		holder.tv_source.setText(item.getGetSource());
		String overdue = item.getOverdueTime();
		// Only the first 10 characters are kept when there are that many, so a 19-character time
		// string shows its first 10 and a shorter string is shown whole. getOverdueTime must not
		// be null.
		if (overdue.length() >= 10) {
			String endtime = overdue.substring(0, 10);
			holder.tv_endtime.setText(endtime);
		} else {
			holder.tv_endtime.setText(overdue);
		}
		setUsableState(holder, item);
		setPlatform(holder, item);
	}

	/**
	 * 该红包可用平台
	 */
	private void setPlatform(ViewHolder holder, Entity_Gift_AddRate item){
		// Platform ids come as a comma-separated list such as "1,3". Each entry must parse as an
		// integer, or Integer.valueOf throws NumberFormatException.
		String[] arrays = item.getPlatform().split(",");
		if(arrays != null && arrays.length > 0){
			// Every icon is hidden first so a recycled row drops the icons of its previous item.
			// With "1,3" only the pc and app icons end up visible, and ids outside 1 to 4 show
			// nothing.
			holder.iv_red_all.setVisibility(View.GONE);
			holder.iv_red_pc.setVisibility(View.GONE);
			holder.iv_red_h5.setVisibility(View.GONE);
			holder.iv_red_app.setVisibility(View.GONE);
			holder.iv_red_wx.setVisibility(View.GONE);
			for (int i = 0; i < arrays.length; i++) {
				int	platFormId = Integer.valueOf(arrays[i]);
				switch (platFormId){
					case 1:
						holder.iv_red_pc.setVisibility(View.VISIBLE);
						break;
					case 2:
						holder.iv_red_h5.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.iv_red_app.setVisibility(View.VISIBLE);
						break;
					case 4:
						holder.iv_red_wx.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}

	/**
	 * 是否可用的状态
	 */
	private void setUsableState(ViewHolder holder, Entity_Gift_AddRate item) {
		// Codes 1 and 2 get the same full-colour red card with no stamp, while 3 and 4 get a faded
		// grey card with a used or expired stamp. Any other code changes nothing, so the row keeps
		// the styling of the item last shown in it.
		switch (item.getStatus()) { // 状态码
		case 1:// 可用
			holder.tv_name.setTextColor(COLOR_TITLE);
			holder.tv_add.setTextColor(COLOR_MAIN);
			holder.tv_rate.setTextColor(COLOR_MAIN);
			holder.tv_persent.setTextColor(COLOR_MAIN);
			holder.tv_endtime_title.setTextColor(COLOR_TEXT);
			holder.tv_endtime.setTextColor(COLOR_TEXT);
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_redbg);
			holder.ll_red.setAlpha(1.0f);
			// Resource 0 clears any stamp a recycled grey card may still carry.
			holder.iv_state.setBackgroundResource(0);
			break;
		case 2:// 可用
			holder.tv_name.setTextColor(COLOR_TITLE);
			holder.tv_add.setTextColor(COLOR_MAIN);
			holder.tv_rate.setTextColor(COLOR_MAIN);
			holder.tv_persent.setTextColor(COLOR_MAIN);
			holder.tv_endtime_title.setTextColor(COLOR_TEXT);
			holder.tv_endtime.setTextColor(COLOR_TEXT);
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_redbg);
			holder.ll_red.setAlpha(1.0f);
			holder.iv_state.setBackgroundResource(0);
			break;
		case 3:// 已使用
			holder.tv_name.setTextColor(COLOR_BACK);
			holder.tv_add.setTextColor(COLOR_BACK);
			holder.tv_rate.setTextColor(COLOR_BACK);
			holder.tv_persent.setTextColor(COLOR_BACK);
			holder.tv_endtime_title.setTextColor(COLOR_BACK);
			holder.tv_endtime.setTextColor(COLOR_BACK);
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_greybg);
			// Alpha 0.8 fades the whole card, together with the grey text, to mark it unusable.
			holder.ll_red.setAlpha(0.8f);
			holder.iv_state.setBackgroundResource(R.drawable.red_paper_used);
			break;
		case 4:// 已过期
			holder.tv_name.setTextColor(COLOR_BACK);
			holder.tv_add.setTextColor(COLOR_BACK);
			holder.tv_rate.setTextColor(COLOR_BACK);
			holder.tv_persent.setTextColor(COLOR_BACK);
			holder.tv_endtime_title.setTextColor(COLOR_BACK);
			holder.tv_endtime.setTextColor(COLOR_BACK);
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_greybg);
			holder.ll_red.setAlpha(0.8f);
			holder.iv_state.setBackgroundResource(R.drawable.red_paper_outtime);
			break;
		}
	}

	/**
	 * The fields are private, yet the outer class reads them, which Java allows for nested
	 * classes.
	 */
	public static class ViewHolder {
		private TextView tv_name;
		private TextView tv_cycle;
		private TextView tv_rate; // 加息百分比
		private TextView tv_add; // 加息
		private TextView tv_persent; // 百分号
		private TextView tv_condition; // 使用条件
		private TextView tv_endtime; // 到期时间
		private TextView tv_endtime_title; // 到期时间
		private TextView tv_source; // 红包来源
		private ImageView iv_state; // 红包状态标记
		private LinearLayout ll_red;
		private LinearLayout ll_Scene; // 平台
		private ImageView iv_red_all;
		private ImageView iv_red_app;
		private ImageView iv_red_wx;
		private ImageView iv_red_pc;
		private ImageView iv_red_h5;
	}
}

/*
 * Renders gift cards of two kinds for a selection list: types 1 and 2 show a cash amount, and type
 * 4 shows an interest boost rate and period. A card is greyed out when its minimum amount exceeds
 * the limit given to the constructor, and the card whose id equals the given gift id gets a
 * selected mark. getView reuses rows through a ViewHolder in the tag and passes each item to
 * setData, which fills in the text and then calls setUsableState and setPlatform.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Gift_Common;
import com.telvaza.R;

import java.util.ArrayList;

public class AdapterGiftCommon extends CustomBaseAdapter {
	private static int COLOR_BACK; // 不可用背景
	private static int COLOR_TITLE;
	private static int COLOR_TEXT;
	private static int COLOR_MAIN;
	/**
	 * This amount is compared with each item's getLimitMoney to decide usability. With a limit of
	 * 1000, a card needing 500 is usable and one needing 2000 is not.
	 */
	private int mLimit;
	/**
	 * This is the id of the currently chosen gift, and the matching row shows img_select.
	 */
	private int mGiftID;

	public AdapterGiftCommon(Context context,
			ArrayList<Entity_Gift_Common> dataList, int limit, int id) {
		super(context, dataList);
		mLimit = limit;
		mGiftID = id;
		COLOR_TITLE = context.getResources().getColor(R.color.text_dark);
		COLOR_TEXT = context.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = context.getResources().getColor(R.color.main);
		COLOR_BACK = context.getResources().getColor(R.color.greylite);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated once and its twenty views are cached in the holder, so recycled
		// rows reuse them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater()
					.inflate(R.layout.item_gift_common, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_cycle = (TextView) convertView
					.findViewById(R.id.tv_cycle);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_yuan = (TextView) convertView.findViewById(R.id.tv_yuan);
			holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			holder.tv_persent = (TextView) convertView
					.findViewById(R.id.tv_persent);
			holder.tv_condition = (TextView) convertView
					.findViewById(R.id.tv_condition);
			holder.tv_source = (TextView) convertView
					.findViewById(R.id.tv_source);
			holder.tv_endtime_title = (TextView) convertView
					.findViewById(R.id.tv_end_title);
			holder.tv_endtime = (TextView) convertView
					.findViewById(R.id.tv_endtime);
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			holder.ll_red = (LinearLayout) convertView
					.findViewById(R.id.ll_red);
			holder.ll_Scene = (LinearLayout) convertView
					.findViewById(R.id.ll_Scene);
			holder.iv_red_all = (ImageView) convertView.findViewById(R.id.iv_red_all);
			holder.iv_red_app = (ImageView) convertView.findViewById(R.id.iv_red_app);
			holder.iv_red_wx = (ImageView) convertView.findViewById(R.id.iv_red_wx);
			holder.iv_red_pc = (ImageView) convertView.findViewById(R.id.iv_red_pc);
			holder.iv_red_h5 = (ImageView) convertView.findViewById(R.id.iv_red_h5);
			holder.img_select = (ImageView) convertView
					.findViewById(R.id.img_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Gift_Common item = (Entity_Gift_Common) getDataList()
				.get(position);
		setData(holder, item);
		return convertView;
	}

	private void setData(ViewHolder holder, Entity_Gift_Common item) {
		holder.tv_name.setText(item.getName());
		// Cash types hide the rate views and show the amount with two decimals, so a money value
		// of 5 reads "5.00". Type 4 does the reverse, and any other type leaves visibility as the
		// recycled row had it.
		if ((item.getType() == 1) || (item.getType() == 2)) {
			holder.tv_cycle.setVisibility(View.GONE);
			holder.tv_rate.setVisibility(View.GONE);
			holder.tv_persent.setVisibility(View.GONE);
			holder.tv_add.setVisibility(View.GONE);
			holder.tv_money.setVisibility(View.VISIBLE);
			holder.tv_yuan.setVisibility(View.VISIBLE);
			holder.tv_money.setText(String.format("%.2f", Double.valueOf(item.getMoney())));
		} else if(item.getType() == 4){
			holder.tv_money.setVisibility(View.GONE);
			holder.tv_yuan.setVisibility(View.GONE);
			holder.tv_cycle.setVisibility(View.VISIBLE);
			holder.tv_rate.setVisibility(View.VISIBLE);
			holder.tv_persent.setVisibility(View.VISIBLE);
			holder.tv_add.setVisibility(View.VISIBLE);
			// For 15 days this reads "加息最长15天".
			holder.tv_cycle.setText("加息最长" + item.getDays() + "天");
			holder.tv_rate.setText(item.getRate() + "");
		}
		holder.tv_condition.setText(item.getUseCondition());
		holder.tv_source.setText(item.getGetSource());
		String overdue = item.getOverdueTime();
		// The first 10 characters of a longer expiry string are kept, and a shorter one is shown
		// whole. getOverdueTime must not be null.
		if (overdue.length() >= 10) {
			String endtime = overdue.substring(0, 10);
			holder.tv_endtime.setText(endtime);
		} else {
			holder.tv_endtime.setText(overdue);
		}
		// Both branches set visibility so a recycled row never keeps the mark of another gift.
		if(mGiftID == item.getId()){
			holder.img_select.setVisibility(View.VISIBLE);
		}else{
			holder.img_select.setVisibility(View.GONE);
		}
		setUsableState(holder, item);
		setPlatform(holder, item);
	}

	/**
	 * 该红包可用平台
	 */
	private void setPlatform(ViewHolder holder, Entity_Gift_Common item){
		// Each comma-separated entry must parse as an integer, or Integer.valueOf throws
		// NumberFormatException.
		String[] arrays = item.getPlatform().split(",");
		if(arrays != null && arrays.length > 0){
			// All icons are hidden first so a recycled row loses the icons of its last item. Ids 1
			// to 4 then reveal the pc, h5, app and wx icons, and other ids show none.
			holder.iv_red_all.setVisibility(View.GONE);
			holder.iv_red_pc.setVisibility(View.GONE);
			holder.iv_red_h5.setVisibility(View.GONE);
			holder.iv_red_app.setVisibility(View.GONE);
			holder.iv_red_wx.setVisibility(View.GONE);
			for (int i = 0; i < arrays.length; i++) {
				int platFormId = Integer.valueOf(arrays[i]);
				switch (platFormId) {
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
	private void setUsableState(ViewHolder holder, Entity_Gift_Common item) {
		// Equal counts as usable, so a limit of 500 against a minimum of 500 takes this branch.
		if (item.getLimitMoney() <= mLimit) {// 可用
			holder.tv_name.setTextColor(COLOR_TITLE);
			holder.tv_add.setTextColor(COLOR_MAIN);
			holder.tv_rate.setTextColor(COLOR_MAIN);
			holder.tv_persent.setTextColor(COLOR_MAIN);
			holder.tv_yuan.setTextColor(COLOR_MAIN);
			holder.tv_money.setTextColor(COLOR_MAIN);
			holder.tv_endtime_title.setTextColor(COLOR_TEXT);
			holder.tv_endtime.setTextColor(COLOR_TEXT);
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_redbg);
			holder.ll_red.setAlpha(1.0f);
			// Resource 0 clears any stamp drawable from the state image.
			holder.iv_state.setBackgroundResource(0);
		} else {// 不可用
			holder.tv_name.setTextColor(COLOR_BACK);
			holder.tv_add.setTextColor(COLOR_BACK);
			holder.tv_rate.setTextColor(COLOR_BACK);
			holder.tv_persent.setTextColor(COLOR_BACK);
			holder.tv_yuan.setTextColor(COLOR_BACK);
			holder.tv_money.setTextColor(COLOR_BACK);
			holder.tv_endtime_title.setTextColor(COLOR_BACK);
			holder.tv_endtime.setTextColor(COLOR_BACK);
			// The grey background and 0.8 alpha fade the whole card to show it cannot be used at
			// the current limit.
			holder.ll_red.setBackgroundResource(R.drawable.red_paper_greybg);
			holder.ll_red.setAlpha(0.8f);
		}
	}

	/**
	 * The private fields are still reachable from the enclosing adapter because this is a nested
	 * class.
	 */
	public static class ViewHolder {
		private TextView tv_name;
		private TextView tv_rate; // 加息百分比
		private TextView tv_add; // 加息
		private TextView tv_persent; // 百分号
		private TextView tv_condition; // 使用条件
		private TextView tv_endtime; // 到期时间
		private TextView tv_endtime_title; // 到期时间
		private TextView tv_source; // 红包来源
		private TextView tv_money; // 红包钱数
		private TextView tv_cycle;
		private TextView tv_yuan;
		private ImageView iv_state; // 红包状态标记
		private LinearLayout ll_red;
		private LinearLayout ll_Scene; // 平台
		private ImageView iv_red_all;
		private ImageView iv_red_app;
		private ImageView iv_red_wx;
		private ImageView iv_red_pc;
		private ImageView iv_red_h5;
		private ImageView img_select;
	}
}

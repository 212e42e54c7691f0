/*
 * Binds each Entity_Invest_Record to an item_investment_record row: phone, money and time as text,
 * an icon chosen by platform, and a tag image shown only for auto-bid. Rows are recycled through
 * the ViewHolder in the view's tag, so every view, including the visibility of both images, is set
 * again on each bind.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Entity_Invest_Record;
import com.telvaza.R;

import java.util.List;

/**
 * 项目投资记录: investor, amount and time, with the platform icon and an auto-bid mark.
 */
public class ProjectDetailInvestmentRecordAdapter extends CustomBaseAdapter {

	public ProjectDetailInvestmentRecordAdapter(Context context, List<Entity_Invest_Record> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_investment_record, parent, false);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_name);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.platform = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.auto = (ImageView) convertView.findViewById(R.id.iv_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Invest_Record item = (Entity_Invest_Record) getDataList().get(position);
		// A record whose setters were never called keeps platform 0 and bidType 0, so it gets the
		// mobile icon and no auto tag.
		holder.phone.setText(item.getPhone());
		// Unlike the income adapters, the amount is shown exactly as stored, with no plus sign and
		// no colour.
		holder.money.setText(item.getMoney());
		holder.time.setText(item.getTime());
		// Platform 1 is the website; every other platform (h5, app, weixin) is a phone.
		holder.platform.setImageResource(item.getPlatform() == 1 ? R.drawable.pc : R.drawable.mobile);
		// bidType 1 is a manual investment (InvestConfirm sends 1); 2 comes from auto-bid.
		holder.auto.setVisibility(item.getBidType() == 2 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		public TextView phone;
		public TextView money;
		public TextView time;
		public ImageView platform;
		public ImageView auto;
	}
}

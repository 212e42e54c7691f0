/*
 * Shows payment calendar entries as an expandable list. Each group header shows a label plus that
 * group's string, and each child row shows one payment item's name, time, corpus, income and
 * period. groupList supplies the headers and mDataList the children, paired by group index, so
 * mDataList must hold an entry for every index of groupList. The persent string is set in the
 * constructor and replaced by setDataList. It decides whether a group is drawn as received or
 * pending, and getGroupView and getChildView apply the same choice to the header icon and the row
 * background.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Payment_Item_Calendar;
import com.telvaza.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPaymentCalendar extends BaseExpandableListAdapter {
	private Context mContext;
	private List<String> groupList;
	/**
	 * The outer index is the group position and the inner index is the child position within that
	 * group.
	 */
	private ArrayList<ArrayList<Entity_Payment_Item_Calendar>> mDataList;
	/**
	 * Mode string: "0" marks group 0 as received and all later groups as pending, "1" marks every
	 * group pending, and "2" marks every group received. A null value makes the switch statements
	 * throw NullPointerException.
	 */
	private String persent;


	public AdapterPaymentCalendar(Context context, List<String> _groupList,
			ArrayList<ArrayList<Entity_Payment_Item_Calendar>> _mDataList,
			String _persent) {
		this.mContext = context;
		this.groupList = _groupList;
		this.mDataList = _mDataList;
		this.persent = _persent;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mDataList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDataList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh header view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.payment_item_ewslist, null);
		TextView dataType = (TextView) view.findViewById(R.id.headle);
		ImageView dataview = (ImageView) view.findViewById(R.id.imageView1);
		// With mode "0", group 0 gets the received icon and label and every other group gets the
		// pending ones. For example, groupList entry "1200.00" at index 1 shows the pending label
		// followed by "1200.00". A mode other than "0", "1" or "2" matches no case and leaves the
		// layout's own icon and text.
		switch (persent) {

		case "0":
			if (groupPosition == 0) {

				dataview.setBackgroundResource(R.drawable.paymentcalendar_yihui);
				dataType.setText("已回款(元)"	+ groupList.get(groupPosition).toString());
				
			} else {
				dataview.setBackgroundResource(R.drawable.paymentcalendar_daihui);

				dataType.setText("待回款(元)"	+ groupList.get(groupPosition).toString());
			}

			break;
		case "1":
			dataview.setBackgroundResource(R.drawable.paymentcalendar_daihui);

			dataType.setText("待回款(元)"	+ groupList.get(groupPosition).toString());
			break;
		case "2":
			dataview.setBackgroundResource(R.drawable.paymentcalendar_yihui);

			dataType.setText("已回款(元)"	+ groupList.get(groupPosition).toString());
			break;
		}

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The holder is stored as the row's tag, so a recycled row reuses its looked-up views
		// instead of calling findViewById again.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_payment_calendar_term, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.payment_title);
			holder.time = (TextView) convertView.findViewById(R.id.payment_time);
			holder.corpus = (TextView) convertView
					.findViewById(R.id.payment_corpus);
			holder.income = (TextView) convertView
					.findViewById(R.id.payment_income);
			holder.period = (TextView) convertView.findViewById(R.id.payment_period);
			holder.ll_dingqi= (LinearLayout) convertView.findViewById(R.id.ll_dingqi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_Payment_Item_Calendar item = mDataList.get(groupPosition).get(childPosition);

		// Row backgrounds follow the same mode as the headers: notbg for received groups and bg
		// for pending ones. For the three known modes the background is set on every bind, so a
		// recycled row doesn't keep another group's background.
		switch (persent) {
		case "0":
			if (groupPosition == 0) {
				holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_notbg);

			} else {
				holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_bg);
				
			}
			break;
		case "1":
			holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_bg);

			break;
		case "2":
			holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_notbg);

			break;
		}

		holder.name.	setText(item.getName());
		holder.time.setText(item.getTime());
		holder.corpus.  setText(item.getCorpus());
		holder. income.  setText(item.getIncome());
		// The period text is a fixed prefix followed by the period value.
		holder. period.  setText("期数" +item. getPeriod());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setDataList(ArrayList<ArrayList<Entity_Payment_Item_Calendar>> mDataList2, List<String> _groupList2,
			String _persent) {
		// All three fields are replaced before notifyDataSetChanged, so the redraw it triggers
		// reads the new groups, children and mode together.
		this.mDataList = mDataList2;
		this.groupList = _groupList2;
		this.persent = _persent;
		notifyDataSetChanged();
	}

	
	private static class ViewHolder {
		private TextView name;
		private TextView time;
		private TextView corpus;
		private TextView income;
		private TextView period;
		private LinearLayout ll_dingqi  ;

	}

	

}

/*
 * Binds regular product summaries to a horizontal list, one item view per list entry, showing
 * name, rate, extra rate, cycle and a type image. Each item view caches its child views in a
 * ViewHolder tag and rebinds every field from the list entry at its position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Entity_Invest_Regular_TopList;
import com.telvaza.R;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int selectIndex = -1;// 选择的位置

	ArrayList<Entity_Invest_Regular_TopList> list;

	public HorizontalListViewAdapter(Context context, ArrayList<Entity_Invest_Regular_TopList> list) {
		this.mContext = context;
		this.list = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list entry; callers that need the entry read it
		// from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.horizontal_list_item,null);
			holder.mImage = (ImageView) convertView.findViewById(R.id.img_list_item);
			holder.name = (TextView) convertView.findViewById(R.id.regular_name);
			holder.rate = (TextView) convertView.findViewById(R.id.regular_rate);
			holder.activityAddRate = (TextView) convertView.findViewById(R.id.regular_activityAddRate);
			holder.cycle = (TextView) convertView.findViewById(R.id.regular_cycle);// 期限

			// Stored as the tag so a recycled view reuses its looked-up children.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.	setText(	list.get(position).getName());
		holder.rate.setText("" + list.get(position).getRate());
		// An extra rate of "0" leaves just "%" after the base rate. Any other value is appended,
		// so rate 8.0 with extra "1.5" reads "8.0" followed by "%+1.5% ". A null extra rate throws
		// here.
		if (list.get(position).getActivityAddRate().equals("0"))
			holder.activityAddRate.setText("%"+"   ");
		else
		
		holder.	activityAddRate.	setText(	"%+"+ list.get(position).getActivityAddRate()+ "% ");
		// The cycle is shown as a number of days; for example, 30 gives "30天".
		holder.cycle.setText(list.get(position).getCycle() + "天");
	
		// Types 4 and 5 share the same image. Any other type shows no image.
		switch (list.get(position).getType()) {
		case 1:
			holder.mImage.setImageResource(R.drawable.dingqi_liwu);
			break;
		case 2:
			holder.mImage.setImageResource(R.drawable.dingqi_nvsheng);
			break;
		case 5:
			holder.mImage.setImageResource(R.drawable.dingqi_xinshou);
			break;
		case 4:
			holder.mImage.setImageResource(R.drawable.dingqi_xinshou);
			break;
		default:
			// Clearing the image keeps a recycled view from showing a previous entry's image.
			holder.mImage.setImageDrawable(null);
			break;
		}

		return convertView;
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	private static class ViewHolder {
		private TextView cycle;
		private TextView rate;
		private TextView activityAddRate;
		private TextView name;
		private ImageView mImage;
	

	}
}

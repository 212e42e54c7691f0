/*
 * Binds pocket-investment records to general investment rows, with the three key/value pairs
 * chosen by a type fixed at construction. Type 1 shows expected profit, invested amount and due
 * date. Type 2 shows redemption amount, expected arrival date and redemption date. Type 3 shows
 * investment profit, invested amount and days held. Any other type fills only the title and leaves
 * the key/value views as inflated or recycled.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Invest_State_Pocket;
import com.telvaza.R;

import java.util.List;

public class UserInvestStatePocketAdapter extends CustomBaseAdapter{
	/**
	 * Applies to every row, so one adapter instance shows a single column set; the constructor
	 * always overwrites the default.
	 */
	private int Type=1;
	public UserInvestStatePocketAdapter(Context context,
			List<Entity_Invest_State_Pocket> list,int type) {
		super(context, list);
		this.Type=type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_investment_general, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.general_title);
			viewHolder.title_sub = (TextView) convertView.findViewById(R.id.general_subtitle);
			viewHolder.tv_1_key = (TextView) convertView.findViewById(R.id.general_tv_1_key);
			viewHolder.tv_1_value = (TextView) convertView.findViewById(R.id.general_tv_1_value);
			viewHolder.tv_2_key = (TextView) convertView.findViewById(R.id.general_tv_2_key);
			viewHolder.tv_2_value = (TextView) convertView.findViewById(R.id.general_tv_2_value);
			viewHolder.tv_3_key = (TextView) convertView.findViewById(R.id.general_tv_3_key);
			viewHolder.tv_3_value = (TextView) convertView.findViewById(R.id.general_tv_3_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Entity_Invest_State_Pocket invest = (Entity_Invest_State_Pocket) getDataList().get(position);
		
		viewHolder.title.setText(invest.getName());
		// INVISIBLE keeps the subtitle's space in the layout, unlike GONE, so the title row keeps
		// its height.
		viewHolder.title_sub.setVisibility(View.INVISIBLE);
		
		switch (Type) {
		case 1:
			viewHolder.tv_1_key.setText("预期收益");
			viewHolder.tv_1_value.setText(invest.getInvestProfit());
			viewHolder.tv_2_key.setText("投资金额");
			viewHolder.tv_2_value.setText(invest.getInvestMoney());
			viewHolder.tv_3_key.setText("到期日期");
			viewHolder.tv_3_value.setText(invest.getDuetoTime());
			break;
		case 2:
			viewHolder.tv_1_key.setText("赎回金额");
			viewHolder.tv_1_value.setText(invest.getRedemMoney());
			viewHolder.tv_2_key.setText("预计到账日期");
			viewHolder.tv_2_value.setText(invest.getExpectAccountDate());
			viewHolder.tv_3_key.setText("赎回日期");
			viewHolder.tv_3_value.setText(invest.getRedemDate());
			break;
		case 3:
			viewHolder.tv_1_key.setText("投资收益");
			viewHolder.tv_1_value.setText(invest.getInvestProfit());
			viewHolder.tv_2_key.setText("投资金额");
			viewHolder.tv_2_value.setText(invest.getInvestMoney());
			viewHolder.tv_3_key.setText("持有时间");
			// The hold time is shown as a count with the day unit appended.
			viewHolder.tv_3_value.setText(invest.getHoldTime() + "天");
			break;

		default:
			break;
		}
		return convertView;
	}
	
	public static class ViewHolder {
		private TextView title,title_sub;
		private TextView tv_1_value,tv_1_key,tv_2_value,tv_2_key,tv_3_value,tv_3_key;
	}
}

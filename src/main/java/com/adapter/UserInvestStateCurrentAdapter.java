/*
 * Binds each current-investment record to a row with its name, profit and held amount, and labels
 * the rate by status. A badge is chosen from the image type. The holder kept in the view's tag
 * also stores the tag text view's original size, so type 5 can restore the size that type 6
 * shrinks.
 */
package com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Entity_Invest_State_Current;
import com.telvaza.R;

import java.util.List;

public class UserInvestStateCurrentAdapter extends CustomBaseAdapter {

	public UserInvestStateCurrentAdapter(Context context,
			List<Entity_Invest_State_Current> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.item_investment_current, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.general_title);
			viewHolder.tv_1_key = (TextView) convertView
					.findViewById(R.id.general_tv_1_key);
			viewHolder.tv_1_value = (TextView) convertView
					.findViewById(R.id.general_tv_1_value);
			viewHolder.tv_2_key = (TextView) convertView
					.findViewById(R.id.general_tv_2_key);
			viewHolder.tv_2_value = (TextView) convertView
					.findViewById(R.id.general_tv_2_value);
			viewHolder.tv_3_key = (TextView) convertView
					.findViewById(R.id.general_tv_3_key);
			viewHolder.tv_3_value = (TextView) convertView
					.findViewById(R.id.general_tv_3_value);
			viewHolder.imgtype = (ImageView) convertView
					.findViewById(R.id.iv_goRight1);
			viewHolder.imgtype1 = (ImageView) convertView
					.findViewById(R.id.imvtype);
			viewHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			// getTextSize returns pixels. The value is captured once at inflation, before any
			// type-6 bind can change it.
			viewHolder.tvTypeSize = viewHolder.tv_type.getTextSize();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Entity_Invest_State_Current invest = (Entity_Invest_State_Current) getDataList()
				.get(position);
		viewHolder.title.setText(invest.getName());
		viewHolder.tv_1_value.setText(invest.getInvestProfit());
		viewHolder.tv_2_value.setText(invest.getHoldMoney());
		// Status "1" gets the today's-annualised label and every other status the average label;
		// the value text is the same either way. A null status would throw here.
		if (invest.getStatus().equals("1")) {
			viewHolder.tv_3_key.setText("今日年化");
			viewHolder.tv_3_value.setText(invest.getRate() + "%");
		} else {
			viewHolder.tv_3_key.setText("平均年化");
			viewHolder.tv_3_value.setText(invest.getRate() + "%");
		}
		// Every case sets the visibility of all three badge views, so a recycled row never keeps a
		// badge from its previous item. Types 0 and 3 and unknown types hide all three. Types 1, 2
		// and 4 show only imgtype with different drawables, and types 5 and 6 show imgtype1 with a
		// text label.
		switch (invest.getImgtype()) {
		case 0:
			viewHolder.imgtype.setVisibility(View.GONE);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		case 1:
			viewHolder.imgtype.setVisibility(View.VISIBLE);
			viewHolder.imgtype.setImageResource(R.drawable.hoqi_fanxian);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.imgtype.setVisibility(View.VISIBLE);
			viewHolder.imgtype.setImageResource(R.drawable.hoqi_manjian);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.imgtype.setVisibility(View.GONE);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		case 4:
			viewHolder.imgtype.setImageResource(R.drawable.hoqi_jiaxi);
			viewHolder.imgtype.setVisibility(View.VISIBLE);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		case 5:
			viewHolder.imgtype.setVisibility(View.GONE);
			viewHolder.imgtype1.setVisibility(View.VISIBLE);
			viewHolder.imgtype1.setImageResource(R.drawable.huoqi_yinzhang);
			viewHolder.tv_type.setVisibility(View.VISIBLE);
			// The unit must be pixels because tvTypeSize came from getTextSize. Passing it as sp
			// would scale it a second time and enlarge the label.
			viewHolder.tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.tvTypeSize);
			viewHolder.tv_type.setText("新手专享");
			break;
		case 6:
			viewHolder.imgtype.setVisibility(View.GONE);
			viewHolder.imgtype1.setVisibility(View.VISIBLE);
			viewHolder.imgtype1.setImageResource(R.drawable.huoqi_yinzhang);
			viewHolder.tv_type.setVisibility(View.VISIBLE);
			// The single-argument setTextSize uses sp, so this label is drawn at 8sp until a
			// type-5 bind restores the stored size.
			viewHolder.tv_type.setTextSize(8);
			viewHolder.tv_type.setText("新手转活期");
			break;
		default:
			viewHolder.imgtype.setVisibility(View.GONE);
			viewHolder.imgtype1.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	public static class ViewHolder {
		private TextView title, tv_1_value, tv_1_key, tv_2_value, tv_2_key,
				tv_3_value, tv_3_key, tv_type;
		private ImageView imgtype, imgtype1;
		/**
		 * Original label size in pixels, read from the layout when the row is first inflated.
		 */
		private float tvTypeSize;
	}
}

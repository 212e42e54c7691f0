/*
 * Binds each loan item to a row of the user's bond list, reusing row views through a holder kept
 * in the view's tag. It writes the name and rate, then the cycle and total money, then the weight
 * as a per-mille figure, the interest start date and a status label; the status colour is reset to
 * grey on every bind and only status 12 turns it to the accent colour.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_Loan_Item;
import com.telvaza.R;

import java.math.BigDecimal;
import java.util.List;

public class UserBondsDetailAdapter extends CustomBaseAdapter {

	public UserBondsDetailAdapter(Context context, List<Entity_Loan_Item> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_user_bonds, null);
			viewHolder.tv_bondsName = (TextView) convertView
					.findViewById(R.id.tv_bondsName);
			viewHolder.tv_rate = (TextView) convertView
					.findViewById(R.id.tv_bondsInterest);
			viewHolder.tv_bondsDetail = (TextView) convertView
					.findViewById(R.id.tv_bondsDetail);
			viewHolder.tv_bondsWeigh = (TextView) convertView
					.findViewById(R.id.tv_bondsWeigh);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Entity_Loan_Item loan_Item = (Entity_Loan_Item) getDataList().get(
				position);

		viewHolder.tv_bondsName.setText(loan_Item.getName());
		viewHolder.tv_rate.setText(loan_Item.getRate() + "%");
		// toPlainString prints the amount without exponent notation, so large or small amounts
		// still read as ordinary digits before the unit suffix.
		BigDecimal big = new BigDecimal(loan_Item.getTotalMoney());
		String tm = big.toPlainString();
		viewHolder.tv_bondsDetail.setText(loan_Item.getCycle() + "天 / "
				+ tm + "万");
		String weight = loan_Item.getWeight();
		// Float.parseFloat throws on a null or non-numeric weight, so the weight must be a numeric
		// string.
		float weightTemp = Float.parseFloat(weight);
		if (weightTemp < 0.01) {
			viewHolder.tv_bondsWeigh.setText("占比： <0.1‰");
		} else {
			// The weight is taken as a fraction and multiplied by ten to give per mille. For
			// example, 0.1234 becomes "0.1234", then 1.2340, then 1.23 at two places with half-up
			// rounding, and shows "1.23‰". Going through Float.toString starts BigDecimal from the
			// float's short decimal text rather than its full binary expansion.
			BigDecimal it = new BigDecimal(Float.toString(weightTemp)).multiply(BigDecimal.TEN);
			float itweight = (float) it.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			viewHolder.tv_bondsWeigh.setText("占比： " + itweight + "‰");
		}
		viewHolder.tv_date.setText("计息日期： " + loan_Item.getCalculateRateTime());
		// The colour is reset before the switch because rows are recycled; without it a row that
		// once showed status 12 would keep the accent colour. Statuses other than 8 to 13 set no
		// state text.
		viewHolder.tv_state.setTextColor(getContext().getResources().getColor(
				R.color.greylite));
		switch (loan_Item.getStatus()) {
		case 8:
			viewHolder.tv_state.setText("募集中");
			break;
		case 9:
		case 10:
		case 11:
			viewHolder.tv_state.setText("等待放款");
			break;
		case 12:
			viewHolder.tv_state.setText("回款中");
			viewHolder.tv_state.setTextColor(getContext().getResources()
					.getColor(R.color.submain));
			break;
		case 13:
			viewHolder.tv_state.setText("已结束");
			break;
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_bondsName;
		private TextView tv_rate, tv_bondsDetail, tv_bondsWeigh, tv_date,
				tv_state;
	}
}

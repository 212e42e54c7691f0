/*
 * Fills list rows for a user's regular investments, reusing recycled rows through a ViewHolder
 * kept in each view's tag. The type fixed at construction picks which three key/value pairs a row
 * shows. With 0 the pairs are funding total, invested amount and progress. With 1 they are pending
 * profit, invested amount and repayment date. With 2 they are earned profit, invested amount and
 * settlement time. The item's is_activity and imgtype values then decide whether the rate-bonus
 * tag block or a single promo icon appears.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Invest_State_Regular;
import com.telvaza.R;

import java.math.BigDecimal;
import java.util.List;

public class UserInvestStateRegularAdapter extends CustomBaseAdapter {

	/**
	 * Display mode read by getView for every row; the only constructor always replaces this
	 * default of 1 with its type argument.
	 */
	private int Type = 1;



	/**
	 * @param type
	 *            0：投资中 1：收益中 2：已到账
	 */
	public UserInvestStateRegularAdapter(Context context,
			List<Entity_Invest_State_Regular> datalist, int type) {
		super(context, datalist);
		this.Type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and each
		// child view is looked up once; storing the holder in the tag lets later reuse skip
		// findViewById.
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
			viewHolder.tv_1_tag = (TextView) convertView.findViewById(R.id.tvv1);
			viewHolder.tv_1_day = (TextView) convertView.findViewById(R.id.textView1);

			viewHolder.iv_goRight1 = (ImageView) convertView.findViewById(R.id.iv_goRight1);
			viewHolder.rl1_tag = (RelativeLayout) convertView.findViewById(R.id.rl1_tag);

			convertView.setTag(viewHolder);
		} else {
			// Recycled row: its holder was attached when it was first inflated, so the fields set
			// below overwrite the previous item's values.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast requires the list passed to the constructor to hold only
		// Entity_Invest_State_Regular items.
		Entity_Invest_State_Regular item = (Entity_Invest_State_Regular) getDataList().get(position);

		viewHolder.title.setText(item.getLoan_name());
		// Joins rate and cycle, e.g. rate 12 and cycle 30 give "12% / 30天".
		viewHolder.title_sub.setText(item.getTotalrate() + "% / " + item.getCycle() + "天");

		switch (Type) {
		case 0:
			viewHolder.tv_1_key.setText("融资金额");
			BigDecimal b = new BigDecimal(item.getTotalMoney());
			// toPlainString avoids exponent notation, so a total parsed from "1E+2" is shown as
			// "100" before the 万 suffix.
			String string = b.toPlainString();
			viewHolder.tv_1_value.setText(string + "万");
			viewHolder.tv_2_key.setText("投资金额");
			viewHolder.tv_2_value.setText(item.getInvestMoney());
			viewHolder.tv_3_key.setText("投资进度");
			viewHolder.tv_3_value.setText(item.getProgress() + "%");
			break;
		case 1:
			viewHolder.tv_1_key.setText("待收收益");
			viewHolder.tv_1_value.setText(item.getProfit());
			viewHolder.tv_2_key.setText("投资金额");
			viewHolder.tv_2_value.setText(item.getInvestMoney());

			viewHolder.tv_3_key.setText("还款日期");
			viewHolder.tv_3_value.setText(item.getEndTime());
			break;
		case 2:
			viewHolder.tv_1_key.setText("投资收益");
			viewHolder.tv_1_value.setText(item.getProfit());
			viewHolder.tv_2_key.setText("投资金额");
			viewHolder.tv_2_value.setText(item.getInvestMoney());
			viewHolder.tv_3_key.setText("清算时间");

			viewHolder.tv_3_value.setText(item.getEndTime());

			break;
		default:
			break;
		}

		// With neither an activity nor an image type, both the tag block and the icon are hidden.
		if (item.getImgtype() == 0 && item.getIs_activity() == 0) {
			viewHolder.rl1_tag.setVisibility(View.GONE);
			viewHolder.iv_goRight1.setVisibility(View.GONE);
		} else {
			// Every branch below sets the visibility of both rl1_tag and iv_goRight1, so a
			// recycled row never keeps the previous item's badge.
			switch (item.getIs_activity()) {
			case 0:// 不是活动
				viewHolder.rl1_tag.setVisibility(View.GONE);
				// Outside an activity the icon follows imgtype: 1, 2 and 4 each pick their own
				// background drawable, while 0, 3 and unknown values hide the icon.
				switch (item.getImgtype()) {
				case 0:
				case 3:// 普通标
					viewHolder.iv_goRight1.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.iv_goRight1.setVisibility(View.VISIBLE);
					viewHolder.iv_goRight1.setBackgroundResource(R.drawable.hoqi_manjian);
					break;
				case 1:
					viewHolder.iv_goRight1.setVisibility(View.VISIBLE);
					viewHolder.iv_goRight1.setBackgroundResource(R.drawable.hoqi_fanxian);
					break;
				case 4:
					viewHolder.iv_goRight1.setVisibility(View.VISIBLE);
					viewHolder.iv_goRight1.setBackgroundResource(R.drawable.hoqi_jiaxi);
					break;
				default:
					viewHolder.iv_goRight1.setVisibility(View.GONE);
					break;
				}
				break;
			case 1:// 加息
				viewHolder.iv_goRight1.setVisibility(View.GONE);
				viewHolder.rl1_tag.setVisibility(View.VISIBLE);
				// Activity rows show the tag block with the added rate text and its day count,
				// e.g. 5 gives "5天", and hide the icon instead.
				viewHolder.tv_1_tag.setText(item.getAddRate() );
				viewHolder.tv_1_day.setText(item.getAddDay()+"天");
				break;

			default:
				viewHolder.rl1_tag.setVisibility(View.GONE);
				viewHolder.iv_goRight1.setVisibility(View.GONE);
				break;
			}
		}

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row; the fields are private but getView can
	 * reach them because this class is nested in the adapter.
	 */
	public static class ViewHolder {
		private TextView title, title_sub;
		private TextView tv_1_key, tv_1_value, tv_2_key, tv_2_value, tv_3_key,
				tv_3_value;

		private TextView tv_1_tag, tv_1_day;

		private ImageView iv_goRight1;
		private RelativeLayout rl1_tag;

	}

}

/*
 * Shows regular investment products as an expandable list: group headers show the groupList
 * strings, and each child row shows one product. getChildView picks one of two row forms from the
 * item id. Ids 0 and 1 hide the product block and show a status image instead. Other ids show the
 * block with name, sale time or repayment status, rate, extra rate, cycle, total amount and a type
 * icon. OnClick is a click listener for a set position that sends the user to login,
 * authentication or the invest confirmation screen, checked in that order.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Regular_Calendar;
import com.telvaza.AuthenticationActivity;
import com.telvaza.InvestConfirm;
import com.telvaza.LoginActivity;
import com.telvaza.R;

import constant.APP;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tools.UtilsTools;

public class EwsAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<String> groupList;
	/**
	 * The outer index is the group position and the inner index is the child position; groupList
	 * and this list are paired by group index.
	 */
	private ArrayList<ArrayList<Entity_Regular_Calendar>> mDataList;

	private int persent;

	public EwsAdapter(Context context, List<String> _groupList,
			ArrayList<ArrayList<Entity_Regular_Calendar>> _mDataList) {
		this.mContext = context;
		this.groupList = _groupList;
		this.mDataList = _mDataList;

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
		View view = LayoutInflater.from(mContext).inflate(R.layout.regular_item_ewslist, null);
		TextView dataType = (TextView) view.findViewById(R.id.headle);
		dataType.setText(groupList.get(groupPosition).toString());
		
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The holder is kept as the row's tag, so a recycled row skips the findViewById lookups.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_calendar_term, null);
			holder.tag = (TextView) convertView.findViewById(R.id.term_tag);
			holder.name = (TextView) convertView.findViewById(R.id.term_name);
			holder.time = (TextView) convertView.findViewById(R.id.term_pay);
			holder.rate = (TextView) convertView.findViewById(R.id.term_rate);
			holder.rate_add = (TextView) convertView.findViewById(R.id.term_rate_add);
			holder.cycle = (TextView) convertView
					.findViewById(R.id.term_rate_day);
			holder.total = (TextView) convertView
					.findViewById(R.id.term_rate_sum);
			holder.dingqi_tag= (ImageView) convertView.findViewById(R.id.dingqi_tag);
			holder.ll_dingqi= (LinearLayout) convertView.findViewById(R.id.ll_dingqi);
			holder.iv_reguar= (ImageView) convertView.findViewById(R.id.iv_reguar);
			holder.recommend_iv_title = (ImageView) convertView.findViewById(R.id.recommend_iv_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Entity_Regular_Calendar item = mDataList.get(groupPosition).get(childPosition);
		
		

		// INVISIBLE keeps the tag's space in the layout when is_activity is 0; any other value
		// shows the item's tag text.
		if(item.getIs_activity()==0){
			holder.tag.setVisibility(View.INVISIBLE);
		}else{
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(item.getTag());
		}
		

		
		// Ids 0 and 1 replace the whole product block with a single image, a different one for
		// each id. The block is hidden with GONE so it takes no space.
		if(item.getId()==0||item.getId()==1){
			holder.dingqi_tag.setVisibility(View.VISIBLE);
			holder.ll_dingqi.setVisibility(View.GONE);
			if (item.getId() == 0) {
				holder.dingqi_tag .setBackgroundResource(R.drawable.dingqi_yugao);
			} else {
				holder.dingqi_tag .setBackgroundResource(R.drawable.dingqi_huikuan);

			}
			
		}else{
			holder.ll_dingqi.setVisibility(View.VISIBLE);
			// Resource 0 clears a status image background that a recycled row may still have from
			// an id 0 or 1 item.
			holder.dingqi_tag .setBackgroundResource(0);
			// Only the first four characters of the name are shown. A name shorter than four
			// characters is shown whole.
			String names = item.getName().substring(0, Math.min(4, item.getName().length()));
			
			holder.name.		setText(	names);
			
			// A non-empty sell time shows that time with a sale suffix in the main color. A null
			// or empty one shows a repaying label in grey with a different icon.
			if (item.getSell_time() != null && !item.getSell_time().equalsIgnoreCase("")) {
				holder.iv_reguar.setImageResource(R.drawable.dingqi_shijian);
				holder.time.setText(item.getSell_time() + " 开售");
				holder.time.setTextColor(mContext.getResources().getColor(R.color.main));
			} else {
				holder.iv_reguar.setImageResource(R.drawable.dingqi_mhuikuan);
				holder.time.setText("回款中");
				holder.time.setTextColor(mContext.getResources().getColor(R.color.text_d0d0d0));
			}
			
			
			holder.rate.	setText(""+	item.getRate());
			// With extra rate "1.5" and extra days "30", the text reads "+1.5%|30天". Days that are
			// null or "0" drop the day part, and a null or empty extra rate hides the view with
			// INVISIBLE.
			if (item.getActivityAddRate() != null && !item.getActivityAddRate().equalsIgnoreCase("")) {
				holder.rate_add.setVisibility(View.VISIBLE);
				if (item.getActivityAddRateDay() != null && !item.getActivityAddRateDay().equals("0")) {
					holder.rate_add.setText("+"	+ item.getActivityAddRate() + "%" 
							+ "|" + item.getActivityAddRateDay() + "天" );
				} else {
					holder.rate_add.setText("+" + item.getActivityAddRate() + "%");
				}
			} else {
				holder.rate_add.setVisibility(View.INVISIBLE);
			}
			holder.  cycle.	setText(	item.getCycle()+ "天 / ");
			// toPlainString prints the amount without an exponent, so a BigDecimal of 1E+2 shows
			// as "100万" rather than "1E+2万".
			BigDecimal b = new BigDecimal(item.getTotalMoney());
			String plainString = b.toPlainString();
			holder.total.	setText(plainString + "万");
			// 理财产品列表中的顶部标题图标
			switch (item.getType()) {
			case 1:
				holder.recommend_iv_title.setImageResource(R.drawable.main_house);
				break;
			case 2:
				holder.recommend_iv_title.setImageResource(R.drawable.main_fragnet);
				break;
			case 3:
				holder.recommend_iv_title.setImageResource(R.drawable.mian_nszx);
				break;
			case 4:
				holder.recommend_iv_title.setImageResource(R.drawable.main_hd);
				break;
			default:
				// Types outside 1 to 4 clear the icon, so a recycled row doesn't show a previous
				// product's icon.
				holder.recommend_iv_title.setImageDrawable(null);
				break;
			}

		}



		return convertView;
	}

	public class OnClick implements View.OnClickListener {
		/**
		 * Defaults to 0 until setPosition is called; a value of -1 makes onClick do nothing.
		 */
		int position;

		public void setPosition(int position) {
			this.position = position;
			
		}



		@Override
		public void onClick(View v) {

			if (position != -1) {

				// The checks run in order. No logged-in user opens LoginActivity, and a user whose
				// certificate is 0 opens AuthenticationActivity. Only a certified user reaches the
				// product lookup.
				if (APP.Instance.mUser == null) {

					mContext.startActivity(new Intent(mContext,LoginActivity.class));

				} else {

					if (APP.Instance.mUser.getCertificate() == 0) {

						mContext.startActivity(new Intent(mContext, AuthenticationActivity.class));

					} else {
						
						
						Entity_Regular_Calendar item =  mDataList.get(position).get(position);
                        // Items tagged "女生" can only be bought by users whose sex is 2; other
                        // users get a message box and no screen is started. A null tag throws
                        // here.
                        if(item.getTag().equals("女生")&&APP.Instance.mUser.getSex()!=2){
                                
                                UtilsTools.MsgBox(mContext,"此产品只有女生用户才可买哦~");
                        }else{
                                

						// The confirmation screen receives the loan id, the loan type and an
						// isGirl flag of "yes" or "no". It receives an addRate extra only for
						// items with that tag.
						Intent i = new Intent(mContext,	InvestConfirm.class);
						i.putExtra("LoanId", item.getId());
						if (item.getTag().equals("女生")){
							i.putExtra("isGirl", "yes");	
							// The extra rate is the activity rate plus the base rate. For example,
							// "1.5" and 8.0 give 9.5. An empty or missing activity rate counts as 0;
							// a non-numeric one makes parseDouble throw.
							i.putExtra("addRate",(item.getActivityAddRate() == null || item.getActivityAddRate().equals("") ? 0 : Double.parseDouble(item.getActivityAddRate()))+item.getRate());
							}
						else{
							i.putExtra("isGirl", "no");
							}
						i.putExtra("LoanType", item.getType());
						
						mContext.startActivity(i);
                         }
					}
				}
			}
		}

	}



	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setDataList(ArrayList<ArrayList<Entity_Regular_Calendar>> mDataList2) {
		// groupList is kept as it is, so the headers stay the same while the children change.
		this.mDataList = mDataList2;
	
		notifyDataSetChanged();
	}

	
	private static class ViewHolder {

		private TextView cycle;
		private TextView rate;
		private TextView rate_add;
		private TextView name;
		private TextView tag;
		private TextView total;
		private TextView time;
		
		private ImageView iv_reguar,recommend_iv_title;
		
		private ImageView dingqi_tag;
		private LinearLayout ll_dingqi;
		
	}

	

}

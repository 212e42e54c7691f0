/*
 * Shows experience-gold entries as expandable rows and lets the user claim an entry. Each bind
 * fills the texts from the entity, marks the row at usedPosition with the rl_used layer, styles
 * the claim image by status, and opens the bottom panel only on the row equal to currentItem. A
 * claim tap on a status-1 row either offers identity verification, when the user's certificate is
 * 0, or shows a progress dialog and calls getExperience. The response goes to setData, which
 * reports the outcome, asks the hosting activity to reload, and dismisses that dialog.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CustomProgressDialog;
import com.obtevo.TgDialog_single;
import com.entity.Entity_Return;
import com.entity.Entity_UserExperienceGold;
import com.telvaza.AuthenticationActivity;
import com.telvaza.R;
import com.telvaza.UserExperienceGoldActivity;

import constant.APP;
import constant.SysConfig;

import java.util.List;

import tools.UtilsTools;

public class UserExperienceGoldAdapter extends CustomBaseAdapter {
	/**
	 * Index of the single expanded row, or -1 when none is open, so at most one panel shows at a
	 * time.
	 */
	private int currentItem = -1;
	/**
	 * Fixed at construction; only the row at this index shows the rl_used layer.
	 */
	private int usedPosition;
	private TgDialog_single dialog;
	/**
	 * Shared progress dialog, replaced on each claim tap. It is dismissed on each outcome in
	 * setData and in the network error listener.
	 */
	private CustomProgressDialog waitProcess = null;
	private String id;

	public UserExperienceGoldAdapter(Context context,
			List<Entity_UserExperienceGold> list, int used) {
		super(context, list);
		this.usedPosition = used;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_experence_gold,
					null);
			viewHolder.rl_buttom = (RelativeLayout) convertView
					.findViewById(R.id.rl_buttom);
			viewHolder.rl_used = (RelativeLayout) convertView
					.findViewById(R.id.rl_used);
			viewHolder.ll_open_close = (LinearLayout) convertView
					.findViewById(R.id.ll_open_close);
			viewHolder.iv_open_close = (ImageView) convertView
					.findViewById(R.id.iv_open_close);
			viewHolder.tv_duration = (TextView) convertView
					.findViewById(R.id.tv_duration);
			viewHolder.tv_profit_rate = (TextView) convertView
					.findViewById(R.id.tv_profit_rate);
			viewHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_Cumulative_profit = (TextView) convertView
					.findViewById(R.id.tv_Cumulative_profit);
			viewHolder.tv_receive = (ImageView) convertView
					.findViewById(R.id.tv_receive);
			viewHolder.tv_addtime = (TextView) convertView
					.findViewById(R.id.tv_addtime);
			viewHolder.tv_source = (TextView) convertView
					.findViewById(R.id.tv_source);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Entity_UserExperienceGold exp = (Entity_UserExperienceGold) getDataList()
				.get(position);
		viewHolder.tv_duration.setText(exp.getInterestDay()+"天");
		viewHolder.tv_profit_rate.setText(exp.getYearInterest());
		viewHolder.tv_money.setText(exp.getExperienceGold());
		viewHolder.tv_date.setText(exp.getEndtime());
		viewHolder.tv_Cumulative_profit.setText("￥"+exp.getMoney());
		viewHolder.tv_addtime.setText("获取时间: "+exp.getAddtime());
		viewHolder.tv_source.setText("获取来源: "+exp.getSource());
		// Both branches set visibility because a recycled row may still carry the other state.
		if(position == usedPosition){
			viewHolder.rl_used.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rl_used.setVisibility(View.GONE);
		}

		// Statuses 0, 2 and 3 turn clickable off, so taps on a recycled row do not reach a
		// listener left there by an earlier status-1 bind. Other status values change none of
		// these views.
		switch (exp.getStatus()) {
		case 0:
			viewHolder.tv_receive.setBackgroundResource(R.drawable.experience_jixizhong);
			viewHolder.tv_money.setTextColor(Color.parseColor("#FF5050"));
			viewHolder.tv_one.setTextColor(Color.parseColor("#FF5050"));
			viewHolder.tv_receive.setClickable(false);
			break;
		case 1:
			viewHolder.tv_money.setTextColor(Color.parseColor("#FF5050"));
			viewHolder.tv_one.setTextColor(Color.parseColor("#FF5050"));
			viewHolder.tv_receive.setBackgroundResource(R.drawable.experience_lingqu);
			viewHolder.tv_receive.setClickable(true);
			// The listener captures this row's final exp, so the claim uses the entity bound here
			// even after the holder is reused.
			viewHolder.tv_receive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uncertified users must verify their identity before claiming
					if (APP.Instance.mUser.getCertificate() == 0) {
						dialog = new TgDialog_single(getContext()) {
							@Override
							public void onClickButton() {
								Intent intent = new Intent(getContext(),
										AuthenticationActivity.class);
								getContext().startActivity(intent);
							}
						};
						dialog.show();
						dialog.setTitle("亲，最近羊毛党太多，领取前需先实名认证");
						dialog.setBtn("实名认证");
					} else {
						// The dialog is shown before the request is queued and stays up until
						// setData or the error listener dismisses it.
						waitProcess = CustomProgressDialog.createDialog(getContext());
						waitProcess.show();
						id = exp.getId();
						getExperience(id);	
					}					
				}
			});
			break;
		case 2:
			viewHolder.tv_receive.setClickable(false);
			viewHolder.tv_receive.setBackgroundResource(R.drawable.experience_yiguoqi);
			viewHolder.tv_money.setTextColor(Color.parseColor("#B7B7B7"));
			viewHolder.tv_one.setTextColor(Color.parseColor("#B7B7B7"));
			break;
		case 3:
			viewHolder.tv_receive.setClickable(false);
			viewHolder.tv_receive.setBackgroundResource(R.drawable.experience_yilingqu);
			viewHolder.tv_money.setTextColor(Color.parseColor("#B7B7B7"));
			viewHolder.tv_one.setTextColor(Color.parseColor("#B7B7B7"));
			break;
		}
		if (currentItem == position) {
			viewHolder.rl_buttom.setVisibility(View.VISIBLE);
		} else {
			viewHolder.rl_buttom.setVisibility(View.GONE);
		}
		// The icon follows the visibility just set: the close icon when the panel is open, the
		// open icon when it is collapsed.
		int visibility = viewHolder.rl_buttom.getVisibility();
		if (visibility == View.VISIBLE) {
			viewHolder.iv_open_close
					.setBackgroundResource(R.drawable.experence_close);
		} else {
			viewHolder.iv_open_close
					.setBackgroundResource(R.drawable.experence_open);
		}
		// Tapping the open row sets currentItem to -1 and collapses it. Tapping another row moves
		// the expansion there and closes the previous one. notifyDataSetChanged re-binds the
		// visible rows so the panels and icons follow the new value.
		viewHolder.ll_open_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == currentItem) {
					currentItem = -1;
				} else {
					currentItem = position;
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		private ImageView iv_open_close;
		private LinearLayout ll_open_close;
		private RelativeLayout rl_buttom,rl_used;
		private TextView tv_duration, tv_profit_rate, tv_money, tv_date,
				tv_one, tv_Cumulative_profit,tv_addtime,tv_source;
		private ImageView tv_receive;
	}
	/**
	 * Sends a Volley GET with userId and expId as query parameters; when no user is set, nothing
	 * is sent.
	 */
	private void getExperience(String id) {
		if(APP.Instance.mUser != null){
			StringRequest request = new StringRequest(SysConfig.Experience_GetExperience + "?userId=" + APP.Instance.mUser.getId() + "&expId=" + id, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// Volley delivers the response on the main thread, so setData can touch views
					// and dialogs directly.
					Entity_Return Re = new Entity_Return(response);
					setData(Re);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					UtilsTools.MsgBox(getContext(), getContext().getString(R.string.network_error));
					if(waitProcess != null){
						waitProcess.dismiss();
					}
				}
			});
			APP.Instance.mVollyQueue.add(request);
		}
	}
	/**
	 * A claim counts as successful only when the code is 0 and the data is exactly "succ". A
	 * nonzero code, or code 0 with other data, shows the server message instead.
	 */
	private void setData(Entity_Return re) {
		if(re.getCode() == 0){
			if(re.getData().equals("succ")){
				UtilsTools.MsgBox(getContext(), "领取成功");
				// The list is reloaded through the activity only when the context is a
				// UserExperienceGoldActivity; otherwise only the local re-bind runs.
				if (getContext() instanceof UserExperienceGoldActivity) {
					((UserExperienceGoldActivity) getContext()).initData();
				}
				notifyDataSetChanged();
				if(waitProcess != null){
					waitProcess.dismiss();
				}
			}else{
				UtilsTools.MsgBox(getContext(), re.getMessage());
				if(waitProcess != null){
					waitProcess.dismiss();
				}
			}
		}else{
			UtilsTools.MsgBox(getContext(), re.getMessage());
			if(waitProcess != null){
				waitProcess.dismiss();
			}
		}
	}
}

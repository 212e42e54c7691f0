/*
 * Builds a horizontal list card for one regular loan and opens its details on tap. The constructor
 * inflates the item layout and binds the views. When data is present it calls setData to show the
 * name, rate, extra rate, term in days and an icon chosen by type. A click on lldianji checks
 * network availability through UtilsTools and then starts the details screen that matches the
 * type.
 */
package com.obtevo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Invest_Regular_TopList;
import com.telvaza.LoanInfoRecommendNewbieActivity;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;

import tools.UtilsTools;

public class Regular_View_Horizomtal extends RelativeLayout implements
		View.OnClickListener {
	private Context mContext;
	private Entity_Invest_Regular_TopList mData;
	private ImageView mImage;
	private TextView name;
	private TextView rate;
	private TextView activityAddRate;
	private TextView cycle;

	/**
	 * The only clickable view; its id is the one case onClick handles.
	 */
	private LinearLayout lldianji;

	public Regular_View_Horizomtal(Context context,
			Entity_Invest_Regular_TopList entity_regular_toplist) {
		super(context);
		this.mContext = context;
		this.mData = entity_regular_toplist;

		init();

	}

	private void init() {
		// Inflating first attaches the layout children that the lookups below search.
		inflate(mContext, R.layout.horizontal_list_item, this);

		mImage = (ImageView) findViewById(R.id.img_list_item);
		name = (TextView) findViewById(R.id.regular_name);
		rate = (TextView) findViewById(R.id.regular_rate);
		activityAddRate = (TextView) findViewById(R.id.regular_activityAddRate);
		cycle = (TextView) findViewById(R.id.regular_cycle);

		lldianji = (LinearLayout) findViewById(R.id.lldianji);
		lldianji.setOnClickListener(this);

		if (mData != null) {
			setData();
		}
	}

	/**
	 * 数据填充
	 */
	public void setData() {
		name.setText(mData.getName());// name
		rate.setText(mData.getRate() + "");// rate
		// A rate of 8 with extra rate "0" reads "8" then "%   "; with "1.5" it reads "8" then
		// "%+1.5% ". getActivityAddRate must be non-null here.
		if (mData.getActivityAddRate().equals("0")) {
			activityAddRate.setText("%   ");
		} else {
			activityAddRate.setText("%+" + mData.getActivityAddRate() + "% ");// activityAddRate
		}
		// A cycle of 30 reads "30天".
		cycle.setText(mData.getCycle() + "天");// cycle
		
		// Types 3 and 4 share the newbie icon; other types set no image here.
		switch (mData.getType()) {
		case 1:
			mImage.setImageResource(R.drawable.dingqi_liwu);
			break;
		case 2:
			mImage.setImageResource(R.drawable.dingqi_nvsheng);
			break;
		case 3:
			mImage.setImageResource(R.drawable.dingqi_xinshou);
			break;
		case 4:
			mImage.setImageResource(R.drawable.dingqi_xinshou);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// With a network the click goes ahead; without one the no-network message shows.
		if (UtilsTools.isNetworkAvailable(mContext)) {
			switch (v.getId()) {
			case R.id.lldianji:
				Intent i = new Intent();
				// Types 1 and 2 open regular details. Types 3, 4 and 5 open newbie details and also
				// pass LoanType. Unknown types start nothing.
				switch (mData.getType()) {
				case 1:

					i.setClass(mContext, LoanInfoRegularActivity.class);
					i.putExtra("LoanId", mData.getId());
					mContext.startActivity(i);
					break;
				case 2:// 女生专享
					i.setClass(mContext, LoanInfoRegularActivity.class);
					i.putExtra("LoanId", mData.getId());
					mContext.startActivity(i);
					break;
				case 3:// 新手专享
					i.setClass(mContext, LoanInfoRecommendNewbieActivity.class);
					i.putExtra("LoanId", mData.getId());
					i.putExtra("LoanType", mData.getType());
					mContext.startActivity(i);
					break;
				case 4:
				case 5:// 新手专享
					i.setClass(mContext, LoanInfoRecommendNewbieActivity.class);
					i.putExtra("LoanId", mData.getId());
					i.putExtra("LoanType", mData.getType());
					mContext.startActivity(i);
					break;

				}
				break;

			}
		} else {
			// Without a network no screen starts, whichever view was clicked.
			UtilsTools.MsgBox(mContext, "网络好像打盹睡了，请检查网络设置");
		}
	}
}

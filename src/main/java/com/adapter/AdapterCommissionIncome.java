package com.adapter;

import android.content.Context;

import com.entity.Entity_Commission_Income;
import com.telvaza.R;

import java.util.List;

/**
 * 邀请收入明细: the invited user, the date and the commission earned.
 */
public class AdapterCommissionIncome extends AdapterUserExtraIncome {

	public AdapterCommissionIncome(Context context, List<Entity_Commission_Income> dataList) {
		super(context, dataList, R.layout.item_money_doublelines, R.id.item_money_2_tv, R.id.item_money_2_date,
				R.id.item_money_2_number);
	}
}

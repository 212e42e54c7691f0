/*
 * Parses the purchase-page data for a current-deposit product: balances, rate and term, the
 * optional rate-boost activity, investment limits, a notice, and the usable gifts. The gifts are
 * built as Entity_Gift_Common objects by AppTools.getCommonGiftList. Every key is read leniently,
 * so missing values fall back to defaults instead of stopping the parse.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/** 活期-购买页信息**/
public class Entity_Invest_Ready {
	private String balance;//账户余额
	private String balanceAmt;//理财金失败
	/**
	 * optDouble yields NaN for an absent rate or add_rate, so arithmetic on either gives NaN
	 * rather than treating it as 0.
	 */
	private double rate;//年利率
	private int deadline;//投资期限
	private int isActivity;//是否开启加息
	private int activity_day;//加息天数
	private double add_rate;//加息利率
	private String notice;//公告
	/**
	 * The limits and increment are kept as strings and are empty when absent.
	 */
	private String min_invest;//起投金额
	private String max_invest;//最大投资金额
	private String invest_incr;//单位

	private ArrayList<Entity_Gift_Common> giftList;

	/**
	 * Only malformed JSON reaches the catch, leaving every field at its default of 0, 0.0 or null.
	 */
	public Entity_Invest_Ready(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			balance = jsonObject.optString("balance");
			balanceAmt = jsonObject.optString("balanceAmt");//理财金失败
			rate = jsonObject.optDouble("rate");//年利率
			deadline = jsonObject.optInt("deadline");//投资期限
			// isActivity and activity_day become 0 when absent, which cannot be told apart from an
			// explicit 0.
			isActivity = jsonObject.optInt("isActivity");//是否开启加息
			activity_day = jsonObject.optInt("activity_day");//加息天数
			add_rate = jsonObject.optDouble("add_rate");//加息利率
			notice = jsonObject.optString("notice");//公告
			min_invest = jsonObject.optString("min_invest");
			max_invest = jsonObject.optString("max_invest");
			invest_incr = jsonObject.optString("invest_incr");
			// An absent giftList reaches AppTools.getCommonGiftList as an empty string, not null.
			giftList = AppTools.getCommonGiftList(jsonObject.optString("giftList"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getActivity_day() {
		return activity_day;
	}

	public void setActivity_day(int activity_day) {
		this.activity_day = activity_day;
	}

	public double getAdd_rate() {
		return add_rate;
	}

	public void setAdd_rate(double add_rate) {
		this.add_rate = add_rate;
	}

	public String getMin_invest() {
		return min_invest;
	}

	public void setMin_invest(String min_invest) {
		this.min_invest = min_invest;
	}

	public String getMax_invest() {
		return max_invest;
	}

	public void setMax_invest(String max_invest) {
		this.max_invest = max_invest;
	}

	public String getInvest_incr() {
		return invest_incr;
	}

	public void setInvest_incr(String invest_incr) {
		this.invest_incr = invest_incr;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalanceAmt() {
		return balanceAmt;
	}

	public void setBalanceAmt(String balanceAmt) {
		this.balanceAmt = balanceAmt;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getDeadline() {
		return deadline;
	}

	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}

	public int getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public ArrayList<Entity_Gift_Common> getGiftList() {
		return giftList;
	}

	public void setGiftList(ArrayList<Entity_Gift_Common> giftList) {
		this.giftList = giftList;
	}
}

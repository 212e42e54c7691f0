/*
 * Represents one holding with an id, a name, expected and confirmed profit, amounts, and several
 * date and duration strings. One constructor fills all fields from JSON, and the other assigns
 * fixed literal values without any input. Both leave the object ready for the same getters and
 * setters.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Pocket {
	private int investId;// 投资id
	private String name;// 投资标名称
	private String expectProfit;// 预计收益
	private String investMoney;// 投资金额
	private String duetoTime;// 到期时间
	private String redemMoney;// 赎回金额
	private String expectAccountDate;// 预计到账时间
	private String redemDate;// 赎回时间
	private String investProfit;// 确定的收益
	private String holdTime;// 持有期限

	/**
	 * Every field gets a fixed literal, for example investId 122 and investMoney "2000.00", so
	 * repeated calls give equal content and no JSON is involved.
	 */
	public Entity_Invest_State_Pocket() {
		investId = 122;
		name = "零钱通 2015-09-12";
		expectProfit = "60.00";
		investMoney = "2000.00";
		duetoTime = "2016-09-12";
		redemMoney = "2000.00";
		expectAccountDate = "2015-11-11";
		redemDate = "2015-09-09";
		investProfit = "2000.00";
		holdTime = "12";
	}

	/**
	 * investId and name are required. A missing one is caught as JSONException and leaves all
	 * following fields null, whereas an optional key that is merely absent becomes an empty
	 * string.
	 */
	public Entity_Invest_State_Pocket(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			investId = jsobj.getInt("investId");
			name = jsobj.getString("name");
			expectProfit = jsobj.optString("expectProfit");
			investMoney = jsobj.optString("investMoney");
			duetoTime = jsobj.optString("duetoTime");
			redemMoney = jsobj.optString("redemMoney");
			expectAccountDate = jsobj.optString("expectAccountDate");
			redemDate = jsobj.optString("redemDate");
			investProfit = jsobj.optString("investProfit");
			// holdTime is kept as a string even though the literal constructor sets it to "12", so
			// any numeric use needs a conversion by the caller.
			holdTime = jsobj.optString("holdTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getInvestId() {
		return investId;
	}

	public void setInvestId(int investId) {
		this.investId = investId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpectProfit() {
		return expectProfit;
	}

	public void setExpectProfit(String expectProfit) {
		this.expectProfit = expectProfit;
	}

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getDuetoTime() {
		return duetoTime;
	}

	public void setDuetoTime(String duetoTime) {
		this.duetoTime = duetoTime;
	}

	public String getRedemMoney() {
		return redemMoney;
	}

	public void setRedemMoney(String redemMoney) {
		this.redemMoney = redemMoney;
	}

	public String getExpectAccountDate() {
		return expectAccountDate;
	}

	public void setExpectAccountDate(String expectAccountDate) {
		this.expectAccountDate = expectAccountDate;
	}

	public String getRedemDate() {
		return redemDate;
	}

	public void setRedemDate(String redemDate) {
		this.redemDate = redemDate;
	}

	public String getInvestProfit() {
		return investProfit;
	}

	public void setInvestProfit(String investProfit) {
		this.investProfit = investProfit;
	}

	public String getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}

}

/*
 * Describes one holding's detail: an id, a name, an integer status, and strings for trade and
 * redemption numbers, amounts, fee and dates. The JSON constructor reads these from a response,
 * while the no-argument constructor fills them with random numbers and fixed literals. Either path
 * yields an object for the same getters and setters.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Pocket_Detail {
	private int investId;
	private String name;
	private int status;// 状态
	private String tradeNumber;
	private String investProfit;
	private String investMoney;
	private String redemNumber;
	private String remainder;
	private String buyTime;
	private String startRateTime;
	private String redemMoney;
	private String redemDate;
	private String expectAccountDate;
	private String fee;
	private String endTime;

	/**
	 * Math.random returns a value in [0, 1), so after the int cast investId lies in 0 to 999,
	 * tradeNumber in 0 to 9999, investProfit in 0 to 999 and redemNumber in 0 to 9. For example, a
	 * draw of 0.4567 gives investId 456.
	 */
	public Entity_Invest_State_Pocket_Detail() {
		investId = (int) (Math.random() * 1000);
		name = "零钱通12个月";
		// Each branch draws a new random number, so the three outcomes are not equal thirds.
		// Status 1 has a chance of about 0.333, status 2 about 0.667 times 0.334, roughly 0.223,
		// and status 3 the remaining 0.444.
		if (Math.random() < 0.333) {
			status = 1;
		} else if (Math.random() > 0.666) {
			status = 2;
		} else {
			status = 3;
		}
		tradeNumber = String.valueOf((int) (Math.random() * 10000));
		investProfit = String.valueOf((int) (Math.random() * 1000));
		investMoney = "1800";
		redemNumber = String.valueOf((int) (Math.random() * 10));
		// remainder holds comma-grouped text, so it is display text and does not parse directly as
		// a number.
		remainder = "10,000";
		buyTime = "2015-10-11";
		startRateTime = "2015-10-11";
		redemMoney = "800";
		redemDate = "2016-05-11";
		expectAccountDate = "2016-05-11";
		fee = "18";
		endTime = "2016-05-11";
	}

	/**
	 * Only investId and status are required. A missing investId leaves every field at its default,
	 * and a missing status leaves name set but all later strings null. Optional keys that are
	 * absent become empty strings.
	 */
	public Entity_Invest_State_Pocket_Detail(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			investId = jsobj.getInt("investId");
			name = jsobj.optString("name");
			status = jsobj.getInt("status");
			tradeNumber = jsobj.optString("tradeNumber");
			investProfit = jsobj.optString("investProfit");
			investMoney = jsobj.optString("investMoney");
			redemNumber = jsobj.optString("redemNumber");
			remainder = jsobj.optString("remainder");
			buyTime = jsobj.optString("buyTime");
			startRateTime = jsobj.optString("startRateTime");
			redemMoney = jsobj.optString("redemMoney");
			redemDate = jsobj.optString("redemDate");
			expectAccountDate = jsobj.optString("expectAccountDate");
			fee = jsobj.optString("fee");
			endTime = jsobj.optString("endTime");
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public String getInvestProfit() {
		return investProfit;
	}

	public void setInvestProfit(String investProfit) {
		this.investProfit = investProfit;
	}

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getRedemNumber() {
		return redemNumber;
	}

	public void setRedemNumber(String redemNumber) {
		this.redemNumber = redemNumber;
	}

	public String getRemainder() {
		return remainder;
	}

	public void setRemainder(String remainder) {
		this.remainder = remainder;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getStartRateTime() {
		return startRateTime;
	}

	public void setStartRateTime(String startRateTime) {
		this.startRateTime = startRateTime;
	}

	public String getRedemMoney() {
		return redemMoney;
	}

	public void setRedemMoney(String redemMoney) {
		this.redemMoney = redemMoney;
	}

	public String getRedemDate() {
		return redemDate;
	}

	public void setRedemDate(String redemDate) {
		this.redemDate = redemDate;
	}

	public String getExpectAccountDate() {
		return expectAccountDate;
	}

	public void setExpectAccountDate(String expectAccountDate) {
		this.expectAccountDate = expectAccountDate;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}

/*
 * Holds the details of one regular investment parsed from a JSON object string passed to the
 * constructor, and exposes each value through plain getters and setters. The constructor reads
 * keys in a fixed order. It uses throwing lookups (getInt, getDouble) for the two ids, rate,
 * status, cycle and activityAddRate, and optString for the money, time and extra-rate text. A
 * JSONException is printed and swallowed, so the caller gets an object whose fields after the
 * failing key may be left at 0, 0.0 or null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Regular_Detail {
	private int investId;
	private int loanId;
	private String tradeId;
	private String name;
	private double rate;
	private double activityAddRate;
	private int status;
	private int cycle;
	private String totalMoney;
	private String investMoney;
	private String investTime;
	private String startRateTime;
	private String endTime;
	
	/**
	 * holdTime, addRate and addDay are kept as the raw text from optString, so an absent key gives
	 * an empty string rather than null.
	 */
	private String holdTime;
	private String addRate;
	private String addDay;
	
	public String getHoldTime() {
		return holdTime;
	}
	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}
	public String getAddRate() {
		return addRate;
	}
	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}
	public String getAddDay() {
		return addDay;
	}
	public void setAddDay(String addDay) {
		this.addDay = addDay;
	}
	
	
	
	/**
	 * Assignments run top to bottom and stop at the first failing required key. For a payload
	 * lacking "rate", investId, loanId and name are set, but rate stays 0.0 and every later String
	 * field stays null rather than empty.
	 */
	public Entity_Invest_State_Regular_Detail(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			this.investId = json.getInt("investId");
			this.loanId = json.getInt("loanId");
			this.name = json.optString("name");
			this.rate = json.getDouble("rate");
			this.status = json.getInt("status");
			this.cycle = json.getInt("cycle");
			this.totalMoney = json.optString("totalMoney");
			this.investMoney = json.optString("investMoney");
			this.investTime = json.optString("investTime");
			this.startRateTime = json.optString("startRateTime");
			this.endTime = json.optString("endTime");
			this.tradeId = json.optString("tradeId");
			this.holdTime = json.optString("holdTime");
			this.addRate = json.optString("addRate");
			this.addDay = json.optString("addDay");
			// activityAddRate is read last with getDouble, so when only this key is missing every
			// other field is filled and it remains 0.0.
			this.activityAddRate = json.getDouble("activityAddRate");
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
	public int getLoanId() {
		return loanId;
	}
	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public double getActivityAddRate() {
		return activityAddRate;
	}

	public void setActivityAddRate(double activityAddRate) {
		this.activityAddRate = activityAddRate;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCycle() {
		return cycle;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getInvestMoney() {
		return investMoney;
	}
	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}
	public String getInvestTime() {
		return investTime;
	}
	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
	public String getStartRateTime() {
		return startRateTime;
	}
	public void setStartRateTime(String startRateTime) {
		this.startRateTime = startRateTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

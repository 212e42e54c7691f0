/*
 * Parses a single detail record from JSON, with the id, status and ticket type as ints and the
 * remaining amounts, counts and times as strings. The constructor fills every field, and the
 * getters and setters, placed between the field declarations, only read and overwrite them.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Current_Detail {
	/**
	 * 活期宝的详情
	 */
	private int investId;
	private String name;
	private int status;
	/**
	 * tradeNums and redemNums are kept as strings exactly as sent, with no numeric conversion.
	 */
	private String tradeNums;
	private String investMoney;
	private String investProfit;
	private String redeemTime;
	public String getRedeemTime() {
		return redeemTime;
	}

	public void setRedeemTime(String redeemTime) {
		this.redeemTime = redeemTime;
	}
	private int ticketType;
	

	public int getTicketType() {
		return ticketType;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	private String holdMoney;
	private String redemNums;
	private String addRate;
	private String addDay;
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

	private String buyTime;
	private String startRateTime;
	/**
	 * Only investId, status and ticketType are required, through getInt. Every other key is read
	 * with optString and becomes an empty string when absent.
	 */
	public Entity_Invest_State_Current_Detail(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			investId=jsobj.getInt("investId");
			name=jsobj.optString("name");
			// A missing status ends parsing here, so name is set but tradeNums, investMoney,
			// investProfit, redeemTime and every later string stay null, and ticketType stays 0.
			status=jsobj.getInt("status");
			tradeNums=jsobj.optString("tradeNums");
			investMoney=jsobj.optString("investMoney");
			investProfit=jsobj.optString("investProfit");
			redeemTime=jsobj.optString("redeemTime");
			// If ticketType is missing, redeemTime and the strings before it are already set, but
			// holdMoney, redemNums, addRate, addDay, buyTime and startRateTime remain null.
			ticketType=jsobj.getInt("ticketType");
			holdMoney=jsobj.optString("holdMoney");
			redemNums=jsobj.optString("redemNums");
			addRate=jsobj.optString("addRate");
			addDay=jsobj.optString("addDay");
			buyTime=jsobj.optString("buyTime");
			startRateTime=jsobj.optString("startRateTime");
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

	public String getTradeNums() {
		return tradeNums;
	}

	public void setTradeNums(String tradeNums) {
		this.tradeNums = tradeNums;
	}

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getInvestProfit() {
		return investProfit;
	}

	public void setInvestProfit(String investProfit) {
		this.investProfit = investProfit;
	}

	public String getHoldMoney() {
		return holdMoney;
	}

	public void setHoldMoney(String holdMoney) {
		this.holdMoney = holdMoney;
	}

	public String getRedemNums() {
		return redemNums;
	}

	public void setRedemNums(String redemNums) {
		this.redemNums = redemNums;
	}

}

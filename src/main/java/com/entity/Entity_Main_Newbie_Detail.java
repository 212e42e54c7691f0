/*
 * Holds one newbie-product detail decoded from a JSON object string in the constructor and read
 * back through plain getters and setters. Fields are filled in declaration order. id, name, rate
 * and type are required; the others fall back to an empty string or 0, and sellTime is turned into
 * Entity_Sell_Time items by AppTools.getSellTimeList. A JSONException is printed and never reaches
 * the caller, so callers must tolerate null or 0 fields.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/**
 * 新手宝详情
 * 
 * @className：Entity_Main_Newbie_Detail
 */
public class Entity_Main_Newbie_Detail {
	private int id;
	private String name;
	private double rate;
	private String notice;
	private int cycle;
	private int status;
	private String availableInvestMoney;
	private String investNums;
	private String startRateTime;
	private String receivedWay;
	private String investCondition;
	private int type;
	private String guaranteeMeasure;
	private String investMoney;
	private String returnWay;
	private String sellTimeText;
	private String sellNotice;
	private ArrayList<Entity_Sell_Time> sellTime;

	/**
	 * getInt, getString and getDouble throw when their key is absent, while optString yields an
	 * empty string and optInt yields 0. The first throw skips every assignment after it.
	 */
	public Entity_Main_Newbie_Detail(String json) {
		super();
		try {
			JSONObject j = new JSONObject(json);
			// If id is missing, nothing below is assigned: every String field and sellTime stay
			// null, and rate, cycle, status and type stay 0.
			this.id = j.getInt("id");
			this.name = j.getString("name");
			this.rate = j.getDouble("rate");
			this.notice = j.optString("notice");
			this.cycle = j.optInt("cycle");
			this.status = j.optInt("status");
			this.availableInvestMoney = j.optString("availableInvestMoney");
			this.investNums = j.optString("investNums");
			this.startRateTime = j.optString("startRateTime");
			this.receivedWay = j.optString("receivedWay");
			this.investCondition = j.optString("investCondition");
			// type is required, unlike the optional fields around it. A missing type leaves
			// guaranteeMeasure, investMoney, returnWay, sellTimeText, sellNotice and sellTime
			// null, while the fields above keep their parsed values.
			this.type = j.getInt("type");
			this.guaranteeMeasure = j.optString("guaranteeMeasure");
			this.investMoney = j.optString("investMoney");
			this.returnWay = j.optString("returnWay");
			this.sellTimeText = j.optString("sellTimeText");
			this.sellNotice = j.optString("sellNotice");
			// When sellTime is absent, optString passes an empty string to
			// AppTools.getSellTimeList, so the resulting list depends on how that helper treats
			// empty input.
			this.sellTime = AppTools.getSellTimeList(j.optString("sellTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSellTimeText() {
		return sellTimeText;
	}

	public void setSellTimeText(String sellTimeText) {
		this.sellTimeText = sellTimeText;
	}

	public String getReturnWay() {
		return returnWay;
	}

	public void setReturnWay(String returnWay) {
		this.returnWay = returnWay;
	}

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAvailableInvestMoney() {
		return availableInvestMoney;
	}

	public void setAvailableInvestMoney(String availableInvestMoney) {
		this.availableInvestMoney = availableInvestMoney;
	}

	public String getInvestNums() {
		return investNums;
	}

	public void setInvestNums(String investNums) {
		this.investNums = investNums;
	}

	public String getStartRateTime() {
		return startRateTime;
	}

	public void setStartRateTime(String startRateTime) {
		this.startRateTime = startRateTime;
	}

	public String getReceivedWay() {
		return receivedWay;
	}

	public void setReceivedWay(String receivedWay) {
		this.receivedWay = receivedWay;
	}

	public String getInvestCondition() {
		return investCondition;
	}

	public void setInvestCondition(String investCondition) {
		this.investCondition = investCondition;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGuaranteeMeasure() {
		return guaranteeMeasure;
	}

	public void setGuaranteeMeasure(String guaranteeMeasure) {
		this.guaranteeMeasure = guaranteeMeasure;
	}

	public String getSellNotice() {
		return sellNotice;
	}

	public void setSellNotice(String sellNotice) {
		this.sellNotice = sellNotice;
	}

	/**
	 * Returns the same list object held here, so changes a caller makes to it are visible through
	 * this entity.
	 */
	public ArrayList<Entity_Sell_Time> getSellTime() {
		return sellTime;
	}

	public void setSellTime(ArrayList<Entity_Sell_Time> sellTime) {
		this.sellTime = sellTime;
	}

}

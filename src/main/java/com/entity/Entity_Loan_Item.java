/*
 * Models one loan entry, either filled with fixed literal values by the no-argument constructor or
 * parsed from a JSON object string by the other. Every field except status is kept as text.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Loan_Item {
	private String profit;
	private String rate;
	private String name;
	private String weight;
	private String cycle;
	private String totalMoney;
	private String calculateRateTime;
	private int status;
	
	
	/**
	 * Sets hard-coded sample values and reads no JSON; status becomes 11.
	 */
	public Entity_Loan_Item(){
		this.profit = "1.62";
		this.rate = "8.5";
		this.name = "车辆抵押-布加迪威龙";
		this.weight = "5";
		this.cycle = "30";
		this.totalMoney = "18";
		this.calculateRateTime = "2015-10-11";
		this.status = 11;
	}
	
	
	/**
	 * Every lookup is optional, so missing keys give an empty string, or 0 for status. Only
	 * malformed JSON reaches the catch, and in that case all String fields stay null and status
	 * stays 0.
	 */
	public Entity_Loan_Item(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			this.profit = json.optString("profit");
			this.rate = json.optString("rate");
			this.name = json.optString("name");
			this.weight = json.optString("weight");
			this.cycle = json.optString("cycle");
			this.totalMoney = json.optString("totalMoney");
			// The key read is spelled caculateRateTime, so a payload using the field's own
			// spelling would leave this an empty string.
			this.calculateRateTime = json.optString("caculateRateTime");
			this.status = json.optInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getCalculateRateTime() {
		return calculateRateTime;
	}
	public void setCalculateRateTime(String calculateRateTime) {
		this.calculateRateTime = calculateRateTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}

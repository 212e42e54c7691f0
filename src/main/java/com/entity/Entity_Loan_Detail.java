/*
 * Wraps a loan overview parsed from a JSON object string: yesterday's rate, total money and loan
 * count kept as text, plus a list of Entity_Loan_Item built by AppTools.getLoanList from the
 * "loanList" value. A JSONException is printed and swallowed, leaving the remaining fields null.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Loan_Detail {
	private String yesterDayRate;
	private String totalMoney;
	private String loanNumbers;
	private ArrayList<Entity_Loan_Item> loanList;
	
	public Entity_Loan_Detail(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			// The key read is "yesterdayRate" with a lowercase d. JSON keys are case-sensitive, so
			// a payload keyed "yesterDayRate" would leave this an empty string.
			this.yesterDayRate = json.optString("yesterdayRate");
			this.totalMoney = json.optString("totalMoney");
			this.loanNumbers = json.optString("loanNumbers");
			this.loanList = AppTools.getLoanList(json.optString("loanList"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getYesterDayRate() {
		return yesterDayRate;
	}
	public void setYesterDayRate(String yesterDayRate) {
		this.yesterDayRate = yesterDayRate;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getLoanNumbers() {
		return loanNumbers;
	}
	public void setLoanNumbers(String loanNumbers) {
		this.loanNumbers = loanNumbers;
	}
	public ArrayList<Entity_Loan_Item> getLoanList() {
		return loanList;
	}
	public void setLoanList(ArrayList<Entity_Loan_Item> loanList) {
		this.loanList = loanList;
	}
}

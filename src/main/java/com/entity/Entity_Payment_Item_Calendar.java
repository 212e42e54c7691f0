/*
 * Holds one repayment, either parsed from a JSON object or built empty and filled by setters. id
 * and investId are ints. name, time, corpus, income, period and status stay strings, so a number
 * such as a period of 3 arrives as the text "3".
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One repayment of the user's payment calendar. */
public class Entity_Payment_Item_Calendar {
	private int id;
	private int investId;
	private String name;
	private String time;
	private String corpus;
	private String income;
	private String period;
	private String status;

	/**
	 * All strings stay null and both ids stay 0 until the setters are called.
	 */
	public Entity_Payment_Item_Calendar() {
	}

	public Entity_Payment_Item_Calendar(String jsonString) {
		try {
			// If the text is not a JSON object, the constructor throws here and every field keeps
			// its default. Otherwise optInt gives 0 for a missing or non-numeric id, and optString
			// gives an empty string for a missing key.
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optInt("id");
			this.investId = json.optInt("investId");
			this.name = json.optString("name");
			this.time = json.optString("time");
			this.corpus = json.optString("corpus");
			this.income = json.optString("income");
			this.period = json.optString("period");
			this.status = json.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setId(int id) {
		this.id = id;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCorpus() {
		return corpus;
	}

	public void setCorpus(String corpus) {
		this.corpus = corpus;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

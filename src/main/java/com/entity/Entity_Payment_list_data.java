/*
 * Wraps a payment list response: a bill list converted by AppTools.getPaymentCalendarList, plus
 * the corpus_money and income_money totals kept as strings. The list key is required and read
 * first. When it is missing, the JSONException is printed and all three fields stay null; the
 * totals are set, to an empty string if absent, only after the list parses.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Payment_list_data {
	 private ArrayList<Entity_Payment_Item_Calendar> list;
	 private String corpus_money;
	 private String income_money;
	public Entity_Payment_list_data(String json) {
		super();
		try {
			JSONObject j = new JSONObject(json);
			this.list = AppTools.getPaymentCalendarList(j.getString("list"));
			this.corpus_money = j.optString("corpus_money");
			this.income_money = j.optString("income_money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	public ArrayList<Entity_Payment_Item_Calendar> getList() {
		return list;
	}
	public void setList(ArrayList<Entity_Payment_Item_Calendar> list) {
		this.list = list;
	}
	public String getCorpus_money() {
		return corpus_money;
	}
	public void setCorpus_money(String corpus_money) {
		this.corpus_money = corpus_money;
	}
	public String getIncome_money() {
		return income_money;
	}
	public void setIncome_money(String income_money) {
		this.income_money = income_money;
	}
	 
	
}

/*
 * Gathers one payment-calendar response: the unreceived and received bill lists, three money
 * totals kept as strings, and two integer lists named orange and blue. The constructor reads the
 * bill lists and the integer lists as strings and hands them to AppTools for conversion. The
 * totals fall back to empty strings. Parsing runs in a fixed order and stops at the first missing
 * list key, and the JSONException is only printed.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Payment_Calendar {
	/**未收账单*/
	private ArrayList<Entity_Payment_Item_Calendar> notreceivable;
	private ArrayList<Integer> blue;
	private ArrayList<Integer> orange;
	/**已收账单*/
	private ArrayList<Entity_Payment_Item_Calendar> hasreceivable;
	
	private String hasreceived_money;
	private String notreceived_money;
	private String monthreceived_money;
	
	
	public Entity_Payment_Calendar(String json) {
		super();
		try {
			JSONObject j = new JSONObject(json);
			// notreceivable and hasreceivable are required. A missing notreceivable leaves every
			// field null, including the money strings and both integer lists.
			this.notreceivable = AppTools.getPaymentCalendarList(j.getString("notreceivable"));
			this.hasreceivable = AppTools.getPaymentCalendarList(j.getString("hasreceivable"));
			this.hasreceived_money = j.optString("hasreceived_money");
			this.notreceived_money = j.optString("notreceived_money");
			this.monthreceived_money = j.optString("monthreceived_money");
			// orange is read before blue, although blue is declared first, so if orange is
			// missing, blue stays null as well.
			this.orange = AppTools.getListInteger(j.getString("orange"));
			this.blue = AppTools.getListInteger(j.getString("blue"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<Entity_Payment_Item_Calendar> getNotreceivable() {
		return notreceivable;
	}
	public void setNotreceivable(ArrayList<Entity_Payment_Item_Calendar> notreceivable) {
		this.notreceivable = notreceivable;
	}
	public ArrayList<Entity_Payment_Item_Calendar> getHasreceivable() {
		return hasreceivable;
	}
	public void setHasreceivable(ArrayList<Entity_Payment_Item_Calendar> hasreceivable) {
		this.hasreceivable = hasreceivable;
	}
	public ArrayList<Integer> getOrange() {
		return orange;
	}
	public void setOrange(ArrayList<Integer> orange) {
		this.orange = orange;
	}
	public ArrayList<Integer> getBlue() {
		return blue;
	}
	public void setBlue(ArrayList<Integer> blue) {
		this.blue = blue;
	}
	public String getHasreceived_money() {
		return hasreceived_money;
	}
	public void setHasreceived_money(String hasreceived_money) {
		this.hasreceived_money = hasreceived_money;
	}
	public String getNotreceived_money() {
		return notreceived_money;
	}
	public void setNotreceived_money(String notreceived_money) {
		this.notreceived_money = notreceived_money;
	}
	public String getMonthreceived_money() {
		return monthreceived_money;
	}
	public void setMonthreceived_money(String monthreceived_money) {
		this.monthreceived_money = monthreceived_money;
	}
	
	
}

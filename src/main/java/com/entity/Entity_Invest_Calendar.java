/*
 * Splits an investment calendar response into two Entity_Regular_Calendar lists, presell and
 * repay, each parsed by AppTools.getLoanCalendarList from its key's string value.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/** 投资日历*/
public class Entity_Invest_Calendar {
	private ArrayList<Entity_Regular_Calendar> presell;//预售
	private ArrayList<Entity_Regular_Calendar> repay;//还款
	
	/**
	 * Both keys are required. A missing presell leaves both lists null, while a missing repay
	 * leaves only repay null.
	 */
	public Entity_Invest_Calendar(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			presell = AppTools.getLoanCalendarList(jsonObject.getString("presell"));
			repay = AppTools.getLoanCalendarList(jsonObject.getString("repay"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Entity_Regular_Calendar> getPresell() {
		return presell;
	}

	public void setPresell(ArrayList<Entity_Regular_Calendar> presell) {
		this.presell = presell;
	}

	public ArrayList<Entity_Regular_Calendar> getRepay() {
		return repay;
	}

	public void setRepay(ArrayList<Entity_Regular_Calendar> repay) {
		this.repay = repay;
	}
}

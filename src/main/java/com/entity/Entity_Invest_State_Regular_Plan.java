/*
 * Parses a JSON object string into a plan summary: an id, two interest amounts kept as text, a
 * status, and a list of Entity_Trade_plan built by AppTools.getTradePlan from the "plan" value.
 * All scalar keys use opt lookups, so missing keys give 0 or an empty string. A JSONException is
 * printed and leaves untouched fields at their defaults.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Invest_State_Regular_Plan {
	private int id;
	private String totalInterest;
	private String dueinInterest;
	private int status;
	private ArrayList<Entity_Trade_plan> plan;
	
	public Entity_Invest_State_Regular_Plan(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optInt("id");
			this.totalInterest = json.optString("totalInterest");
			this.dueinInterest = json.optString("dueinInterest");
			this.status = json.optInt("status");
			// The "plan" value is handed over as text, and optString passes an empty string when
			// the key is absent.
			this.plan = AppTools.getTradePlan(json.optString("plan"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTotalInterest() {
		return totalInterest;
	}
	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}
	public String getDueinInterest() {
		return dueinInterest;
	}
	public void setDueinInterest(String dueinInterest) {
		this.dueinInterest = dueinInterest;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public ArrayList<Entity_Trade_plan> getPlan() {
		return plan;
	}
	public void setPlan(ArrayList<Entity_Trade_plan> plan) {
		this.plan = plan;
	}
}

package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One row of the invitation commission list (incomeList of Experience_CommissionList). */
public class Entity_Commission_Income {
	private String userName;
	private String time;
	private String money;

	public Entity_Commission_Income(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.userName = json.optString("userName");
			this.time = json.optString("time");
			this.money = json.optString("money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}
}

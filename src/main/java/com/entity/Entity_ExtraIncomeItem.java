/*
 * Reads a user name, a time and money from one JSON object as text. AdapterUserExtraIncome shows
 * them, and Entity_Commission_Income reuses this parsing unchanged. Text that does not parse
 * leaves all three null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One row of the extra income list (incomeList of Experience_Commission). */
public class Entity_ExtraIncomeItem {
	private String userName;
	private String time;
	private String money;

	public Entity_ExtraIncomeItem(String jsonString) {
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

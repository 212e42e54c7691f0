/*
 * Parses one JSON object into a receivedId, a time and money. Missing keys give 0 or an empty
 * string, and text that is not a JSON object leaves the fields at 0 and null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One day of interest earned by a current (demand) investment. */
public class Entity_Current_Profit {
	private int receivedId;
	private String time;
	private String money;

	public Entity_Current_Profit(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.receivedId = json.optInt("receivedId");
			this.time = json.optString("time");
			this.money = json.optString("money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getReceivedId() {
		return receivedId;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}
}

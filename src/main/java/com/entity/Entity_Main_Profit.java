/*
 * Parses one chart point from JSON, keeping both the date and the profit as text. A missing key
 * gives an empty string, and input that does not parse leaves both null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One day of the home screen's seven-day profit chart. */
public class Entity_Main_Profit {
	private String date;
	private String profit;

	public Entity_Main_Profit(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.date = json.optString("date");
			this.profit = json.optString("profit");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getDate() {
		return date;
	}

	public String getProfit() {
		return profit;
	}
}

/*
 * Builds one repayment-plan entry from a JSON object string, reading every field once in the
 * constructor and exposing them read-only.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One entry of a regular investment's repayment plan. */
public class Entity_Trade_plan {
	private String time;
	private String money;
	private int status;
	private int type;

	public Entity_Trade_plan(String jsonString) {
		try {
			// optString gives an empty string and optInt gives 0 for a missing key; text that is
			// not a JSON object ends in the catch, leaving time and money null and both ints 0.
			JSONObject json = new JSONObject(jsonString);
			this.time = json.optString("time");
			this.money = json.optString("money");
			this.status = json.optInt("status");
			this.type = json.optInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}
}

/*
 * Parses one JSON object into a redeem id, name, time and money, all kept as strings. A numeric
 * value such as 100 comes back as the text "100", and a missing key gives an empty string.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One redemption of a current (demand) investment. */
public class Entity_Current_Redeem_Record {
	private String redeemId;
	private String name;
	private String time;
	private String money;

	public Entity_Current_Redeem_Record(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.redeemId = json.optString("redeemId");
			this.name = json.optString("name");
			this.time = json.optString("time");
			this.money = json.optString("money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getRedeemId() {
		return redeemId;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}
}

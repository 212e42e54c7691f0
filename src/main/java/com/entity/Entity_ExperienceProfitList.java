/*
 * Reads id, source, time and money from one JSON object, each as text through optString, so a
 * missing key yields an empty string. If the text does not parse, the exception is printed and
 * every field stays null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One profit entry of the user's experience gold. */
public class Entity_ExperienceProfitList {
	private String id;
	private String source;
	private String time;
	private String money;

	public Entity_ExperienceProfitList(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optString("id");
			this.source = json.optString("source");
			this.time = json.optString("time");
			this.money = json.optString("money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}
}

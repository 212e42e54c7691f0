/*
 * Parses one product from JSON: id, cycle and type as ints, the name and the extra activity rate
 * as text, and the base rate as a double.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One product of the regular list's top carousel. */
public class Entity_Invest_Regular_TopList {
	private int id;
	private String name;
	private double rate;
	private String activityAddRate;
	private int cycle;
	private int type;

	public Entity_Invest_Regular_TopList(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optInt("id");
			this.name = json.optString("name");
			// optDouble returns NaN when the key is missing or not numeric, so code that formats
			// the rate may get NaN rather than 0.
			this.rate = json.optDouble("rate");
			this.activityAddRate = json.optString("activityAddRate");
			this.cycle = json.optInt("cycle");
			this.type = json.optInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getRate() {
		return rate;
	}

	public String getActivityAddRate() {
		return activityAddRate;
	}

	public int getCycle() {
		return cycle;
	}

	public int getType() {
		return type;
	}
}

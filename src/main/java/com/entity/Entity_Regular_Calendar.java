/*
 * Holds one product of a calendar day, either parsed from JSON or created empty. id, cycle, type
 * and is_activity are ints and rate is a double. The activity rates, total money, tag and sale
 * time are strings, and only id can be set afterwards.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One product of the product calendar (presold or repaid that day). */
public class Entity_Regular_Calendar {
	private int id;
	private String name;
	private double rate;
	private String activityAddRate;
	private String activityAddRateDay;
	private int cycle;
	private String totalMoney;
	private int type;
	private int is_activity;
	private String tag;
	private String sell_time;

	/**
	 * Leaves the strings null and the numbers 0; only setId changes anything later.
	 */
	public Entity_Regular_Calendar() {
	}

	public Entity_Regular_Calendar(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optInt("id");
			this.name = json.optString("name");
			// A missing or non-numeric rate becomes NaN rather than 0, unlike the int fields read
			// by optInt.
			this.rate = json.optDouble("rate");
			this.activityAddRate = json.optString("activityAddRate");
			this.activityAddRateDay = json.optString("activityAddRateDay");
			this.cycle = json.optInt("cycle");
			this.totalMoney = json.optString("totalMoney");
			this.type = json.optInt("type");
			this.is_activity = json.optInt("is_activity");
			this.tag = json.optString("tag");
			// sell_time is kept as raw text; a JSON object under this key arrives as its JSON
			// string.
			this.sell_time = json.optString("sell_time");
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

	public String getName() {
		return name;
	}

	public double getRate() {
		return rate;
	}

	public String getActivityAddRate() {
		return activityAddRate;
	}

	public String getActivityAddRateDay() {
		return activityAddRateDay;
	}

	public int getCycle() {
		return cycle;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public int getType() {
		return type;
	}

	public int getIs_activity() {
		return is_activity;
	}

	public String getTag() {
		return tag;
	}

	public String getSell_time() {
		return sell_time;
	}
}

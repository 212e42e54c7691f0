package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A time window (start and end in milliseconds) in which a product is on sale. */
public class Entity_Sell_Time {
	private long start;
	private long end;

	public Entity_Sell_Time(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.start = json.optLong("start");
			this.end = json.optLong("end");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}
}

/*
 * Parses one experience-gold record from a JSON object string into read-only fields. Every value
 * except status stays text, so amounts, rates and dates are never converted here.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One experience gold of the user; status 0 accruing, 1 claimable, 2 expired, 3 claimed. */
public class Entity_UserExperienceGold {
	private String id;
	private String experienceGold;
	private String yearInterest;
	private String interestDay;
	private String money;
	private String addtime;
	private String endtime;
	private String source;
	private int status;

	public Entity_UserExperienceGold(String jsonString) {
		try {
			// If the text is not a JSON object, the constructor logs the JSONException and returns
			// with every string null and status 0, the same status the class comment gives to
			// accruing.
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optString("id");
			this.experienceGold = json.optString("experienceGold");
			this.yearInterest = json.optString("yearInterest");
			this.interestDay = json.optString("interestDay");
			this.money = json.optString("money");
			this.addtime = json.optString("addtime");
			this.endtime = json.optString("endtime");
			this.source = json.optString("source");
			// optInt also yields 0 when status is absent, and it converts a numeric string such as
			// "2" to its number.
			this.status = json.optInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getExperienceGold() {
		return experienceGold;
	}

	public String getYearInterest() {
		return yearInterest;
	}

	public String getInterestDay() {
		return interestDay;
	}

	public String getMoney() {
		return money;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getSource() {
		return source;
	}

	public int getStatus() {
		return status;
	}
}

/*
 * Holds the details of one withdrawal as strings parsed from a JSON response: time, requested
 * money, fee, actual amount, bank card and bank name. It is Serializable, so an instance can be
 * passed on in serialized form with its six String fields.
 */
package com.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_WithDrawResult implements Serializable{
	/**
	 * Keeps the serialized form's version fixed; if the fields change, this value decides whether
	 * previously serialized data is still accepted.
	 */
	private static final long serialVersionUID = 1L;
	private String withdraw_time;
	private String withdraw_money;
	private String withdraw_fee;
	private String withdraw_actual;
	private String withdraw_bankcard;
	private String withdraw_bankname;

	public String getWithdraw_time() {
		return withdraw_time;
	}

	public void setWithdraw_time(String withdraw_time) {
		this.withdraw_time = withdraw_time;
	}

	public String getWithdraw_money() {
		return withdraw_money;
	}

	public void setWithdraw_money(String withdraw_money) {
		this.withdraw_money = withdraw_money;
	}

	public String getWithdraw_fee() {
		return withdraw_fee;
	}

	public void setWithdraw_fee(String withdraw_fee) {
		this.withdraw_fee = withdraw_fee;
	}

	public String getWithdraw_actual() {
		return withdraw_actual;
	}

	public void setWithdraw_actual(String withdraw_actual) {
		this.withdraw_actual = withdraw_actual;
	}

	public String getWithdraw_bankcard() {
		return withdraw_bankcard;
	}

	public void setWithdraw_bankcard(String withdraw_bankcard) {
		this.withdraw_bankcard = withdraw_bankcard;
	}

	public String getWithdraw_bankname() {
		return withdraw_bankname;
	}

	public void setWithdraw_bankname(String withdraw_bankname) {
		this.withdraw_bankname = withdraw_bankname;
	}

	public Entity_WithDrawResult(String response) {
		try {
			JSONObject j = new JSONObject(response);
			// optString gives "" for each absent key, so a missing field never aborts parsing;
			// only malformed response text leaves every field null.
			withdraw_time = j.optString("withdraw_time");
			withdraw_money = j.optString("withdraw_money");
			withdraw_fee = j.optString("withdraw_fee");
			withdraw_actual = j.optString("withdraw_actual");
			withdraw_bankcard = j.optString("withdraw_bankcard");
			withdraw_bankname = j.optString("withdraw_bankname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

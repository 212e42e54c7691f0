/*
 * Parses one JSON record into three parallel groups of fields, first, highest and last, each
 * holding a sex code, an info text, a reward text and a reward status. Two more values, investNums
 * and investList, are kept as raw strings. The constructor does all the reading; the getters and
 * setters only return or replace the parsed values, and nothing is read from the JSON again after
 * construction.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_Record_state {
	private int first_sex;
	private String first_info;
	private String first_rewardinfo;
	private int first_rewardstatus;
	private int highest_sex;
	private String highest_info;
	private String highest_rewardinfo;
	private int highest_rewardstatus;
	private int last_sex;
	private String last_info;
	private String last_rewardinfo;
	private int last_rewardstatus;
	private String investNums;
	private String investList;

	/**
	 * The sex, info and rewardstatus keys of each group are required through getInt or getString.
	 * A missing one throws JSONException, which is caught here, so parsing stops and every later
	 * field keeps its default. For example, a missing highest_sex leaves the first group filled,
	 * but the highest and last groups and both invest strings stay 0 or null.
	 */
	public Entity_Invest_Record_state(String json) {
		try {
			JSONObject object = new JSONObject(json);
			first_sex = object.getInt("first_sex");
			first_info = object.getString("first_info");
			// optString yields an empty string for an absent key, so once parsing reaches a reward
			// text it is never null, unlike the required fields after a failure.
			first_rewardinfo = object.optString("first_rewardinfo");
			first_rewardstatus = object.getInt("first_rewardstatus");
			highest_sex = object.getInt("highest_sex");
			highest_info = object.getString("highest_info");
			highest_rewardinfo = object.optString("highest_rewardinfo");
			highest_rewardstatus = object.getInt("highest_rewardstatus");
			last_sex = object.getInt("last_sex");
			last_info = object.getString("last_info");
			last_rewardinfo = object.optString("last_rewardinfo");
			last_rewardstatus = object.getInt("last_rewardstatus");
			// investNums and investList are stored as plain text exactly as received; no
			// conversion to numbers or lists happens here.
			investNums = object.optString("investNums");
			investList = object.optString("investList");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getFirst_info() {
		return first_info;
	}

	public void setFirst_info(String first_info) {
		this.first_info = first_info;
	}

	public String getFirst_rewardinfo() {
		return first_rewardinfo;
	}

	public void setFirst_rewardinfo(String first_rewardinfo) {
		this.first_rewardinfo = first_rewardinfo;
	}

	public int getFirst_sex() {
		return first_sex;
	}

	public void setFirst_sex(int first_sex) {
		this.first_sex = first_sex;
	}

	public int getFirst_rewardstatus() {
		return first_rewardstatus;
	}

	public void setFirst_rewardstatus(int first_rewardstatus) {
		this.first_rewardstatus = first_rewardstatus;
	}

	public String getHighest_info() {
		return highest_info;
	}

	public void setHighest_info(String highest_info) {
		this.highest_info = highest_info;
	}

	public String getHighest_rewardinfo() {
		return highest_rewardinfo;
	}

	public void setHighest_rewardinfo(String highest_rewardinfo) {
		this.highest_rewardinfo = highest_rewardinfo;
	}

	public int getHighest_sex() {
		return highest_sex;
	}

	public void setHighest_sex(int highest_sex) {
		this.highest_sex = highest_sex;
	}

	public int getHighest_rewardstatus() {
		return highest_rewardstatus;
	}

	public void setHighest_rewardstatus(int highest_rewardstatus) {
		this.highest_rewardstatus = highest_rewardstatus;
	}

	public String getLast_info() {
		return last_info;
	}

	public void setLast_info(String last_info) {
		this.last_info = last_info;
	}

	public String getLast_rewardinfo() {
		return last_rewardinfo;
	}

	public void setLast_rewardinfo(String last_rewardinfo) {
		this.last_rewardinfo = last_rewardinfo;
	}

	public int getLast_sex() {
		return last_sex;
	}

	public void setLast_sex(int last_sex) {
		this.last_sex = last_sex;
	}

	public int getLast_rewardstatus() {
		return last_rewardstatus;
	}

	public void setLast_rewardstatus(int last_rewardstatus) {
		this.last_rewardstatus = last_rewardstatus;
	}

	public String getInvestNums() {
		return investNums;
	}

	public void setInvestNums(String investNums) {
		this.investNums = investNums;
	}

	public String getInvestList() {
		return investList;
	}

	public void setInvestList(String investList) {
		this.investList = investList;
	}
}

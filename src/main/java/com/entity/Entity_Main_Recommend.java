/*
 * Models one recommended project from the home page, decoded from a JSON object string in its
 * constructor and read back through getters and setters. The required keys are id, name, rate,
 * progress, status and type. The others default to an empty string or 0, and sellTime becomes a
 * list through AppTools.getSellTimeList. Parsing stops at the first missing required key, and the
 * JSONException is only printed, so later fields stay null or 0.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/**
 * 首页推荐项目实体
 * 
 * @className：Entity_Main_Recommend
 */
public class Entity_Main_Recommend {
	private int id;
	private String name;
	private double rate;
	/**
	 * Kept as the raw string rather than a number; an absent key gives an empty string.
	 */
	private String activityAddRate;
	private String notice;
	private double progress;
	private int status;
	private String investNums;
	private String sellNotice;
	private ArrayList<Entity_Sell_Time> sellTime;
	private int type;
	private String guaranteeMeasure;
	private int cycle;
	private String totalMoney;
	private int dyType;
	private String tag;

	/**
	 * Assignment order decides what survives a failure. For example, a payload without progress
	 * yields an object with id, name, rate, activityAddRate and notice set, but with status and
	 * type 0 and sellNotice and sellTime null.
	 */
	public Entity_Main_Recommend(String json) {
		super();
		try {
			JSONObject j = new JSONObject(json);
			this.id = j.getInt("id");
			this.name = j.getString("name");
			this.rate = j.getDouble("rate");
			this.activityAddRate = j.optString("activityAddRate");
			this.notice = j.optString("notice");
			this.progress = j.getDouble("progress");
			this.status = j.getInt("status");
			this.investNums = j.optString("investNums");
			this.sellNotice = j.optString("sellNotice");
			this.sellTime = AppTools.getSellTimeList(j.optString("sellTime"));
			this.type = j.getInt("type");
			this.guaranteeMeasure = j.optString("guaranteeMeasure");
			this.cycle = j.optInt("cycle");
			this.totalMoney = j.optString("totalMoney");
			// dyType and cycle use optInt, so 0 also stands for a missing key and cannot be told
			// apart here from a real 0.
			this.dyType = j.optInt("dyType");
			this.tag = j.optString("tag");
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

	public void setName(String name) {
		this.name = name;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getActivityAddRate() {
		return activityAddRate;
	}

	public void setActivityAddRate(String activityAddRate) {
		this.activityAddRate = activityAddRate;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInvestNums() {
		return investNums;
	}

	public void setInvestNums(String investNums) {
		this.investNums = investNums;
	}

	public String getSellNotice() {
		return sellNotice;
	}

	public void setSellNotice(String sellNotice) {
		this.sellNotice = sellNotice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGuaranteeMeasure() {
		return guaranteeMeasure;
	}

	public void setGuaranteeMeasure(String guaranteeMeasure) {
		this.guaranteeMeasure = guaranteeMeasure;
	}

	public ArrayList<Entity_Sell_Time> getSellTime() {
		return sellTime;
	}

	public void setSellTime(ArrayList<Entity_Sell_Time> sellTime) {
		this.sellTime = sellTime;
	}

	public int getDyType() {
		return dyType;
	}

	public void setDyType(int dyType) {
		this.dyType = dyType;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}

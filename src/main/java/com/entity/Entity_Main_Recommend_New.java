/*
 * Holds one home-page recommendation decoded from a JSON object string, or left at Java defaults
 * by the no-argument constructor. The required keys are id, rate, status, type and loan_type. The
 * string fields use optString, and sellTime is built by AppTools.getSellTimeList. A JSONException
 * is printed and swallowed, so a partly filled object is returned.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/**
 * 首页推荐
 * 
 * @className：Entity_Main_Recommend_New
 */
public class Entity_Main_Recommend_New {
	private int id;
	private double rate;
	private String activityAddRate;
	private String activityAddRateDay;
	private int status;
	private String minInvest;
	private String loanDeadline;
	private int type;
	private String guaranteeMeasure;
	private String tag;
	private int loan_type;
	private ArrayList<Entity_Sell_Time> sellTime;
	/**
	 * Creates an empty instance: the ints and rate are 0, and every reference field, including
	 * sellTime, is null until set.
	 */
	public Entity_Main_Recommend_New() {}
	public Entity_Main_Recommend_New(String json) {
		super();
		try {
			JSONObject j=new JSONObject(json);
			this.id=j.getInt("id");
			this.rate=j.getDouble("rate");
			this.activityAddRate=j.optString("activityAddRate");
			this.activityAddRateDay=j.optString("activityAddRateDay");
			// A missing status leaves minInvest, loanDeadline, type, guaranteeMeasure, tag,
			// sellTime and loan_type unset.
			this.status=j.getInt("status");
			this.minInvest=j.optString("minInvest");
			this.loanDeadline=j.optString("loanDeadline");
			// A missing type stops parsing before guaranteeMeasure, tag, sellTime and loan_type
			// are assigned.
			this.type=j.getInt("type");
			this.guaranteeMeasure=j.optString("guaranteeMeasure");
			this.tag=j.optString("tag");
			this.sellTime=AppTools.getSellTimeList(j.optString("sellTime"));
			// loan_type is read last, so when it alone is missing, every other field is already
			// filled and only loan_type stays 0.
			this.loan_type=j.getInt("loan_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public int getLoan_type() {
		return loan_type;
	}
	public void setLoan_type(int loan_type) {
		this.loan_type = loan_type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getActivityAddRateDay() {
		return activityAddRateDay;
	}
	public void setActivityAddRateDay(String activityAddRateDay) {
		this.activityAddRateDay = activityAddRateDay;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMinInvest() {
		return minInvest;
	}
	public void setMinInvest(String minInvest) {
		this.minInvest = minInvest;
	}
	public String getLoanDeadline() {
		return loanDeadline;
	}
	public void setLoanDeadline(String loanDeadline) {
		this.loanDeadline = loanDeadline;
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
	/**
	 * Returns the list built by the JSON constructor. It is null after the no-argument
	 * constructor, or when parsing failed before sellTime.
	 */
	public ArrayList<Entity_Sell_Time> getSellTime() {
		return sellTime;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
}

/*
 * Holds one current-product entry parsed from a JSON object string, including a list of
 * Entity_Sell_Time built by AppTools.getSellTimeList from the "sellTime" value. id, name, rate,
 * type and status use lookups that throw JSONException when a key is missing or of the wrong kind;
 * the rest are optional strings. The exception is printed and swallowed, so the object is always
 * constructed but may be only partly filled.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Main_Current {
	
	private int id;
	private String name;
	private double rate;
	private int type;
	private String availableInvestMoney;
	private String investNums;
	private int status;
	private String sellNotice;
	private ArrayList<Entity_Sell_Time> sellTime;
	private String desc;
	private String guaranteeMeasure;
	private String extraNotice;
	
	public Entity_Main_Current(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			// Fields are assigned in order, and the first failing required key ends parsing. For
			// example, with no "status", id through investNums are set, but status stays 0 and
			// sellNotice, sellTime, desc, guaranteeMeasure and extraNotice stay null.
			this.id = json.getInt("id");
			this.name = json.getString("name");
			this.rate = json.getDouble("rate");
			this.type = json.getInt("type");
			this.availableInvestMoney = json.optString("availableInvestMoney");
			this.investNums = json.optString("investNums");
			// status is required here with getInt, whereas Entity_Main_Current_Detail reads it
			// with optInt.
			this.status = json.getInt("status");
			this.sellNotice = json.optString("sellNotice");
			// sellTime is passed as the raw text of its key, which is an empty string when the key
			// is absent.
			this.sellTime = AppTools.getSellTimeList(json.optString("sellTime"));
			this.desc = json.optString("desc");
			this.guaranteeMeasure = json.optString("guaranteeMeasure");
			this.extraNotice = json.optString("extraNotice");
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAvailableInvestMoney() {
		return availableInvestMoney;
	}
	public void setAvailableInvestMoney(String availableInvestMoney) {
		this.availableInvestMoney = availableInvestMoney;
	}
	public String getInvestNums() {
		return investNums;
	}
	public void setInvestNums(String investNums) {
		this.investNums = investNums;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSellNotice() {
		return sellNotice;
	}
	public void setSellNotice(String sellNotice) {
		this.sellNotice = sellNotice;
	}

	public ArrayList<Entity_Sell_Time> getSellTime() {
		return sellTime;
	}

	public void setSellTime(ArrayList<Entity_Sell_Time> sellTime) {
		this.sellTime = sellTime;
	}

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getGuaranteeMeasure() {
		return guaranteeMeasure;
	}
	public void setGuaranteeMeasure(String guaranteeMeasure) {
		this.guaranteeMeasure = guaranteeMeasure;
	}


	public String getExtraNotice() {
		return extraNotice;
	}


	public void setExtraNotice(String extraNotice) {
		this.extraNotice = extraNotice;
	}
}

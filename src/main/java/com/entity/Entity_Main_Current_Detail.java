/*
 * Holds the detailed view of one current product parsed from a JSON object string. Besides the
 * basic fields, it adds notice, start-of-rate time, receiving way, investment condition and two
 * nested lists: Entity_Profit entries from AppTools.getProfitList and Entity_Sell_Time entries
 * from AppTools.getSellTimeList. Only id, name, rate and type use throwing lookups; a missing
 * status gives 0 instead of aborting. A JSONException is printed and swallowed, leaving the fields
 * after the failing key at their defaults.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Main_Current_Detail {
	private int id;
	private String name;
	private double rate;
	private String notice;
	private String extraNotice;
	private int status;
	private String availableInvestMoney;
	private String investNums;
	/**
	 * startRateTime is kept as raw text; no date parsing happens here.
	 */
	private String startRateTime;
	private String receivedWay;
	private String investCondition;
	private int type;
	private String guaranteeMeasure;
	private ArrayList<Entity_Profit> sevenDayProfitRate;
	
	private ArrayList<Entity_Sell_Time> sellTime ;
	private String sellNotice;
	
	
	public Entity_Main_Current_Detail(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			// id, name and rate come first, so if any of them is missing nothing else is parsed
			// and every String and list field stays null.
			this.id = json.getInt("id");
			this.name = json.getString("name");
			this.rate = json.getDouble("rate");
			this.notice = json.optString("notice");
			this.extraNotice = json.optString("extraNotice");
			// optInt returns 0 when status is absent or not numeric, so 0 here does not
			// distinguish a missing key from a real zero status.
			this.status = json.optInt("status");
			this.availableInvestMoney = json.optString("availableInvestMoney");
			this.investNums = json.optString("investNums");
			this.startRateTime = json.optString("startRateTime");
			this.receivedWay = json.optString("receivedWay");
			this.investCondition = json.optString("investCondition");
			// type is the last required key. With no "type", notice through investCondition are
			// already set, but guaranteeMeasure, sevenDayProfitRate, sellTime and sellNotice
			// remain null and type remains 0.
			this.type = json.getInt("type");
			this.guaranteeMeasure = json.optString("guaranteeMeasure");
			// Both list values are handed to the AppTools parsers as text; an absent key passes an
			// empty string.
			this.sevenDayProfitRate = AppTools.getProfitList(json.optString("sevenDayProfitRate"));
			this.sellTime = AppTools.getSellTimeList(json.optString("sellTime"));
			this.sellNotice = json.optString("sellNotice");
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
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getExtraNotice() {
		return extraNotice;
	}
	public void setExtraNotice(String extraNotice) {
		this.extraNotice = extraNotice;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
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
	public String getStartRateTime() {
		return startRateTime;
	}
	public void setStartRateTime(String startRateTime) {
		this.startRateTime = startRateTime;
	}
	public String getReceivedWay() {
		return receivedWay;
	}
	public void setReceivedWay(String receivedWay) {
		this.receivedWay = receivedWay;
	}
	public String getInvestCondition() {
		return investCondition;
	}
	public void setInvestCondition(String investCondition) {
		this.investCondition = investCondition;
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


	public ArrayList<Entity_Profit> getSevenDayProfitRate() {
		return sevenDayProfitRate;
	}


	public void setSevenDayProfitRate(ArrayList<Entity_Profit> sevenDayProfitRate) {
		this.sevenDayProfitRate = sevenDayProfitRate;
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
}

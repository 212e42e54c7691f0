/*
 * Carries the full detail of one home-page project, decoded from a JSON object string in its only
 * constructor and marked Serializable so instances can go through Java serialization. The required
 * keys are id, name, totalRate, collateralType, type, status, rate, activity_add_day and
 * is_activity. Other strings use optString, progress uses optDouble, and sellTime is converted by
 * AppTools.getSellTimeList. A JSONException is printed rather than thrown, so the fields after the
 * failing key keep null or 0.
 */
package com.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/**
 * 首页项目详情
 * 
 * @className：Entity_Main_Regular_Detail
 */
public class Entity_Main_Regular_Detail implements Serializable{
	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private double totalRate;
	private int cycle;
	private String totalMoney;
	private double progress;
	private String notice;
	private int collateralType;
	private String availableInvestMoney;
	private String investNums;
	private String startRateTime;
	private String endTime;
	private String receivedWay;
	private String investCondition;
	private int type;
	private int status;
	/**
	 * rate and totalRate come from separate keys, and nothing here derives one from the other.
	 */
	private double rate;
	private String activity_add_rate;
	private int activity_add_day;
	private int is_activity;
	private String receivedTime;
	private String guaranteeMeasure;
	/**
	 * Serializing this object also serializes this list, which needs its elements to be
	 * serializable or writing fails with NotSerializableException.
	 */
	private ArrayList<Entity_Sell_Time> sellTime;
	private String sellNotice;
	private String tag;
	/**
	 * Required and optional keys are interleaved, so where parsing stops decides what survives.
	 * For example, without activity_add_day every field through activity_add_rate is set, while
	 * is_activity stays 0 and receivedTime, guaranteeMeasure, sellTime, sellNotice and tag stay
	 * null.
	 */
	public Entity_Main_Regular_Detail(String json) {
		super();
		try {
			JSONObject j=new JSONObject(json);
			this.id=j.getInt("id");
			this.name=j.getString("name");
			this.totalRate=j.getDouble("totalRate");
			this.cycle=j.optInt("cycle");
			this.totalMoney=j.optString("totalMoney");
			// optDouble returns NaN, not 0, when progress is absent or not numeric. So progress
			// reads as NaN for such a payload, whereas a failure on an earlier required key leaves
			// it at 0.0.
			this.progress=j.optDouble("progress");
			this.notice=j.optString("notice");
			this.collateralType=j.getInt("collateralType");
			this.availableInvestMoney=j.optString("availableInvestMoney");
			this.investNums=j.optString("investNums");
			this.startRateTime=j.optString("startRateTime");
			this.endTime=j.optString("endTime");
			this.receivedWay=j.optString("receivedWay");
			this.investCondition=j.optString("investCondition");
			this.type=j.getInt("type");
			this.status=j.getInt("status");
			this.rate=j.getDouble("rate");
			// activity_add_rate is kept as a string and may be empty, while its companion
			// activity_add_day is a required int read through getInt.
			this.activity_add_rate=j.optString("activity_add_rate");
			this.activity_add_day=j.getInt("activity_add_day");
			this.is_activity=j.getInt("is_activity");
			this.receivedTime=j.optString("receivedTime");
			this.guaranteeMeasure=j.optString("guaranteeMeasure");
			this.sellTime=AppTools.getSellTimeList(j.optString("sellTime"));
			this.sellNotice=j.optString("sellNotice");
			this.tag=j.optString("tag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getReceivedTime() {
		return receivedTime;
	}
	
	public void setReceivedTime(String receivedTime) {
		this.receivedTime = receivedTime;
	}
	public int getIs_activity() {
		return is_activity;
	}

	public void setIs_activity(int is_activity) {
		this.is_activity = is_activity;
	}

	public int getActivity_add_day() {
		return activity_add_day;
	}

	public void setActivity_add_day(int activity_add_day) {
		this.activity_add_day = activity_add_day;
	}

	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public String getActivity_add_rate() {
		return activity_add_rate;
	}
	public void setActivity_add_rate(String activity_add_rate) {
		this.activity_add_rate = activity_add_rate;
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
	public double getTotalRate() {
		return totalRate;
	}
	public void setTotalRate(double totalRate) {
		this.totalRate = totalRate;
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
	public double getProgress() {
		return progress;
	}
	public void setProgress(double progress) {
		this.progress = progress;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public int getCollateralType() {
		return collateralType;
	}
	public void setCollateralType(int collateralType) {
		this.collateralType = collateralType;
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
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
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
	public String getSellNotice() {
		return sellNotice;
	}
	public void setSellNotice(String sellNotice) {
		this.sellNotice = sellNotice;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	
}

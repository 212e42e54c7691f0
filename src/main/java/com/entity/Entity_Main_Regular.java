/*
 * Represents one project row in the home-page list, parsed from a JSON object string or created
 * empty by the no-argument constructor. The JSON constructor requires id, name, rate, type,
 * is_activity, progress, status and collateralType. It fills optional strings with optString and
 * converts sellTime through AppTools.getSellTimeList. A failure on a required key is printed and
 * leaves the remaining fields at null or 0.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/**
 * 首页项目列表
 * 
 * @className：Entity_Main_Regular
 */
public class Entity_Main_Regular {
	private int id;
	private String name;
	private double rate;
	private String activityAddRate;
	private String activityAddRateDay;
	private int cycle;
	private String totalMoney;
	private int type;
	private int is_activity;
	private double progress;
	private String tag;
	private int status;
	private String NoticeText;
	private int collateralType;
	private ArrayList<Entity_Sell_Time> sellTime;
	public Entity_Main_Regular() {
		super();
	}
	public Entity_Main_Regular(String json) {
		super();
		try {
			JSONObject j = new JSONObject(json);
			this.id=j.getInt("id");
			this.name=j.getString("name");
			this.rate=j.getDouble("rate");
			this.activityAddRate=j.optString("activityAddRate");
			this.activityAddRateDay=j.optString("activityAddRateDay");
			this.cycle=j.optInt("cycle");
			this.totalMoney=j.optString("totalMoney");
			this.type=j.getInt("type");
			// is_activity is required, unlike activityAddRate and activityAddRateDay, which read
			// as empty strings when absent. A missing is_activity leaves progress, tag, status,
			// NoticeText, collateralType and sellTime unset.
			this.is_activity=j.getInt("is_activity");
			this.progress=j.getDouble("progress");
			// The tag field is filled from the activityTag key, not from a key named tag, so
			// getTag and setTag act on that value.
			this.tag=j.optString("activityTag");
			this.status=j.getInt("status");
			this.NoticeText=j.optString("NoticeText");
			// collateralType is read just before sellTime, so a payload lacking it leaves sellTime
			// null even when sell-time data is present.
			this.collateralType=j.getInt("collateralType");
			this.sellTime=AppTools.getSellTimeList(j.optString("sellTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getNoticeText() {
		return NoticeText;
	}
	/**
	 * Assigns the capitalised NoticeText field without a this qualifier, which works because the
	 * parameter name differs in case.
	 */
	public void setNoticeText(String noticeText) {
		NoticeText = noticeText;
	}
	public int getIs_activity() {
		return is_activity;
	}
	public void setIs_activity(int is_activity) {
		this.is_activity = is_activity;
	}
	
	public String getActivityAddRateDay() {
		return activityAddRateDay;
	}
	public void setActivityAddRateDay(String activityAddRateDay) {
		this.activityAddRateDay = activityAddRateDay;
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
	public double getProgress() {
		return progress;
	}
	public void setProgress(double progress) {
		this.progress = progress;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public int getCollateralType() {
		return collateralType;
	}
	public void setCollateralType(int collateralType) {
		this.collateralType = collateralType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public ArrayList<Entity_Sell_Time> getSellTime() {
		return sellTime;
	}
	public void setSellTime(ArrayList<Entity_Sell_Time> sellTime) {
		this.sellTime = sellTime;
	}
	
}

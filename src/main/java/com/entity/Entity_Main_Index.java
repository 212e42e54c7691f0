/*
 * Holds the home-screen summary parsed from a JSON object string: six figures kept as text, a
 * banner list built by AppTools.getBannerList, and a message count. Every text field and the
 * banner value use getString, so any missing key throws JSONException, which is printed and
 * swallowed.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Main_Index {
	private String platformWorth;
	private String todayExtra;
	private String totalInvest;
	private String yesterDayProfit;
	private String totalProfit;
	private String totalAssets;
	private ArrayList<Entity_Main_Index_Banner> bannerInfo;
	private int messageNum;
	
	public Entity_Main_Index(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			// Keys are read in order. If "totalProfit" is missing, platformWorth through
			// yesterDayProfit are set, while totalProfit, totalAssets and bannerInfo stay null and
			// messageNum stays 0.
			this.platformWorth = json.getString("platformWorth");
			this.todayExtra = json.getString("todayExtra");
			this.totalInvest = json.getString("totalInvest");
			this.yesterDayProfit = json.getString("yesterDayProfit");
			this.totalProfit = json.getString("totalProfit");
			this.totalAssets = json.getString("totalAssets");
			// Because getString is used here, a missing "bannerInfo" aborts parsing, whereas
			// Entity_Main_Index_New reads the same key with optString.
			this.bannerInfo = AppTools.getBannerList(json.getString("bannerInfo"));
			// messageNum is the only optional key and defaults to 0.
			this.messageNum = json.optInt("messageNum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getPlatformWorth() {
		return platformWorth;
	}
	public void setPlatformWorth(String platformWorth) {
		this.platformWorth = platformWorth;
	}
	public String getTodayExtra() {
		return todayExtra;
	}
	public void setTodayExtra(String todayExtra) {
		this.todayExtra = todayExtra;
	}
	public String getTotalInvest() {
		return totalInvest;
	}
	public void setTotalInvest(String totalInvest) {
		this.totalInvest = totalInvest;
	}
	public String getYesterDayProfit() {
		return yesterDayProfit;
	}
	public void setYesterDayProfit(String yesterDayProfit) {
		this.yesterDayProfit = yesterDayProfit;
	}
	public String getTotalProfit() {
		return totalProfit;
	}
	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}
	public String getTotalAssets() {
		return totalAssets;
	}
	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}

	public ArrayList<Entity_Main_Index_Banner> getBannerInfo() {
		return bannerInfo;
	}


	public void setBannerInfo(ArrayList<Entity_Main_Index_Banner> bannerInfo) {
		this.bannerInfo = bannerInfo;
	}


	public int getMessageNum() {
		return messageNum;
	}


	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

}

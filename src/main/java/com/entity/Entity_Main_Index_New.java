/*
 * Holds the newer home-screen payload parsed from a JSON object string: platform totals and
 * commission text, a message count, and four nested lists built by AppTools parsers for notices,
 * banners, seven-day profit entries and recommended loans. Every key uses an opt lookup, so a
 * missing key gives an empty string or 0 and never stops the sequence. If jsonString itself cannot
 * be parsed, the caught exception leaves every field null and messageNum 0.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Main_Index_New {
	private String platInvestMoney;//总投资金额
	/**
	 * platMakeMoney, totalProfit, commissionUrl and commissionTitle are stored as the raw text of
	 * their keys.
	 */
	private String platMakeMoney;
	private String commissionUrl;
	private String totalProfit;
	private String commissionTitle;
	private int messageNum;
	private ArrayList<Entity_Main_Index_Notice> noticeInfo;
	private ArrayList<Entity_Main_Index_Banner> bannerInfo;
	private ArrayList<Entity_Main_Profit> sevenDayProfit;
	private ArrayList<Entity_Main_Recommend_New> recommendLoan;

	public Entity_Main_Index_New(String jsonString){
		try {
			JSONObject json = new JSONObject(jsonString);
			this.platInvestMoney = json.optString("platInvestMoney");
			this.totalProfit = json.optString("totalProfit");
			this.platMakeMoney = json.optString("platMakeMoney");
			this.commissionUrl = json.optString("commissionUrl");
			// messageNum is 0 both when the key is absent and when its value is not numeric.
			this.messageNum = json.optInt("messageNum");
			this.commissionTitle =json.optString("commissionTitle");
			// Each list value is passed to its AppTools parser as text, and an absent key passes
			// an empty string.
			this.noticeInfo = AppTools.getNoticeList(json.optString("noticeInfo"));
			this.bannerInfo = AppTools.getBannerList(json.optString("bannerInfo"));
			this.sevenDayProfit = AppTools.getMainProfitList(json.optString("sevenDayProfit"));
			// Lists are assigned in the order notices, banners, profit, recommendations, so if one
			// parser throws, the later list fields are never assigned.
			this.recommendLoan =  AppTools.getLoanRecommentListnew(json.optString("recommendLoan"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getPlatInvestMoney() {
		return platInvestMoney;
	}
	public void setPlatInvestMoney(String platInvestMoney) {
		this.platInvestMoney = platInvestMoney;
	}

	public String getPlatMakeMoney() {
		return platMakeMoney;
	}

	public void setPlatMakeMoney(String platMakeMoney) {
		this.platMakeMoney = platMakeMoney;
	}
	public String getTotalProfit() {
		return totalProfit;
	}
	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getCommissionUrl() {
		return commissionUrl;
	}


	public void setCommissionUrl(String commissionUrl) {
		this.commissionUrl = commissionUrl;
	}


	public int getMessageNum() {
		return messageNum;
	}


	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}


	public ArrayList<Entity_Main_Index_Notice> getNoticeInfo() {
		return noticeInfo;
	}


	public void setNoticeInfo(ArrayList<Entity_Main_Index_Notice> noticeInfo) {
		this.noticeInfo = noticeInfo;
	}


	public ArrayList<Entity_Main_Index_Banner> getBannerInfo() {
		return bannerInfo;
	}


	public void setBannerInfo(ArrayList<Entity_Main_Index_Banner> bannerInfo) {
		this.bannerInfo = bannerInfo;
	}


	public ArrayList<Entity_Main_Profit> getSevenDayProfit() {
		return sevenDayProfit;
	}


	public void setSevenDayProfit(ArrayList<Entity_Main_Profit> sevenDayProfit) {
		this.sevenDayProfit = sevenDayProfit;
	}


	public ArrayList<Entity_Main_Recommend_New> getRecommendLoan() {
		return recommendLoan;
	}


	public void setRecommendLoan(ArrayList<Entity_Main_Recommend_New> recommendLoan) {
		this.recommendLoan = recommendLoan;
	}

	public String getCommissionTitle() {
		return commissionTitle;
	}

	public void setCommissionTitle(String commissionTitle) {
		this.commissionTitle = commissionTitle;
	}
	
}

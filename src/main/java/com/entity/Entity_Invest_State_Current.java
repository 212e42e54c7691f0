/*
 * Maps one JSON object to an entry with an id, name, profit, held amount, rate, status text and
 * image type, exposed through getters and setters.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Current {
	private int investId;
	private String name;
	private String investProfit;
	private String holdMoney;// 持有本金
	private String rate;// 利率
	private String status;// 状态
	private int imgtype;

	/**
	 * investId, name and imgtype are required. Because imgtype is read last, its absence leaves
	 * every other field filled. A missing name, however, leaves investProfit, holdMoney, rate and
	 * status null instead of the empty string optString would give.
	 */
	public Entity_Invest_State_Current(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			investId = jsobj.getInt("investId");
			name = jsobj.getString("name");
			investProfit = jsobj.optString("investProfit");
			holdMoney = jsobj.optString("holdMoney");
			rate = jsobj.optString("rate");
			status = jsobj.optString("status");
			imgtype = jsobj.getInt("imgtype");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getImgtype() {
		return imgtype;
	}

	public void setImgtype(int imgtype) {
		this.imgtype = imgtype;
	}

	public String getHoldMoney() {
		return holdMoney;
	}

	public void setHoldMoney(String holdMoney) {
		this.holdMoney = holdMoney;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getInvestId() {
		return investId;
	}

	public void setInvestId(int investId) {
		this.investId = investId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvestProfit() {
		return investProfit;
	}

	public void setInvestProfit(String investProfit) {
		this.investProfit = investProfit;
	}

}

/*
 * Carries one listed item parsed from JSON: an id, a name, a total rate, a cycle in days, profit,
 * amounts, progress, end time, image type, an optional add-on rate and days, and an activity flag.
 * The constructor fills these fields and the getters and setters read or replace them.
 */
package com.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_State_Regular implements Serializable {
	/**
	 * The class implements Serializable with serialVersionUID fixed at 1, so serialized instances
	 * are matched against this class by that constant instead of a computed one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * invest_money, money and finish_date are not read by the constructor; they stay null unless a
	 * setter fills them.
	 */
	private	String invest_money;
	private String money;
	private String finish_date;

	private int invest_id;// 投资id
	private String loan_name;// 投资标名称
	/**
	 * Filled from the JSON key totalRate, with a capital R, while the field and its getter and
	 * setter use totalrate.
	 */
	private String totalrate;// 预计年化收益
	private int cycle;// 理财天数
	private String profit;// 推荐收益
	private String totalMoney;
	private String investMoney;
	private String progress;// 投资进度
	private String endTime;
	private int imgtype;
	private String addRate;
	private String addDay;
	private int is_activity;
	/**
	 * Every key except addRate and addDay is required through getInt or getString. The first missing one stops parsing and
	 * leaves all later fields 0 or null, with no exception reaching the caller.
	 */
	public Entity_Invest_State_Regular(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			invest_id = jsobj.getInt("invest_id");
			loan_name = jsobj.getString("loan_name");
			totalrate = jsobj.getString("totalRate");
			cycle = jsobj.getInt("cycle");
			profit = jsobj.getString("profit");
			totalMoney = jsobj.getString("totalMoney");
			investMoney = jsobj.getString("investMoney");
			progress = jsobj.getString("progress");
			endTime = jsobj.getString("endTime");
			imgtype= jsobj.getInt("imgtype");
			// The null fallback makes an absent addRate or addDay null rather than the empty
			// string optString gives by default, so callers can test for null to detect a missing
			// add-on.
			addRate = jsobj.optString("addRate", null);
			addDay = jsobj.optString("addDay", null);
			// is_activity is read after the optional keys, so when only it is missing every other
			// field is filled and is_activity alone stays 0.
			is_activity=jsobj.getInt("is_activity");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getAddRate() {
		return addRate;
	}

	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}

	public String getAddDay() {
		return addDay;
	}

	public void setAddDay(String addDay) {
		this.addDay = addDay;
	}

	public int getImgtype() {
		return imgtype;
	}

	public void setImgtype(int imgtype) {
		this.imgtype = imgtype;
	}

	public int getIs_activity() {
		return is_activity;
	}

	
	public void setIs_activity(int is_activity) {
		this.is_activity = is_activity;
	}

	public int getInvest_id() {
		return invest_id;
	}

	public void setInvest_id(int invest_id) {
		this.invest_id = invest_id;
	}

	public String getLoan_name() {
		return loan_name;
	}

	public void setLoan_name(String loan_name) {
		this.loan_name = loan_name;
	}


	public String getTotalrate() {
		return totalrate;
	}

	public void setTotalrate(String totalrate) {
		this.totalrate = totalrate;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public String getInvest_money() {
		return invest_money;
	}

	public void setInvest_money(String invest_money) {
		this.invest_money = invest_money;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getFinish_date() {
		return finish_date;
	}

	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}
	
	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}

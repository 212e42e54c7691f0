/*
 * Turns an auto-bid settings JSON response into a mutable holder. Every key is read with the
 * lenient opt* accessors, so an absent key becomes 0 or an empty string instead of stopping the
 * parse. Each of the four option categories (rate, project, period, money) arrives as two string
 * lists built by AppTools.getListString from the key's raw text: one of display names and one of
 * values. The four *_user strings hold the user's own setting for the same categories. The getters
 * and setters only expose or replace the fields, with no checks.
 */
package com.entity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

/** 自动投标设置 **/
public class Entity_AutoBid {
	private int auto_bid_status;	//自动投标状态
	private String reserved_money;//金额 -可用余额
	private List<String> loan_rate_name;//标名利率
	private List<String> loan_project_name;//标类型名称
	private List<String> loan_period_name;//标期限
	private List<String> loan_money_name;//标金额名称
	
	/**
	 * Each *_value list is read from the key beside its *_name list, and the class itself does not
	 * check that a pair matches in length or order.
	 */
	private List<String> loan_rate_value;//标的利率值
	private List<String> loan_project_value;//标的类型值
	private List<String> loan_period_value;//标的期限值
	private List<String> loan_money_value;//标的金额值
	
	private String loan_project_user;//用户标对名称
	private String loan_rate_user;//用户标利率
	private String loan_period_user;//用户标期限
	private String loan_money_user;//用户标金额

	/**
	 * Because opt* never throws, only a malformed document reaches the catch. In that case every
	 * field keeps its default (0 for the status, null for the strings and lists) and the error is
	 * only printed, so a failed parse is visible to callers only through those nulls.
	 */
	public Entity_AutoBid(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optInt gives 0 when the key is missing or not numeric, so 0 also stands for an
			// absent status.
			auto_bid_status = jsonObject.optInt("auto_bid_status");
			reserved_money = jsonObject.optString("reserved_money");
			// optString gives an empty string for an absent key, so AppTools.getListString
			// receives "" rather than null in that case.
			loan_rate_name = AppTools.getListString(jsonObject.optString("loan_rate_name"));
			loan_project_name = AppTools.getListString(jsonObject.optString("loan_project_name"));
			loan_period_name = AppTools.getListString(jsonObject.optString("loan_period_name"));
			loan_money_name = AppTools.getListString(jsonObject.optString("loan_money_name"));
			
			loan_rate_value = AppTools.getListString(jsonObject.optString("loan_rate_value"));
			loan_project_value = AppTools.getListString(jsonObject.optString("loan_project_value"));
			loan_period_value = AppTools.getListString(jsonObject.optString("loan_period_value"));
			loan_money_value = AppTools.getListString(jsonObject.optString("loan_money_value"));
			
			// These four stay as plain strings and are empty when their key is absent.
			loan_project_user = jsonObject.optString("loan_project_user");
			loan_rate_user = jsonObject.optString("loan_rate_user");
			loan_period_user = jsonObject.optString("loan_period_user");
			loan_money_user = jsonObject.optString("loan_money_user");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<String> getLoan_project_value() {
		return loan_project_value;
	}

	public void setLoan_project_value(List<String> loan_project_value) {
		this.loan_project_value = loan_project_value;
	}

	public List<String> getLoan_rate_value() {
		return loan_rate_value;
	}

	public void setLoan_rate_value(List<String> loan_rate_value) {
		this.loan_rate_value = loan_rate_value;
	}

	public List<String> getLoan_period_value() {
		return loan_period_value;
	}

	public void setLoan_period_value(List<String> loan_period_value) {
		this.loan_period_value = loan_period_value;
	}

	public List<String> getLoan_money_value() {
		return loan_money_value;
	}

	public void setLoan_money_value(List<String> loan_money_value) {
		this.loan_money_value = loan_money_value;
	}

	public List<String> getLoan_project_name() {
		return loan_project_name;
	}

	public void setLoan_project_name(List<String> loan_project_name) {
		this.loan_project_name = loan_project_name;
	}

	public List<String> getLoan_rate_name() {
		return loan_rate_name;
	}

	public void setLoan_rate_name(List<String> loan_rate_name) {
		this.loan_rate_name = loan_rate_name;
	}

	public List<String> getLoan_period_name() {
		return loan_period_name;
	}

	public void setLoan_period_name(List<String> loan_period_name) {
		this.loan_period_name = loan_period_name;
	}

	public List<String> getLoan_money_name() {
		return loan_money_name;
	}

	public void setLoan_money_name(List<String> loan_money_name) {
		this.loan_money_name = loan_money_name;
	}

	public String getReserved_money() {
		return reserved_money;
	}

	public void setReserved_money(String reserved_money) {
		this.reserved_money = reserved_money;
	}

	public int getAuto_bid_status() {
		return auto_bid_status;
	}

	public void setAuto_bid_status(int auto_bid_status) {
		this.auto_bid_status = auto_bid_status;
	}

	public String getLoan_project_user() {
		return loan_project_user;
	}

	public void setLoan_project_user(String loan_project_user) {
		this.loan_project_user = loan_project_user;
	}

	public String getLoan_rate_user() {
		return loan_rate_user;
	}

	public void setLoan_rate_user(String loan_rate_user) {
		this.loan_rate_user = loan_rate_user;
	}

	public String getLoan_period_user() {
		return loan_period_user;
	}

	public void setLoan_period_user(String loan_period_user) {
		this.loan_period_user = loan_period_user;
	}

	public String getLoan_money_user() {
		return loan_money_user;
	}

	public void setLoan_money_user(String loan_money_user) {
		this.loan_money_user = loan_money_user;
	}
	
	
}

/*
 * Holds one cash-coupon gift parsed from a JSON object, and is Serializable so the whole object
 * can be written and read back. It follows the same pattern as Entity_Gift_AddRate but reads money
 * in place of days and rate. All thirteen keys are read strictly with get* accessors.
 */
package com.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抵现券类
 */
public class Entity_Gift_Coupon implements Serializable{
	/**
	 * Kept at 10001L, distinct from the boost class's 10002L. Altering it makes Java
	 * deserialization of instances written under the old value fail.
	 */
	private static final long serialVersionUID = 10001L;
	private int id;
	private int type;
	private String name;
	private int status;//状态 0未激活，1.未使用2.冻结 3.使用成功 4.使用失败 5.已下线 6.已过期
	private double money;
	private String useCondition;
	private int limitMoney;
	private String getSource;
	private int getSourceType;
	private String receivedTime;
	private String overdueTime;
	private String platform;
	private String loanType;
	
	/**
	 * Parsing stops at the first missing key, and the JSONException is printed and swallowed. For
	 * example, without "money", id through status are set, money stays 0.0, limitMoney and
	 * getSourceType stay 0, and the strings after it stay null.
	 */
	public Entity_Gift_Coupon(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			id = jsonObject.getInt("id");
			type = jsonObject.getInt("type");
			name = jsonObject.getString("name");
			status = jsonObject.getInt("status");
			money = jsonObject.getDouble("money");
			useCondition = jsonObject.getString("useCondition");
			limitMoney = jsonObject.getInt("limitMoney");
			getSource = jsonObject.getString("getSource");
			getSourceType = jsonObject.getInt("getSourceType");
			receivedTime = jsonObject.getString("receivedTime");
			overdueTime = jsonObject.getString("overdueTime");
			platform = jsonObject.getString("platform");
			loanType = jsonObject.getString("loanType");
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public double getMoney() {
		return money;
	}
	/**
	 * The parameter is an int, so a value set here reaches the double field as a whole number
	 * only.
	 */
	public void setMoney(int money) {
		this.money = money;
	}
	public String getUseCondition() {
		return useCondition;
	}
	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}
	public int getLimitMoney() {
		return limitMoney;
	}
	public void setLimitMoney(int limitMoney) {
		this.limitMoney = limitMoney;
	}
	public String getGetSource() {
		return getSource;
	}
	public void setGetSource(String getSource) {
		this.getSource = getSource;
	}
	public int getGetSourceType() {
		return getSourceType;
	}
	public void setGetSourceType(int getSourceType) {
		this.getSourceType = getSourceType;
	}
	public String getReceivedTime() {
		return receivedTime;
	}
	public void setReceivedTime(String receivedTime) {
		this.receivedTime = receivedTime;
	}
	public String getOverdueTime() {
		return overdueTime;
	}
	public void setOverdueTime(String overdueTime) {
		this.overdueTime = overdueTime;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	
	
}

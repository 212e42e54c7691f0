/*
 * Holds one interest-rate-boost gift parsed from a JSON object, and is Serializable so the whole
 * object can be written and read back. All fourteen values are read with the strict get* accessors
 * in declaration order, and the getters and setters expose them unchanged.
 */
package com.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加息券类
 */
public class Entity_Gift_AddRate implements Serializable{
	/**
	 * Fixed at 10002L so serialized instances still match this class after recompiling. Changing
	 * it makes Java deserialization of instances written under the old value fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 10002L;
	private int id;//数据库标识id
	private int type;//券类型 1：0门槛抵现金券，2.有门槛抵现金券3.加息券
	private String name;//券名；
	private int status;//状态 0未激活，1.未使用2.冻结 3.使用成功 4.使用失败 5.已下线 6.已过期
	private int days;	
	private double rate;
	private String useCondition;
	private int limitMoney;
	private String getSource;
	private int getSourceType;
	private String receivedTime;
	private String overdueTime;
	private String platform;
	private String loanType;
	/**
	 * A missing or wrongly typed key throws partway through, and the exception is printed and
	 * swallowed, so the object comes back half filled. For example, with no "rate" key, id through
	 * days are set while rate stays 0.0, limitMoney and getSourceType stay 0, and the remaining
	 * strings stay null.
	 */
	public Entity_Gift_AddRate(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			id = jsonObject.getInt("id");
			type = jsonObject.getInt("type");
			name = jsonObject.getString("name");
			status = jsonObject.getInt("status");
			days = jsonObject.getInt("days");
			// getDouble throws when the key is absent, unlike the optDouble used by
			// Entity_Gift_Common, which yields NaN instead.
			rate = jsonObject.getDouble("rate");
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
	public int getDays() {
		return days;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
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

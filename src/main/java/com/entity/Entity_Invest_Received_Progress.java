/*
 * Plain holder with no parsing: the caller fills it through setters, and any field never set reads
 * as null. Every field is a string, so status and type are kept as the caller's text rather than
 * as numbers.
 */
package com.entity;

/** One instalment of a loan's repayment plan, filled by the caller. */
public class Entity_Invest_Received_Progress {
	private String id;
	private String time;
	private String money;
	private String status;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

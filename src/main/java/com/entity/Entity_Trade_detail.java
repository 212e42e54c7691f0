/*
 * Holds one account transaction as six plain strings that the caller sets and reads through
 * getters and setters. Nothing is parsed or checked, so each field stays null until its setter
 * runs, and money and time keep whatever text form the caller gives them.
 */
package com.entity;

/** One transaction of the user's account, filled by the caller. */
public class Entity_Trade_detail {
	private String tradeId;
	private String title;
	private String time;
	private String money;
	private String direction;
	private String notice;

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}

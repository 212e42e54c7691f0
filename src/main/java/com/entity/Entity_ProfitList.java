/*
 * Plain holder filled through setters. AdapterAccumulateCurrent reads its time and money; the id
 * and title are set the same way, and any unset field reads as null.
 */
package com.entity;

/** One accumulated-profit entry, filled by the caller. */
public class Entity_ProfitList {
	private String id;
	private String time;
	private String money;
	private String title;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Plain holder filled through setters, which ProjectDetailInvestmentRecordAdapter reads to draw
 * one row. platform and bidType are ints that default to 0 when unset, which that adapter draws as
 * a mobile investment without the auto-bid tag.
 */
package com.entity;

/** One investment made in a loan, filled by the caller. */
public class Entity_Invest_Record {
	private String phone;
	private String time;
	private String money;
	private int platform;
	private int bidType;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getBidType() {
		return bidType;
	}

	public void setBidType(int bidType) {
		this.bidType = bidType;
	}
}

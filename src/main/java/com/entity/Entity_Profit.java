package com.entity;

/** One point of a seven-day profit-rate chart: the date label and its rate. */
public class Entity_Profit {
	private String date;
	private double rate;

	public Entity_Profit(String date, double rate) {
		this.date = date;
		this.rate = rate;
	}

	public String getDate() {
		return date;
	}

	public double getRate() {
		return rate;
	}
}

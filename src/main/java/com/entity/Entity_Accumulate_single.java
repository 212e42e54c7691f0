package com.entity;

/** One dated amount of the pocket-money list. */
public class Entity_Accumulate_single {
	private String date;
	private String number;

	public String getDate() {
		return date;
	}

	public String getNumber() {
		return number;
	}
}

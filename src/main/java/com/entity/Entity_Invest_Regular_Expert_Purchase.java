/*
 * Holds the data of one purchase parsed from a JSON object: time and amount strings, cycle and
 * rate, a maximum amount, and a status and reward for each of first, highest and last. Fields and
 * their getters and setters are interleaved in the class, but all values come from the single
 * constructor.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Invest_Regular_Expert_Purchase {
	private String time;
	private String money;
	public String getAvailable_money() {
		return available_money;
	}

	public void setAvailable_money(String available_money) {
		this.available_money = available_money;
	}

	private String available_money;
	private int cycle;
	private int rate;
	public double getMax_money() {
		return max_money;
	}

	public void setMax_money(double max_money) {
		this.max_money = max_money;
	}

	//这个用于最多能买的数量
	private double max_money;
	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	private int first_status;
	private String first_reward;

	private int highest_status;
	private String highest_reward;

	private int last_status;
	private String last_reward;

	/**
	 * cycle, rate and the three status values are required ints, while the strings and max_money
	 * are optional. A missing cycle stops parsing with time, money and available_money already
	 * set, and everything after stays 0 or null.
	 */
	public Entity_Invest_Regular_Expert_Purchase(String json) {
		try {
			JSONObject object = new JSONObject(json);
			time = object.optString("time");
			money = object.optString("money");
			available_money=object.optString("available_money");
			cycle=object.getInt("cycle");
			rate=object.getInt("rate");
			first_status = object.getInt("first_status");
			first_reward = object.optString("first_reward");
			// optDouble gives NaN for an absent key, so max_money is NaN rather than 0 when only
			// that key is missing. It stays 0.0 only when parsing stopped earlier, such as at a
			// missing first_status.
			max_money=object.optDouble("max_money");

			highest_status = object.getInt("highest_status");
			highest_reward = object.optString("highest_reward");
			last_status = object.getInt("last_status");
			last_reward = object.optString("last_reward");
		} catch (JSONException e) {
			e.printStackTrace();
		}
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

	public int getFirst_status() {
		return first_status;
	}

	public void setFirst_status(int first_status) {
		this.first_status = first_status;
	}

	public String getFirst_reward() {
		return first_reward;
	}

	public void setFirst_reward(String first_reward) {
		this.first_reward = first_reward;
	}

	public int getHighest_status() {
		return highest_status;
	}

	public void setHighest_status(int highest_status) {
		this.highest_status = highest_status;
	}

	public String getHighest_reward() {
		return highest_reward;
	}

	public void setHighest_reward(String highest_reward) {
		this.highest_reward = highest_reward;
	}

	public int getLast_status() {
		return last_status;
	}

	public void setLast_status(int last_status) {
		this.last_status = last_status;
	}

	public String getLast_reward() {
		return last_reward;
	}

	public void setLast_reward(String last_reward) {
		this.last_reward = last_reward;
	}

}

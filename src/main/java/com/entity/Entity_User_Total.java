/*
 * Holds five account amount strings (total, current, regular, balance and frozen), parsed from a
 * JSON response with getString, so every key is required.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_User_Total {
	private String totalAmount;
	private String currentAmount;
	private String regularAmount;
	private String balance;
	private String frozenAmount;

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCurrentAmount() {
		return currentAmount;
	}

	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}

	public String getRegularAmount() {
		return regularAmount;
	}

	public void setRegularAmount(String regularAmount) {
		this.regularAmount = regularAmount;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFrozenAmount() {
		return frozenAmount;
	}

	public void setFrozenAmount(String frozenAmount) {
		this.frozenAmount = frozenAmount;
	}

	public Entity_User_Total(String response) {
		try {
			JSONObject j = new JSONObject(response);
			// Keys are read in this order and the first missing one stops parsing. For example,
			// without "balance" the first three are set while balance and frozenAmount stay null;
			// the exception is only printed.
			totalAmount = j.getString("totalAmount");
			currentAmount = j.getString("currentAmount");
			regularAmount = j.getString("regularAmount");
			balance = j.getString("balance");
			frozenAmount = j.getString("frozenAmount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Parses an extra-income summary response into five string fields and a list of
 * Entity_ExtraIncomeItem built by AppTools.getExtraIncomeList. Every key is read with the strict
 * get* accessors, so the document must carry all six keys.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_ExtraIncome {
	private String expectExtraIncom;
	private String yesterDayExtraIncome;
	private String totalExtraIncome;
	private String totalHits;
	private String registerNums;
	private ArrayList<Entity_ExtraIncomeItem> extraIncomeList;
	
	
	/**
	 * Fields are filled in the order written. On a missing key the JSONException skips the rest,
	 * is printed and is swallowed, so earlier fields hold values while later ones stay null. For
	 * example, a response without totalHits leaves totalHits, registerNums and extraIncomeList
	 * null.
	 */
	public Entity_ExtraIncome(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			expectExtraIncom = jsonObject.getString("expectExtraIncom");
			yesterDayExtraIncome = jsonObject.getString("yesterDayExtraIncome");
			totalExtraIncome = jsonObject.getString("totalExtraIncome");
			totalHits = jsonObject.getString("totalHits");
			registerNums = jsonObject.getString("registerNums");
			// The list is handed over as the key's string value and parsed again inside AppTools.
			extraIncomeList = AppTools.getExtraIncomeList(jsonObject.getString("extraIncomeList"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getExpectExtraIncom() {
		return expectExtraIncom;
	}

	public void setExpectExtraIncom(String expectExtraIncom) {
		this.expectExtraIncom = expectExtraIncom;
	}

	public String getYesterDayExtraIncome() {
		return yesterDayExtraIncome;
	}

	public void setYesterDayExtraIncome(String yesterDayExtraIncome) {
		this.yesterDayExtraIncome = yesterDayExtraIncome;
	}

	public String getTotalExtraIncome() {
		return totalExtraIncome;
	}

	public void setTotalExtraIncome(String totalExtraIncome) {
		this.totalExtraIncome = totalExtraIncome;
	}

	public String getTotalHits() {
		return totalHits;
	}

	public void setTotalHits(String totalHits) {
		this.totalHits = totalHits;
	}

	public String getRegisterNums() {
		return registerNums;
	}

	public void setRegisterNums(String registerNums) {
		this.registerNums = registerNums;
	}

	public ArrayList<Entity_ExtraIncomeItem> getExtraIncomeList() {
		return extraIncomeList;
	}

	public void setExtraIncomeList(ArrayList<Entity_ExtraIncomeItem> extraIncomeList) {
		this.extraIncomeList = extraIncomeList;
	}
	
}

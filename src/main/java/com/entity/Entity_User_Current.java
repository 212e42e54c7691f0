/*
 * Holds a user's current-deposit summary, parsed from a JSON response. It covers yesterday's and
 * total profit, the held and redeemable amounts, a redemption status, the loan id and type, and a
 * seven-day profit list. Every key is read optionally, so absent strings become "" and absent
 * numbers 0.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_User_Current {

	private String yesterDayProfit;// :"10.00"//昨日收益,
	private String totalProfit;// :"1500.00"//累计收益
	private String holdCurrent;// ："151321.81"//持有活期金额
	private String canRedemMoney;// : "2300.00", //可约金额,
	private int status;// :0/1，//0没赎回活期1赎回了
	private int loanId;// 用来赎回活期的 id
	private int loanType;
	private ArrayList<Entity_Profit> sevenDayProfit;

	public String getCanRedemMoney() {
		return canRedemMoney;
	}

	public void setCanRedemMoney(String canRedemMoney) {
		this.canRedemMoney = canRedemMoney;
	}

	public String getYesterDayProfit() {
		return yesterDayProfit;
	}

	public void setYesterDayProfit(String yesterDayProfit) {
		this.yesterDayProfit = yesterDayProfit;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getHoldCurrent() {
		return holdCurrent;
	}

	public void setHoldCurrent(String holdCurrent) {
		this.holdCurrent = holdCurrent;
	}

	public ArrayList<Entity_Profit> getSevenDayProfit() {
		return sevenDayProfit;
	}

	public void setSevenDayProfit(ArrayList<Entity_Profit> sevenDayProfit) {
		this.sevenDayProfit = sevenDayProfit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLoanId() {
		return loanId;
	}

	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}

	public int getLoanType() {
		return loanType;
	}

	public void setLoanType(int loanType) {
		this.loanType = loanType;
	}

	public Entity_User_Current(String response) {
		try {
			JSONObject j = new JSONObject(response);

			// The JSON key is "yesterdayProfit" with a lowercase d, unlike the field name.
			// Renaming either side breaks the match silently and leaves "".
			yesterDayProfit = j.optString("yesterdayProfit");
			totalProfit = j.optString("totalProfit");
			holdCurrent = j.optString("holdCurrent");
			status = j.optInt("status");
			loanId = j.optInt("loanId");
			loanType = j.optInt("loanType");
			canRedemMoney = j.optString("canRedemMoney");
			// optString turns the nested value back into its JSON text, which is what
			// AppTools.getProfitList receives; an absent key passes "" instead.
			sevenDayProfit = AppTools.getProfitList(j
					.optString("sevenDayProfit"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

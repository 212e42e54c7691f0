/*
 * Copies the fifteen fields of a recharge reply from one JSON object into strings, each read from
 * the key of the same name, and exposes them through getters. Nothing is checked or converted: the
 * amount, time, callback urls and signature are kept exactly as the text that optString returns.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The payment gateway form fields of a recharge (data of Finance_Recharge4jd). */
public class Entity_Recharge4jd {
	/**
	 * This is held as a string; if the reply carries a JSON object under that key, optString gives
	 * that object's JSON text.
	 */
	private String specifyInfoJson;
	private String tradeDescription;
	private String merchantNum;
	private String tradeNum;
	private String version;
	private String token;
	private String tradeTime;
	private String tradeAmount;
	private String tradeName;
	private String failCallbackUrl;
	private String successCallbackUrl;
	private String notifyUrl;
	private String currency;
	private String merchantSign;
	private String merchantRemark;

	public Entity_Recharge4jd(String jsonString) {
		try {
			// If the text is not a JSON object, the exception is printed and all fields stay null,
			// so every getter then returns null rather than an empty string.
			JSONObject json = new JSONObject(jsonString);
			this.specifyInfoJson = json.optString("specifyInfoJson");
			this.tradeDescription = json.optString("tradeDescription");
			this.merchantNum = json.optString("merchantNum");
			this.tradeNum = json.optString("tradeNum");
			this.version = json.optString("version");
			this.token = json.optString("token");
			this.tradeTime = json.optString("tradeTime");
			// A numeric amount such as 100.5 becomes the text "100.5", and a missing key becomes
			// an empty string.
			this.tradeAmount = json.optString("tradeAmount");
			this.tradeName = json.optString("tradeName");
			this.failCallbackUrl = json.optString("failCallbackUrl");
			this.successCallbackUrl = json.optString("successCallbackUrl");
			this.notifyUrl = json.optString("notifyUrl");
			this.currency = json.optString("currency");
			this.merchantSign = json.optString("merchantSign");
			this.merchantRemark = json.optString("merchantRemark");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSpecifyInfoJson() {
		return specifyInfoJson;
	}

	public String getTradeDescription() {
		return tradeDescription;
	}

	public String getMerchantNum() {
		return merchantNum;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public String getVersion() {
		return version;
	}

	public String getToken() {
		return token;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getFailCallbackUrl() {
		return failCallbackUrl;
	}

	public String getSuccessCallbackUrl() {
		return successCallbackUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getCurrency() {
		return currency;
	}

	public String getMerchantSign() {
		return merchantSign;
	}

	public String getMerchantRemark() {
		return merchantRemark;
	}
}

/*
 * Carries the parameters of a real-name verification request, all parsed from one JSON response
 * text. These include a merchant code, a token and a signature, the user's phone, name and ID
 * number, and the request, success, failure and notice URLs. The only constructor fills them in
 * declaration order with getString, and the accessors just read or replace single fields. Unlike
 * the optional reads in Entity_User, every key here is required.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_User_Certificate {
	private String merchantCode;// ： "1",
	private String realNameToken;
	/**
	 * An empty string, as in the sample value, is accepted; only an absent key fails.
	 */
	private String failReturnUrl;// :"",
	private String requestType;// : "2000",
	private String signature;// : "签名字符串",
	private String mobileNo;// 手机号码
	private String userName;// : "真实姓名",
	private String idNumber;// 身份证号
	private String userIdIdentity;// : "1",
	private String payType;// : "PRIVATE_DEBIT_B2B",
	private String requestId;// : "1234567890",
	private String requestUrl;
	private String successReturnUrl;
	private String noticeUrl;
	private String email;

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getRealNameToken() {
		return realNameToken;
	}

	public void setRealNameToken(String realNameToken) {
		this.realNameToken = realNameToken;
	}

	public String getFailReturnUrl() {
		return failReturnUrl;
	}

	public void setFailReturnUrl(String failReturnUrl) {
		this.failReturnUrl = failReturnUrl;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getUserIdIdentity() {
		return userIdIdentity;
	}

	public void setUserIdIdentity(String userIdIdentity) {
		this.userIdIdentity = userIdIdentity;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getSuccessReturnUrl() {
		return successReturnUrl;
	}

	public void setSuccessReturnUrl(String successReturnUrl) {
		this.successReturnUrl = successReturnUrl;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Each getString throws when its key is missing, so parsing stops at the first missing key.
	 * For example, with "signature" absent, merchantCode through requestType are set while
	 * signature and every later field stays null.
	 */
	public Entity_User_Certificate(String response) {
		try {
			JSONObject j = new JSONObject(response);
			merchantCode = j.getString("merchantCode");
			realNameToken = j.getString("realNameToken");
			failReturnUrl = j.getString("failReturnUrl");
			requestType = j.getString("requestType");
			signature = j.getString("signature");
			mobileNo = j.getString("mobileNo");
			userName = j.getString("userName");
			idNumber = j.getString("idNumber");
			userIdIdentity = j.getString("userIdIdentity");
			payType = j.getString("payType");
			requestId = j.getString("requestId");
			requestUrl = j.getString("requestUrl");
			successReturnUrl = j.getString("successReturnUrl");
			noticeUrl = j.getString("noticeUrl");
			email = j.getString("email");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

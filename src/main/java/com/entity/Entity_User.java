/*
 * Holds one user's account profile, verification flags and money totals, parsed from one JSON
 * response text. The only constructor reads every field from that text. The getters and setters
 * then just read or overwrite single fields, and nothing checks or recomputes values between them.
 * Only "id" is required; every other key is optional. An absent string becomes "" and an absent
 * flag becomes 0, so a 0 here cannot tell "not sent" apart from a real 0.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_User {
	private int id;// :"1001",//用户id
	private String photo;// :"1.jpg",//用户头像
	private String userName;// 用户名称
	private String realName;// 真实名字
	private String idCard;
	private String thridUserName;// 汇付天下名字
	/**
	 * Flags like this one are read with optInt, so an absent or non-numeric "sex" leaves 0, the
	 * same value a sent 0 would give.
	 */
	private int sex;// ：0/1，//0男 1女
	private int hasInvest;// ：0/1，//0无回款 1有回款
	private int certificate;// ：0/1，//0未验证 1金账户认证
	private String phone;// 手机号码
	private int autoBidAuth;// ：0/1，//0自动投标未授权1授权
	private String email;// 邮箱
	private int emailStatus;// ：0/1//0未验证 1已验证
	private int autoBidStatus;// ：0/1，//0已开通1未开通
	private int isValidBank;// bcl:0/1,//1#已验证银行卡 0#未验证银行卡
	/**
	 * Money amounts are kept as the response text (e.g. "151321.81"), so no parsing or rounding
	 * happens here; code that calculates with them has to convert them itself.
	 */
	private String possessions;// ："151321.81"//持有金额
	private String current;
	private String fixed;
	private String balance;// ："151321.81"//余额
	private String balance_fengfu;// 风富通余额
	private String totalExtra;// ："16121.81"//累计额外收益
	private String yesterdayInterest;// ："16.18"//昨日收益
	private String totalInterest;// ："16121.18"//累计收益
	private String experienceGold;// "experienceGold":"100.00",体验金
	private String commission;// ："0",佣金
	private String unUseGiftCount;// 未使用优惠券数量

	/**
	 * Unlike sex and certificate, sex4jd and certificate4jd are kept as strings, so an absent key
	 * gives "" rather than 0.
	 */
	private String certificate4jd;
	private String realName4jd;
	private String idCard4jd;
	private String sex4jd;
	private String bankCard;

	public int getIsValidBank() {
		return isValidBank;
	}

	public void setIsValidBank(int isValidBank) {
		this.isValidBank = isValidBank;
	}

	public String getBankIcon() {
		return bankIcon;
	}

	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}

	public String getBalance_fengfu() {
		return balance_fengfu;
	}

	public void setBalance_fengfu(String balance_fengfu) {
		this.balance_fengfu = balance_fengfu;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * These are declared after some accessors but are filled by the constructor like the rest;
	 * bankCardStatus is the only int of the three and defaults to 0 when absent.
	 */
	private String bankName;
	private int bankCardStatus;
	private String bankIcon;

	public String getUnUseGiftCount() {
		return unUseGiftCount;
	}

	public void setUnUseGiftCount(String unUseGiftCount) {
		this.unUseGiftCount = unUseGiftCount;
	}

	public String getCertificate4jd() {
		return certificate4jd;
	}

	public void setCertificate4jd(String certificate4jd) {
		this.certificate4jd = certificate4jd;
	}

	public String getRealName4jd() {
		return realName4jd;
	}

	public void setRealName4jd(String realName4jd) {
		this.realName4jd = realName4jd;
	}

	public String getIdCard4jd() {
		return idCard4jd;
	}

	public void setIdCard4jd(String idCard4jd) {
		this.idCard4jd = idCard4jd;
	}

	public String getSex4jd() {
		return sex4jd;
	}

	public void setSex4jd(String sex4jd) {
		this.sex4jd = sex4jd;
	}

	public int getBankCardStatus() {
		return bankCardStatus;
	}

	public void setBankCardStatus(int bankCardStatus) {
		this.bankCardStatus = bankCardStatus;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getExperienceGold() {
		return experienceGold;
	}

	public void setExperienceGold(String experienceGold) {
		this.experienceGold = experienceGold;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getThridUserName() {
		return thridUserName;
	}

	public void setThridUserName(String thridUserName) {
		this.thridUserName = thridUserName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getHasInvest() {
		return hasInvest;
	}

	public void setHasInvest(int hasInvest) {
		this.hasInvest = hasInvest;
	}

	public int getCertificate() {
		return certificate;
	}

	public void setCertificate(int certificate) {
		this.certificate = certificate;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getAutoBidAuth() {
		return autoBidAuth;
	}

	public void setAutoBidAuth(int autoBidAuth) {
		this.autoBidAuth = autoBidAuth;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getEmailStatus() {
		return emailStatus;
	}

	public void setEmailStatus(int emailStatus) {
		this.emailStatus = emailStatus;
	}

	public int getAutoBidStatus() {
		return autoBidStatus;
	}

	public void setAutoBidStatus(int autoBidStatus) {
		this.autoBidStatus = autoBidStatus;
	}

	public String getPossessions() {
		return possessions;
	}

	public void setPossessions(String possessions) {
		this.possessions = possessions;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTotalExtra() {
		return totalExtra;
	}

	public void setTotalExtra(String totalExtra) {
		this.totalExtra = totalExtra;
	}

	public String getYesterdayInterest() {
		return yesterdayInterest;
	}

	public void setYesterdayInterest(String yesterdayInterest) {
		this.yesterdayInterest = yesterdayInterest;
	}

	public String getTotalInterest() {
		return totalInterest;
	}

	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}

	/**
	 * The response is parsed with new JSONObject, so malformed text throws before any field is set
	 * and leaves all fields at their defaults.
	 */
	public Entity_User(String response) {
		try {
			JSONObject j = new JSONObject(response);
			// getInt throws if "id" is missing or not a number; because this read runs first, that
			// failure leaves every field unset rather than half filled.
			id = j.getInt("id");
			// optString with no default returns "" for an absent key, so every String field read
			// this way is non-null once parsing gets past id.
			photo = j.optString("photo");
			userName = j.optString("userName");
			realName = j.optString("realName");
			idCard = j.optString("idCard");
			thridUserName = j.optString("thridUserName");
			sex = j.optInt("sex");
			hasInvest = j.optInt("hasInvest");
			certificate = j.optInt("certificate");
			phone = j.optString("phone");
			autoBidAuth = j.optInt("autoBidAuth");
			email = j.optString("email");
			emailStatus = j.optInt("emailStatus");
			autoBidStatus = j.optInt("autoBidStatus");
			isValidBank = j.optInt("isValidBank");
			possessions = j.optString("possessions");
			current = j.optString("current");
			fixed = j.optString("fixed");
			balance = j.optString("balance");
			balance_fengfu = j.optString("balance_fengfu");
			totalExtra = j.optString("totalExtra");
			yesterdayInterest = j.optString("yesterdayInterest");
			totalInterest = j.optString("totalInterest");
			experienceGold = j.optString("experienceGold");
			commission = j.optString("commission");
			unUseGiftCount = j.optString("unUseGiftCount");
			certificate4jd = j.optString("certificate4jd");
			realName4jd = j.optString("realName4jd");
			idCard4jd = j.optString("idCard4jd");
			sex4jd = j.optString("sex4jd");
			bankCard = j.optString("bankCard");
			bankName = j.optString("bankName");
			bankCardStatus = j.optInt("bankCardStatus");
			bankIcon = j.optString("bankIcon");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

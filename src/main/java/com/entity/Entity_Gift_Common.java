/*
 * Represents a gift of either kind in one shape, carrying both the boost fields (days, rate) and
 * the coupon field (money). An instance can be built from JSON, left empty by the no-arg
 * constructor and filled by setters, or rebuilt from a Parcel through CREATOR. writeToParcel and
 * the Parcel constructor form a pair that must handle the fifteen fields in the same order and
 * with the same types, or values land in the wrong fields.
 */
package com.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity_Gift_Common implements Parcelable {
	private int id;
	private int type;
	private String name;
	private int status;
	private int days;
	private double rate;
	private double money;
	private String useCondition;
	private int limitMoney;
	private String getSource;
	private int getSourceType;
	private String receivedTime;
	private String overdueTime;
	private String platform;
	private String loanType;

	/**
	 * Only days, rate and money are optional. A missing days gives 0 and a missing rate or money
	 * gives NaN, not 0, so a coupon sent without a rate reports getRate() as NaN. Any other
	 * missing key stops parsing at that point and leaves later fields at their defaults, with the
	 * error only printed.
	 */
	public Entity_Gift_Common(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			id = jsonObject.getInt("id");
			type = jsonObject.getInt("type");
			name = jsonObject.getString("name");
			status = jsonObject.getInt("status");
			days = jsonObject.optInt("days");
			rate = jsonObject.optDouble("rate");
			money = jsonObject.optDouble("money");
			useCondition = jsonObject.getString("useCondition");
			limitMoney = jsonObject.getInt("limitMoney");
			getSource = jsonObject.getString("getSource");
			getSourceType = jsonObject.getInt("getSourceType");
			receivedTime = jsonObject.getString("receivedTime");
			overdueTime = jsonObject.getString("overdueTime");
			platform = jsonObject.getString("platform");
			loanType = jsonObject.getString("loanType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Leaves all numbers at 0 and all strings null until setters fill them.
	 */
	public Entity_Gift_Common(){}
	/**
	 * Reads values back in exactly the order writeToParcel wrote them, because a Parcel stores no
	 * field names. Adding a field means inserting the matching read and write at the same position
	 * in both methods.
	 */
	protected Entity_Gift_Common(Parcel in) {
		id = in.readInt();
		type = in.readInt();
		name = in.readString();
		status = in.readInt();
		days = in.readInt();
		rate = in.readDouble();
		money = in.readDouble();
		useCondition = in.readString();
		limitMoney = in.readInt();
		getSource = in.readString();
		getSourceType = in.readInt();
		receivedTime = in.readString();
		overdueTime = in.readString();
		platform = in.readString();
		loanType = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
	 * lets it create typed arrays of this class.
	 */
	public static final Creator<Entity_Gift_Common> CREATOR = new Creator<Entity_Gift_Common>() {
		@Override
		public Entity_Gift_Common createFromParcel(Parcel in) {
			return new Entity_Gift_Common(in);
		}

		@Override
		public Entity_Gift_Common[] newArray(int size) {
			return new Entity_Gift_Common[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}

	public int getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(int limitMoney) {
		this.limitMoney = limitMoney;
	}

	public String getGetSource() {
		return getSource;
	}

	public void setGetSource(String getSource) {
		this.getSource = getSource;
	}

	public int getGetSourceType() {
		return getSourceType;
	}

	public void setGetSourceType(int getSourceType) {
		this.getSourceType = getSourceType;
	}

	public String getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(String receivedTime) {
		this.receivedTime = receivedTime;
	}

	public String getOverdueTime() {
		return overdueTime;
	}

	public void setOverdueTime(String overdueTime) {
		this.overdueTime = overdueTime;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeInt(type);
		parcel.writeString(name);
		parcel.writeInt(status);
		parcel.writeInt(days);
		parcel.writeDouble(rate);
		parcel.writeDouble(money);
		parcel.writeString(useCondition);
		parcel.writeInt(limitMoney);
		parcel.writeString(getSource);
		parcel.writeInt(getSourceType);
		parcel.writeString(receivedTime);
		parcel.writeString(overdueTime);
		parcel.writeString(platform);
		parcel.writeString(loanType);
	}
}

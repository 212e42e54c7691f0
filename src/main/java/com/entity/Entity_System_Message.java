package com.entity;

/** One system message, filled by the caller: a notice with an id and a read status. */
public class Entity_System_Message extends Entity_Main_Index_Notice {
	private String mid;
	private String status;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

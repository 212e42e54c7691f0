/*
 * Holds one notice, either parsed from JSON by the string constructor or built empty and filled
 * through setters. Entity_System_Message extends it with an id and a status, and
 * SystemNoticeAdapter displays it.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One notice: from the home index or filled by the notice lists. */
public class Entity_Main_Index_Notice {
	private int id;
	private String title;
	private String content;
	private String time;
	private String detailUrl;

	/**
	 * Leaves every string null and the id 0 until the setters run.
	 */
	public Entity_Main_Index_Notice() {
	}

	public Entity_Main_Index_Notice(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.id = json.optInt("id");
			this.title = json.optString("title");
			// The body is read from the key "contents", plural, while the field and its accessors
			// are named content.
			this.content = json.optString("contents");
			this.time = json.optString("time");
			this.detailUrl = json.optString("detailUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}

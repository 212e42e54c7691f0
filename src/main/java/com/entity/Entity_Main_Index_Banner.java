/*
 * Parses one banner from JSON into three strings: the image url, the link target and the title. A
 * missing key gives an empty string, and text that does not parse leaves all three null.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One home banner: image url, link target and title. */
public class Entity_Main_Index_Banner {
	private String url;
	private String target;
	private String title;

	public Entity_Main_Index_Banner(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.url = json.optString("url");
			this.target = json.optString("target");
			this.title = json.optString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUrl() {
		return url;
	}

	public String getTarget() {
		return target;
	}

	public String getTitle() {
		return title;
	}
}

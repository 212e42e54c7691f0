/*
 * Parses share content from one JSON object into four strings: url, description, title and logo
 * url. The description is read from the key spelled "desription", matching the field and getter,
 * so a reply that uses another spelling leaves it empty.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The share content: link, description, title and logo url. */
public class Entity_Share {
	private String url;
	private String desription;
	private String title;
	private String logo;

	public Entity_Share(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.url = json.optString("url");
			this.desription = json.optString("desription");
			this.title = json.optString("title");
			this.logo = json.optString("logo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUrl() {
		return url;
	}

	public String getDesription() {
		return desription;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}

/*
 * Reads the latest-version record from a JSON object string once, in the constructor, and exposes
 * it through getters only.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The latest app version; update_type 2 forces the update. */
public class Entity_Version {
	private String version;
	private int update_type;
	private String description;
	private String url;

	public Entity_Version(String jsonString) {
		// Malformed JSON is caught and logged, leaving version, description and url null rather
		// than empty.
		try {
			JSONObject json = new JSONObject(jsonString);
			this.version = json.optString("version");
			// A missing or non-numeric update_type becomes 0, so such a response never reads as a
			// forced update.
			this.update_type = json.optInt("update_type");
			this.description = json.optString("description");
			this.url = json.optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getVersion() {
		return version;
	}

	public int getUpdate_type() {
		return update_type;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}

/*
 * Parses the reply envelope, starting from code -1 and empty strings. If code is missing or not a
 * number, getInt throws, and all three fields keep those defaults.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's reply envelope {"code":0,"message":"...","data":...}; data kept as text. */
public class Entity_Return {
	private int code = -1;
	private String message = "";
	private String data = "";

	public Entity_Return(String response) {
		try {
			JSONObject j = new JSONObject(response);
			code = j.getInt("code");
			message = j.optString("message");
			// Absent or JSON null data gives an empty string, and an object is kept as its JSON
			// text.
			data = j.isNull("data") ? "" : j.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}

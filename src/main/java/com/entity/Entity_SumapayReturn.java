/*
 * Reads result and msg_result from the SDK's JSON answer as text. Both start empty, so a missing
 * key or input that does not parse leaves "", which matches neither success code.
 */
package com.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The payment SDK's answer: result "0" and msg_result "00000" mean success. */
public class Entity_SumapayReturn {
	private String result = "";
	private String msg_result = "";

	public Entity_SumapayReturn(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			this.result = json.optString("result");
			this.msg_result = json.optString("msg_result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getResult() {
		return result;
	}

	public String getMsg_result() {
		return msg_result;
	}
}

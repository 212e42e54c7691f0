// Stand-in for the SumaPay payment SDK's entry point: posts a merchant request to the payment endpoint and hands back its answer.
package com.torsazo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.torsazo.callback.onCallBackListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import constant.SysConfig;

public class SumaPaySDK {

	static Context appContext;
	static Context uiContext;
	static String serverUrl;

	Map<String, String> merchantParamMap;
	final Map<String, String> businessMap = new LinkedHashMap<String, String>();
	String supportBusiness;
	String startservice_parse_serverAddressPrefix;
	String startservice_parse_errorpage_url;
	String startservice_parse_sourceFlag;
	ProgressDialog proDialog;
	onCallBackListener listener;

	/**
	 * Posts map (with the terminal info) to the stub server's payment endpoint on a worker thread;
	 * listener gets the answer text unchanged on the main thread. The stand-in serves every
	 * request type, so the one business it lists is the request's own.
	 */
	public void startService(Map<String, String> map, Context context, Activity activity, onCallBackListener listener) {
		merchantParamMap = map;
		appContext = context.getApplicationContext();
		uiContext = activity;
		this.listener = listener;
		businessMap.clear();
		businessMap.put("payment", "{\"requestType\":" + JSONObject.quote(map.get("requestType"))
				+ ",\"serverUrl\":" + JSONObject.quote(SysConfig.APIhost + "/sumapay/pay")
				+ ",\"serverAddressPrefix\":" + JSONObject.quote(SysConfig.APIhost)
				+ ",\"errorpage_url\":\"\",\"sourceFlag\":\"0\"}");
		proDialog = ProgressDialog.show(activity, null, "正在处理...");
		new PaymentRequestThread(this).start();
	}
}

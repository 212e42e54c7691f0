// Stand-in for the SumaPay payment SDK's HTTP client factory: a fresh client with the SDK's timeouts.
package com.torsazo.net;

import com.torsazo.utils.Constants;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientFactory {
	public static DefaultHttpClient getClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), Constants.TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), Constants.TIMEOUT);
		return client;
	}
}

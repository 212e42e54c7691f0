// Stand-in for the utility framework's HTTP request: the methods HttpUtils.send takes.
package com.dranevex.utilframe.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}

// Stand-in for the utility framework's request parameters: body fields sent as a URL-encoded form.
package com.dranevex.utilframe.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** The fields as name=value pairs joined by "&", UTF-8 encoded; a null value is sent empty. */
	public String toFormString() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : bodyParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}

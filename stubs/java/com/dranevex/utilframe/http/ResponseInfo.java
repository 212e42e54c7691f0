// Stand-in for the utility framework's response: the decoded body.
package com.dranevex.utilframe.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

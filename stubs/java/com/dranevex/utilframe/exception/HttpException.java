// Stand-in for the utility framework's HTTP failure: an I/O error or a status other than 2xx.
package com.dranevex.utilframe.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}

// Stand-in for the utility framework's multipart entity: only the callback info its parts receive.
package com.dranevex.utilframe.http.client.multipart;

public class MultipartEntity {

	public static class CallBackInfo {
	}
}

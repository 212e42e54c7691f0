// Stand-in for the Umeng share SDK's QQ platform.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Context context, String appId, String appKey) {
	}
}

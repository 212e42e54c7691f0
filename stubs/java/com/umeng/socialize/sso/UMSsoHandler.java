// Stand-in for the Umeng share SDK's platform handler base: adding a platform is accepted and does nothing.
package com.umeng.socialize.sso;

public class UMSsoHandler {

	public void addToSocialSDK() {
	}
}

// Stand-in for the Umeng share SDK's SMS platform.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}

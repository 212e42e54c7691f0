// Stand-in for the Umeng share SDK's logger: writes through android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}

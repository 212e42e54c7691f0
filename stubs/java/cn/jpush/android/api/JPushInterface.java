// Stand-in for the JPush push SDK: calls are accepted and do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}
}

// Stand-in for the SumaPay payment SDK's logger: writes through android.util.Log.
package com.torsazo.utils;

import android.util.Log;

public class LogUtils {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}

// Stand-in for the utility framework's logger: writes through android.util.Log.
package com.dranevex.utilframe.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "utilframe";

	public static void e(String content, Throwable tr) {
		Log.e(TAG, content, tr);
	}
}

// Stand-in for the SumaPay payment SDK's terminal description sent with each request.
package com.torsazo.sdk;

import android.content.Context;
import android.os.Build;

public class TerminalInfo {

	private final Context context;

	public TerminalInfo(Context context) {
		this.context = context;
	}

	public String getInfo() {
		return "os=Android " + Build.VERSION.RELEASE + ";model=" + Build.MODEL + ";package=" + context.getPackageName();
	}
}

// Stand-in for the SumaPay payment SDK's alert: shows a message dialog on the main thread.
package com.torsazo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlertUtils {
	public static void showAlert(final String message, final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
			}
		});
	}
}

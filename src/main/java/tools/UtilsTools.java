/*
 * Holds stateless static helpers used across screens: toasts, network state, package version
 * lookup and comparison, phone number matching, screen size and unit conversion, number formatting
 * and date formatting and parsing.
 */
package tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.Toast;

/** Small shared helpers: messages, network, screen, version, number and date formats. */
public class UtilsTools {

	public static void MsgBox(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// An empty PackageInfo leaves the version name and code at their defaults instead of
			// throwing.
			return new PackageInfo();
		}
	}

	public static String GetAppVersion(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int GetAppVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/** True when the server's version (e.g. "1.2.10") is newer than the local one. */
	public static boolean CompareAppVersion(String serverVersion, String localVersion) {
		String[] s = serverVersion.split("\\.");
		String[] l = localVersion.split("\\.");
		// Parts are compared as numbers, so "1.2.10" beats "1.2.9"; missing parts count as 0, so
		// "1.2" equals "1.2.0" and gives false.
		for (int i = 0; i < Math.max(s.length, l.length); i++) {
			int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
			int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	public static boolean isMobileNO(String mobile) {
		// Eleven digits starting with 1 then 3 to 9.
		return mobile.matches("1[3-9]\\d{9}");
	}

	public static int getCurScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Window y of the content area: status bar plus any title above the content view. */
	public static int getdecorViewHeight(Activity activity) {
		int[] location = new int[2];
		activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLocationInWindow(location);
		return location[1];
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to nearest: 3.3 dp at density 1.5 is 4.95, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static String NumberFormat(double number, int digits) {
		// The US locale keeps a dot as the decimal separator; e.g. 2.345 with 2 digits gives
		// "2.35".
		return String.format(Locale.US, "%." + digits + "f", number);
	}

	/** "151,321.81" or "151321.81" to 151321.81. */
	public static double StringMoneytoDouble(String money) {
		return Double.parseDouble(money.replace(",", ""));
	}

	public static long GetCurrentTime() {
		return System.currentTimeMillis();
	}

	public static String GetCurrentFormatTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	public static String FormateDateToString3(long time) {
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** "yyyy-MM-dd HH:mm:ss" to milliseconds, 0 when unreadable. */
	public static long FormateStringDateToLong2(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}

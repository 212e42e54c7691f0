/*
 * Reads the current year and date and splits date strings into numbers for the payment calendar.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Date helpers of the payment calendar. */
public class DateUtil {

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getToday() {
		// Chinese locale keeps the digits and separators fixed whatever the device language.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** "2016-3-5" to [2016, 3, 5]. */
	public static List<Integer> getDateForString(String date) {
		List<Integer> list = new ArrayList<Integer>();
		for (String s : date.split("-")) {
			// Each dash-separated part is trimmed and parsed; a non-numeric part throws
			// NumberFormatException.
			list.add(Integer.valueOf(s.trim()));
		}
		return list;
	}
}

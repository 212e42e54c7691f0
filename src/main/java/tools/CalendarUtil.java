/*
 * Formats the current moment with a caller-given pattern using Chinese locale symbols.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Current time helpers. */
public class CalendarUtil {

	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}

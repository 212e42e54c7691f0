package tools;

/** Checks of the real-name certification form. */
public class AuthenticationUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/** A name of letters (Chinese included) and digits only. */
	public static boolean isLetterDigit(String str) {
		return str.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+");
	}

	/** A 15-digit ID card number, or an 18-character one whose last character is its check code. */
	public static boolean isIDCardNo(String id) {
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}

package com.tordalia.app.util;

/**
 * Checks on text typed by the user.
 */
public class StringUtils {

	/**
	 * True for null, "" or only spaces.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * True for a plain number, whole or with decimals, e.g. "12" or "12.5".
	 */
	public static boolean isNumber(String text) {
		// Matches the whole text only, so a sign, a leading dot or an exponent fails, e.g. "-1",
		// ".5" or "1e3".
		return text != null && text.matches("\\d+(\\.\\d+)?");
	}

	/**
	 * True for digits only, e.g. a phone number.
	 */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	/**
	 * True for a vehicle identification number: 17 letters and digits, without I, O and Q.
	 */
	public static boolean isValidVin(String vin) {
		// The whole text must match, so 16 or 18 characters fail; lowercase letters pass.
		return vin != null && vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]{17}");
	}
}

/*
 * Validates strings without throwing: each check reports whether the text parses as an int, a long
 * or an Android color, or holds non-blank content.
 */
package core.helpers;

import android.graphics.Color;

public class Utils {
	
	public static boolean isValidInteger(String val) {
		boolean res;
		
		try {
			// parseInt accepts a leading sign such as "-12" but rejects spaces and decimals. Null
			// also yields false, because it throws NumberFormatException.
			Integer.parseInt(val);
			res = true;
		} catch (NumberFormatException nfe) {
			res = false;
		}
		
		return res;
	}
	
	public static boolean isValidColor(String val) {
		boolean res;
		
		try {
			Color.parseColor(val);
			res = true;
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			res = false;
		}
		
		return res;
	}
	
	public static boolean isValidString(String val) {
		boolean res = false;
		
		// trim strips surrounding whitespace, so "   " counts as invalid.
		if (val != null && !val.trim().equals("")) {
			res = true;
		}
		
		return res;
	}
	
	public static boolean isValidLong(String val) {
		boolean res;
		
		try {
			Long.parseLong(val);
			res = true;
		} catch (NumberFormatException nfe) {
			res = false;
		}
		
		return res;
	}
}

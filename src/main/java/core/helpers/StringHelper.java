/*
 * Provides small string utilities: an MD5 hex digest, capitalising the first letter, checking text
 * against the web URL pattern and removing newline characters.
 */
package core.helpers;

import android.util.Patterns;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringHelper {
	
	public static String md5(final String s) {
		final String MD5 = "MD5";
		
		try {
			// Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
	        // getBytes uses the platform default charset, so non-ASCII input is hashed as that
	        // encoding produces it.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuilder hexString = new StringBuilder();
	        for (byte aMessageDigest : messageDigest) {
	            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). The padding
	            // keeps values under 16 at two digits, so 10 becomes "0a" and the result always
	            // has 32 characters.
	            String h = Integer.toHexString(0xFF & aMessageDigest);
	            while (h.length() < 2) {
	                h = "0" + h;
	            }
	            hexString.append(h);
	        }
	        
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
        
		// This is reached only if MD5 is unavailable, and callers then get an empty string instead
		// of an exception.
		return "";
	    
	}
	
	public static String ucFirst(String st) {
		// "ab" becomes "Ab" and an empty string stays as it is. A null input throws.
		if (st.length() > 0) {
			st = st.substring(0,1).toUpperCase()+st.substring(1);
		}
		
		return st;
	}
	
	public static boolean isValidUrl(String url) {
		return Patterns.WEB_URL.matcher(url).matches();
	}

	public static String removeLineBreaks(String text) {
		// Only "\n" is removed, so a "\r" left from "\r\n" line endings stays in the text.
		return text.replace("\n", "");
	}
}

/*
 * Builds ready-to-start Intents for calling a number, composing an email, opening a web page and
 * starting navigation to coordinates. None of these methods starts an activity itself.
 */
package core.helpers;

import android.content.Intent;
import android.net.Uri;

public class IntentHelper {

	private static String EMAIL_TYPE = "message/rfc822";
	private static String URL_HTTP_PREFIX = "http://";
	private static String PHONE_PREFIX = "tel:";
	
	public static Intent callIntent(String phone) {
        // ACTION_CALL places the call directly, which needs the CALL_PHONE permission when the
        // intent is started.
        Intent intent = new Intent(Intent.ACTION_CALL);
        
        intent.setData(Uri.parse(PHONE_PREFIX + phone));
        
        return intent;
    }
	
	public static Intent emailIntent(String email, String subject) {
		 	Intent i = new Intent(Intent.ACTION_SEND);
	        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
	        
	        if (subject != null) {
	        	i.putExtra(Intent.EXTRA_SUBJECT, subject);
	        }

	        i.setType(EMAIL_TYPE);
	        
	        return i;
	}
	
	public static Intent emailIntent(String email) {
		 return emailIntent(email, null);
	}
	
	public static Intent webSiteIntent(String webSiteUrl) {
		
		String url = webSiteUrl;
		
		if (!webSiteUrl.matches("^(https?)://.*$")) {
			url = URL_HTTP_PREFIX + webSiteUrl;
		}
		
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
	
	public static Intent itineraryIntent(double latitude, double longitude) {
		// Coordinates are joined by Double's toString, so 42.6 and 9.35 give q=42.6,9.35.
		return new Intent(
				Intent.ACTION_VIEW, 
				Uri.parse("google.navigation:q="+latitude+","+longitude));
	}
}

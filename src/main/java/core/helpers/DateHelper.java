/*
 * Converts a Joda DateTime to whole epoch seconds, dropping leftover milliseconds, and returns -1
 * for null.
 */
package core.helpers;

import org.joda.time.DateTime;

public class DateHelper {

	private static final long MILLISECONDS = 1000;
	
	public static long getTimestamp(DateTime dateTime) {
		
		if (dateTime != null) { 
			return dateTime.getMillis()/MILLISECONDS;
		} else {
			return -1;
		}
	}
	
}

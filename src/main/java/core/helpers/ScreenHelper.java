/*
 * Reads the default display's pixel size through the activity's window manager and can scale it by
 * a percentage, or converts dp to pixels. Each lookup returns 0 if it throws.
 */
package core.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenHelper {

	public static int getScreenHeight(Activity thisActivity) {
		
		int contentHeight = 0;
		DisplayMetrics dm = null;
		
		try {
			dm = new DisplayMetrics();
			thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			contentHeight = dm.heightPixels;	
		} catch (Exception e) {
		}
		
		return contentHeight;
	}
	
	public static int getScreenHeightRatio(Activity thisActivity, int ratio) {
		int h = getScreenHeight(thisActivity);
		// h*ratio/100 is integer division done before Math.round, so it truncates: with h 1919 and
		// ratio 50 this gives 959, not 960.
		return Math.round(h*ratio/100);
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity thisActivity) {
		
		int contentWidth = 0;
		
		try {
			DisplayMetrics dm = new DisplayMetrics();
			thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			contentWidth = dm.widthPixels;	
		} catch (Exception e) {
		}
		
		return contentWidth;
	}
	
	public static int getScreenWidthRatio(Activity thisActivity, int ratio) {
		int w = getScreenWidth(thisActivity);
		return Math.round(w*ratio/100);
	}
	
	public static int convertDensityToPixel(int dip, Context context) {
		
		int pixels = 0;
		
		try {
			// applyDimension returns a float, and the cast truncates it: at density 1.5, 3 dp
			// gives 4.5 and then 4.
			pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
		}
		
		return pixels;
	}
}

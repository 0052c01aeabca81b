/*
 * Maps a weather condition code to display text from the app's string resources and to an icon
 * path inside its assets.
 */
package com.tellador.nebbiu.rest.yahoo.weather;

import android.content.Context;

public class YahooWeatherUtils {

    private static final int CODE_NOT_AVAILABLE = 3200;
    private static final String PATH_ASSETS = "file:///android_asset/weather/";
    private static final String FORMAT_ICON = "ic_code_%1$d.png";
    private static final String PREFIX_TEXT = "weather_code_";

    public static String getConditionText(Context context, final int code) {
        // For code 28 this looks up the string resource weather_code_28; a getIdentifier result of
        // 0 means no such resource, and null is returned.
        int id = context.getResources().getIdentifier(
                PREFIX_TEXT + String.valueOf(code), "string", context.getPackageName());
        return id != 0 ? context.getResources().getString(id) : null;
    }

    public static String getConditionIcon(final int code) {
        String icon = null;
        if (code != CODE_NOT_AVAILABLE) {
            String iconFileName = String.format(FORMAT_ICON, code);
            icon = PATH_ASSETS + iconFileName;
        }
        return icon;
    }
}

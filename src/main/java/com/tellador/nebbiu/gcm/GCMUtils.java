package com.tellador.nebbiu.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import core.Config;
import core.Constants;

/**
 * Keeps the GCM registration id in the app preferences, tied to the app version that obtained it.
 */
public class GCMUtils {

    /**
     * Returns the stored id, or "" when none is stored or it was stored by another app version
     * (GCM ids are not guaranteed to survive an update, so the app must register again).
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString(Constants.Preferences.KEY_GCM_REGID, "");
        if (prefs.getInt(Constants.Preferences.KEY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
            return "";
        }
        return registrationId;
    }

    public static void storeRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit()
                .putString(Constants.Preferences.KEY_GCM_REGID, registrationId)
                .putInt(Constants.Preferences.KEY_APP_VERSION, getAppVersion(context))
                .apply();
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-G930F", or the model alone when it already starts
     * with the manufacturer.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.startsWith(manufacturer)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

package com.tellador.nebbiu.gcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Lights the screen briefly when a notification arrives: acquire then release, the screen staying
 * on a moment after the release.
 */
public class WakeLocker {

    private static final String TAG = "nebbiu:WakeLocker";

    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}

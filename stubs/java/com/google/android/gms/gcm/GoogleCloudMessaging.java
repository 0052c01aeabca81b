/*
 * Stand-in for the Google Play services class GoogleCloudMessaging: no push service. One instance
 * per application; register returns a registration id made for the app (package name + a UUID),
 * the same until unregister; getMessageType reads the push intent's "message_type" extra.
 *
 * Test switch (not in the real API): setAvailable(false) makes register and unregister throw
 * IOException("SERVICE_NOT_AVAILABLE"), as when the device cannot reach GCM. It is static:
 * a test that turns it off turns it back on.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static volatile boolean available = true;
    private static GoogleCloudMessaging instance;

    private final Context appContext;
    private String registrationId;

    private GoogleCloudMessaging(Context appContext) {
        this.appContext = appContext;
    }

    /** The instance of the context's application (a new application gets a new instance). */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new GoogleCloudMessaging(appContext);
        }
        return instance;
    }

    /** Test switch: false makes register and unregister fail. */
    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public synchronized String register(String... senderIds) throws IOException {
        checkAvailable();
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        if (registrationId == null) {
            registrationId = appContext.getPackageName() + ":" + UUID.randomUUID();
        }
        return registrationId;
    }

    public synchronized void unregister() throws IOException {
        checkAvailable();
        registrationId = null;
    }

    /** The push intent's "message_type" extra, MESSAGE_TYPE_MESSAGE when it has none. */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }

    private static void checkAvailable() throws IOException {
        if (!available) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
}

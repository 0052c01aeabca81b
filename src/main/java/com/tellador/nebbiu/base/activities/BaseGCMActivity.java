/*
 * Base for screens that turn push notifications on or off. performSubscribeAction records the
 * action in actionId, shows the progress dialog and starts a background task that registers with
 * or unregisters from Google Cloud Messaging. Back on the main thread, a successful result is
 * followed by a subscribe or unsubscribe REST call carrying registrationId. On success the id and
 * the notifications flag are saved and onRegistrationFinished receives the action; a GCM or REST
 * failure calls onRegistrationFailed instead. A new call overwrites actionId, which the running
 * task and listener both read.
 */
package com.tellador.nebbiu.base.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.tellador.nebbiu.R;
import com.tellador.nebbiu.gcm.GCMUtils;
import com.tellador.nebbiu.rest.myapi.myprovider.request.SubscribeDevice;
import com.tellador.nebbiu.rest.myapi.myprovider.request.UnSubscribeDevice;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonElement;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import core.Config;
import core.Constants;

import java.io.IOException;

public abstract class BaseGCMActivity extends BaseRestActivity {

    private static final String TAG = BaseGCMActivity.class.getSimpleName();
    protected static final int ACTION_SUBSCRIBE_DEVICE = 0;
    protected static final int ACTION_UNSUBSCRIBE_DEVICE = 1;

    private GoogleCloudMessaging gcm;
    private String registrationId;
    private GCMRegisterInBackground task;
    private int actionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gcm = GoogleCloudMessaging.getInstance(context);
        // Starts from the id stored by GCMUtils; an unsubscribe request sends this stored id.
        registrationId = GCMUtils.getRegistrationId(context);
    }

    protected void performSubscribeAction(boolean register) {
        actionId = register ? ACTION_SUBSCRIBE_DEVICE : ACTION_UNSUBSCRIBE_DEVICE;

        showProgress(R.string.loading);
        task = new GCMRegisterInBackground();
        task.execute();
    }

    private void performRequest() {
        switch (actionId) {
            case ACTION_SUBSCRIBE_DEVICE:
                subscribeDevice();
                break;

            case ACTION_UNSUBSCRIBE_DEVICE:
                unSubscribeDevice();
                break;
        }
    }

    private void subscribeDevice() {
        getRestManager().execute(new SubscribeDevice(registrationId), new DeviceRequestListener());
    }

    private void unSubscribeDevice() {
        getRestManager().execute(new UnSubscribeDevice(registrationId), new DeviceRequestListener());
    }

    private class DeviceRequestListener implements RequestListener<JsonElement> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            dismissProgress();
            onRegistrationFailed();
        }

        @Override
        public void onRequestSuccess(JsonElement jsonElement) {
            boolean notificationsEnabled = false;

            switch (actionId) {
                case ACTION_SUBSCRIBE_DEVICE:
                    notificationsEnabled = true;
                    break;

                case ACTION_UNSUBSCRIBE_DEVICE:
                    // Clearing the id here means an empty string is what gets stored below after
                    // unsubscribing.
                    registrationId = "";
                    notificationsEnabled = false;
                    break;
            }

            GCMUtils.storeRegistrationId(context, registrationId);
            // The flag is true after a subscribe and false after an unsubscribe.
            sharedPreferences.edit().putBoolean(Constants.Preferences.KEY_NOTIFICATIONS_ENABLED, notificationsEnabled).apply();

            dismissProgress();

            onRegistrationFinished(actionId);
        }
    }

    protected abstract void onRegistrationFinished(int action);

    protected abstract void onRegistrationFailed();

    private class GCMRegisterInBackground extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String errorMessage = null;

            // A task cancelled before its work starts skips the GCM call and returns null.
            if (!isCancelled()) {
                try {
                    switch (actionId) {
                        case ACTION_SUBSCRIBE_DEVICE:
                            // register blocks on the network, which is why it runs here. The id it
                            // returns is sent by performRequest from onPostExecute.
                            registrationId = gcm.register(Config.Gcm.SENDER_ID);
                            break;

                        case ACTION_UNSUBSCRIBE_DEVICE:
                            gcm.unregister();
                            break;
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "IOException", ex);
                    // A non-null result marks failure, since onPostExecute only checks for null.
                    errorMessage = ex.getMessage();
                }
            }

            return errorMessage;
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            task = null;

            if (errorMessage == null) {
                performRequest();
            } else {
                dismissProgress();
                onRegistrationFailed();
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so neither registration callback runs; only
            // the dialog is closed.
            task = null;
            dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(true) may interrupt the blocking GCM call, and onCancelled then runs instead
            // of onPostExecute.
            task.cancel(true);
        }

        super.onDestroy();
    }
}

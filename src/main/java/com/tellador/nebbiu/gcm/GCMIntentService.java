/*
 * Receives GCM push messages handed over by a wakeful broadcast and turns data messages into one
 * status-bar notification. onHandleIntent filters each message: it must be a plain data message,
 * notifications must be enabled in the app preferences, and commune_id must be a valid integer
 * that is either -1 or the commune stored in TownSession. generateNotification then requires
 * non-empty class and object extras, and getNotification builds a notification whose tap opens
 * GCMNotificationActivity with those two values. completeWakefulIntent is called after the
 * filtering whether or not anything was posted.
 */
package com.tellador.nebbiu.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tellador.nebbiu.R;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import core.Config;
import core.Constants;
import core.helpers.Utils;

public class GCMIntentService extends IntentService
{
	// Constants
	private final static String TAG = IntentService.class.getSimpleName();
	/**
	 * Extra names in the incoming payload; the class and object keys are reused as extra names on
	 * the intent sent to GCMNotificationActivity.
	 */
	private static final String KEY_COMMUNE_ID = "commune_id";
	private static final String KEY_CLASS_IDENTIFIER = "class_identifier";
	private static final String KEY_OBJECT_ID = "object_id";

	/**
	 * A fixed id means each new notify call replaces the one still showing, so this service keeps
	 * at most one notification visible.
	 */
	private static final int NOTIFICATION_ID = 15;


	// Context
	private Context context = this;


	public GCMIntentService()
	{
		// IntentService uses this name for its worker thread.
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		SharedPreferences settings = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);

		String messageType = gcm.getMessageType(intent);
		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		if (extras != null && !TextUtils.isEmpty(messageType))
		{
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				// A missing preference counts as enabled, so notifications are on until the user
				// turns them off.
				if (settings.getBoolean(Constants.Preferences.KEY_NOTIFICATIONS_ENABLED, true))
				{
					// The id is parsed only after Utils.isValidInteger accepts it; a missing or
					// rejected commune_id drops the message without a notification.
					if (extras.containsKey(KEY_COMMUNE_ID) && Utils.isValidInteger(extras.getString(KEY_COMMUNE_ID)))
					{
						int communeId = Integer.parseInt(extras.getString(KEY_COMMUNE_ID));
						TownSession townSession = new TownSession(context);
						// -1 targets every commune, otherwise only the selected one
						if (communeId == -1 || (townSession != null && townSession.getPrefObjectId() == communeId))
						{
							generateNotification(extras);
						}
					}
				}
			}
		}
		// Sits outside every filtering branch, so it runs for ignored messages too.
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Returns without notifying unless both the class identifier and the object id are present and
	 * non-empty.
	 */
	private void generateNotification(Bundle extras)
	{
		// Checking if data are valid
		if (extras == null || !extras.containsKey(KEY_CLASS_IDENTIFIER) || TextUtils.isEmpty(extras.getString(KEY_CLASS_IDENTIFIER))
				|| !extras.containsKey(KEY_OBJECT_ID) || TextUtils.isEmpty(extras.getString(KEY_OBJECT_ID)))
		{
			return;
		}

		// Sending the notification
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, getNotification(extras));
		WakeLocker.acquire(context);
		WakeLocker.release();
	}

	private Notification getNotification(Bundle extras)
	{
		String classIdentifier = extras.getString(KEY_CLASS_IDENTIFIER);
		int objectId = Integer.parseInt(extras.getString(KEY_OBJECT_ID));

		// Creating the intent
		Intent notificationIntent = new Intent(this, GCMNotificationActivity.class);
		notificationIntent.putExtra(KEY_CLASS_IDENTIFIER, classIdentifier);
		notificationIntent.putExtra(KEY_OBJECT_ID, objectId);
		// The clock value, truncated to int, changes the request code between notifications, so
		// PendingIntent.getActivity with flags 0 does not hand back an earlier matching
		// PendingIntent carrying its old extras.
		int requestID = (int) System.currentTimeMillis();
		PendingIntent pIntent = PendingIntent.getActivity(this, requestID, notificationIntent, 0);

		// Setting correct strings and intent action
		String ticker = null;
		String title = null;
		if (!TextUtils.isEmpty(classIdentifier))
		{
			switch (classIdentifier)
			{
				case RestApiConstants.NEWS_CLASS_IDENTIFIER:
					ticker = getResources().getString(R.string.notifications_ticker_news);
					if (extras.containsKey("titre"))
					{
						title = extras.getString("titre");
					}
					break;

				case RestApiConstants.EVENT_CLASS_IDENTIFIER:
					ticker = getResources().getString(R.string.notifications_ticker_event);
					if (extras.containsKey("titre"))
					{
						title = extras.getString("titre");
					}
					break;
			}
		}

		Notification notification = new NotificationCompat.Builder(this)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(ticker)
				.setSmallIcon(R.drawable.ic_notification_general)
				.setContentIntent(pIntent)
				.build();
		// Auto-cancel removes the notification once tapped, and the default sound plays when it is
		// posted.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		return notification;
	}
}

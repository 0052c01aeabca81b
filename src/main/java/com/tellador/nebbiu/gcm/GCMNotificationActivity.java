/*
 * Intermediate screen opened from a push notification: it fetches the news item or event named by
 * its extras and hands it to the matching detail screen. onStart relies on setupExtras having
 * already filled classIdentifier and objectId, and chooses the REST request from them. An empty
 * identifier, an id of 0, an unknown class or a failed request each just finish the activity. The
 * two inner listeners perform the hand-off, each starting its detail activity with the fetched
 * model before finishing this one.
 */
package com.tellador.nebbiu.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tellador.nebbiu.EventFicheActivity;
import com.tellador.nebbiu.NewsFicheActivity;
import com.tellador.nebbiu.R;
import com.tellador.nebbiu.base.activities.BaseRestActivity;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetEventRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetNewsRequest;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import core.Constants;

public class GCMNotificationActivity extends BaseRestActivity
{
	// Data variables
	private String classIdentifier;
	/**
	 * 0 doubles as "not supplied", since the field keeps its default of 0 when the extra is absent
	 * and onStart finishes on it.
	 */
	private int objectId;


	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.gcm_notification;
	}

	@Override
	protected void setupViews()
	{
		// Nothing to do
	}

	@Override
	protected void setupExtras(Bundle bundle)
	{
		if (bundle != null)
		{
			if (bundle.containsKey(Constants.Intent.KEY_OBJECT_ID))
			{
				objectId = bundle.getInt(Constants.Intent.KEY_OBJECT_ID);
			}
			if (bundle.containsKey(Constants.Intent.KEY_CLASS_IDENTIFIER))
			{
				classIdentifier = bundle.getString(Constants.Intent.KEY_CLASS_IDENTIFIER);
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (TextUtils.isEmpty(classIdentifier) || objectId == 0)
		{
			finish();
		}
		else
		{
			// REST requests
			switch (classIdentifier)
			{
				case RestApiConstants.NEWS_CLASS_IDENTIFIER:
					// The listener receives the outcome and finishes this screen on both success
					// and failure.
					getRestManager().execute(new GetNewsRequest(objectId), new GetNewsRequestListener());
					break;

				case RestApiConstants.EVENT_CLASS_IDENTIFIER:
					getRestManager().execute(new GetEventRequest(objectId), new GetEventRequestListener());
					break;

				default:
					// Nothing to open for other classes.
					finish();
					break;

			}
		}
	}
	

	// REST
	private class GetNewsRequestListener implements RequestListener<News>
	{
		@Override
		public void onRequestFailure(SpiceException spiceException)
		{
			// Nothing is shown on failure; the user simply returns to where they were.
			finish();
		}
	
		@Override
		public void onRequestSuccess(News news)
		{
			// The detail screen is started first and this one finished right after, so Back from
			// the detail screen does not come back to this empty layout.
			Intent intent = new Intent(context, NewsFicheActivity.class);
			intent.putExtra(Constants.Intent.KEY_NEWS, news);
			GCMNotificationActivity.this.startActivity(intent);
			GCMNotificationActivity.this.finish();
		}
	}

	private class GetEventRequestListener implements RequestListener<Event>
	{
		@Override
		public void onRequestFailure(SpiceException spiceException)
		{
			finish();
		}
	
		@Override
		public void onRequestSuccess(Event event)
		{
			Intent intent = new Intent(context, EventFicheActivity.class);
			intent.putExtra(Constants.Intent.KEY_EVENT, event);
			GCMNotificationActivity.this.startActivity(intent);
			GCMNotificationActivity.this.finish();
		}
	}
}

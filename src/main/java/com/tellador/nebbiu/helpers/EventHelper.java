/*
 * Builds the default query for the event list and opens an event's detail screen with the event in
 * the Intent.
 */
package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.content.Intent;

import com.tellador.nebbiu.EventFicheActivity;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;

import core.Constants;

import java.util.HashMap;

public class EventHelper
{
	/**
	 * Requests the first page of ten events. A value of -1 for commune_id and category_id applies
	 * no filter on them.
	 */
	public static HashMap<String, String> getDefaultParams()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The map holds strings only, so each number is converted with String.valueOf.
		params.put(RestApiConstants.Params.OFFSET, String.valueOf(Constants.DEFAULT_LIST_OFFSET));
		params.put(RestApiConstants.Params.LIMIT, String.valueOf(Constants.DEFAULT_LIST_LIMIT));
		params.put(RestApiConstants.Params.TOWN_ID, String.valueOf(-1));
		params.put(RestApiConstants.Params.CATEGORY_NODE_ID, String.valueOf(-1));

		return params;
	}

	public static void onItemClicked(Context context, Event event)
	{
		Intent intent = new Intent(context, EventFicheActivity.class);
		// Event is Parcelable, so the whole object travels in the Intent under this key.
		intent.putExtra(Constants.Intent.KEY_EVENT, event);
		context.startActivity(intent);
	}
}

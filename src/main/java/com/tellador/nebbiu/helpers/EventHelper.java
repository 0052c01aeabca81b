package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.content.Intent;

import com.tellador.nebbiu.EventFicheActivity;
import com.tellador.nebbiu.models.Event;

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
		params.put("offset", String.valueOf(Constants.DEFAULT_LIST_OFFSET));
		params.put("limit", String.valueOf(Constants.DEFAULT_LIST_LIMIT));
		params.put("commune_id", String.valueOf(-1));
		params.put("category_id", String.valueOf(-1));

		return params;
	}

	public static void onItemClicked(Context context, Event event)
	{
		Intent intent = new Intent(context, EventFicheActivity.class);
		intent.putExtra(Constants.Intent.KEY_EVENT, event);
		context.startActivity(intent);
	}
}

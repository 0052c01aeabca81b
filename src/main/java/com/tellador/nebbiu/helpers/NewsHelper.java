/*
 * Static helpers for news lists: default query parameters for list requests, a relative age for a
 * news item's publication time, and opening the news detail screen. getElapsedTimeText picks the
 * coarsest unit that still fits the elapsed seconds and switches to an absolute date after roughly
 * a month.
 */
package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.content.Intent;

import com.tellador.nebbiu.NewsFicheActivity;
import com.tellador.nebbiu.R;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;

import core.Constants;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NewsHelper
{
	/**
	 * Thresholds in seconds for getElapsedTimeText; a month is taken as 30 days, 2,592,000
	 * seconds.
	 */
	public static final long SECONDS_IN_MINUTE = 60;
	public static final long SECONDS_IN_HOUR = 3600;
	public static final long SECONDS_IN_DAY = 86400;
	public static final long SECONDS_IN_MONTH = 30 * SECONDS_IN_DAY;

	/**
	 * Builds a new map on each call, so a caller can change entries such as the offset without
	 * affecting other callers.
	 */
	public static HashMap<String, String> getDefaultParams()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(RestApiConstants.Params.OFFSET, String.valueOf(Constants.DEFAULT_LIST_OFFSET));
		params.put(RestApiConstants.Params.LIMIT, String.valueOf(Constants.DEFAULT_LIST_LIMIT));
		params.put(RestApiConstants.Params.SORT_BY, RestApiConstants.Filter.SORT_BY_DATE_DESC);
		params.put(RestApiConstants.Params.TOWN_ID, String.valueOf(-1));
		params.put(RestApiConstants.Params.CATEGORY_NODE_ID, String.valueOf(-1));

		return params;
	}

	/**
	 * Returns the elapsed time (ago) between publishing date and now
	 */
	public static String getElapsedTimeText(Context context, News news)
	{
		String date = null;
		if (news != null)
		{
			DateTime now = DateTime.now();
			// The published date is held in seconds; multiplying by 1000L in long arithmetic gives
			// Joda the milliseconds it expects without int overflow.
			DateTime publishedDate = new DateTime(news.getPublishedDate() * 1000L);

			// Example: published 5,400 seconds ago fails the minute and hour tests, passes the day
			// test, and shows hoursBetween = 1 hour.
			int seconds = Seconds.secondsBetween(publishedDate, now).getSeconds();
			// A publication time in the future gives a negative count and also lands here.
			if (seconds < SECONDS_IN_MINUTE)
			{
				date = context.getResources().getString(R.string.news_date_seconds_ago);
			}
			else if (seconds < SECONDS_IN_HOUR)
			{
				int minutes = Minutes.minutesBetween(publishedDate, now).getMinutes();
				date = context.getResources().getQuantityString(R.plurals.news_date_minutes, minutes, minutes);
			}
			else if (seconds < SECONDS_IN_DAY)
			{
				int hours = Hours.hoursBetween(publishedDate, now).getHours();
				date = context.getResources().getQuantityString(R.plurals.news_date_hours, hours, hours);
			}
			else if (seconds < SECONDS_IN_MONTH)
			{
				int days = Days.daysBetween(publishedDate, now).getDays();
				date = context.getResources().getQuantityString(R.plurals.news_date_days, days, days);
			}
			else
			{
				// Items 30 days old or more show the day, abbreviated month name and year instead
				// of an age.
				DateTimeFormatter formatter = DateTimeFormat.forPattern("d MMM YYYY");
				date = publishedDate.toString(formatter);
			}
		}
		// Null when news is null.
		return date;
	}

	public static void onItemClicked(Context context, News news)
	{
		Intent intent = new Intent(context, NewsFicheActivity.class);
		intent.putExtra(Constants.Intent.KEY_NEWS, news); // pass the object of News
		context.startActivity(intent);
	}
}

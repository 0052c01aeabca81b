/*
 * Event detail screen that fills the base detail screen from an Event passed in the launching
 * intent. setupExtras stores the event. The base class then asks for the medium cover URL, a body
 * view with the title, the description and the formatted start and end dates, the event's
 * location, a map marker, and the attachments request keyed by the event's node id.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseFicheActivity;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetEventsAttachmentsListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventFicheActivity extends BaseFicheActivity
{
	/**
	 * Zoom given to the event's marker on the map.
	 */
	public static final int EVENT_ZOOM_LEVEL = 14;

	private Event event;

	@Override
	protected void setupExtras(Bundle extras)
	{
		if (extras != null)
		{
			if (extras.containsKey(Constants.Intent.KEY_EVENT))
				event = extras.getParcelable(Constants.Intent.KEY_EVENT);
		}
	}

	@Override
	protected String getCouverture()
	{
		String couverture = null;
		if (event != null && !TextUtils.isEmpty(event.getCouverture()))
		{
			EZPictureParser pictureParser = new EZPictureParser(event.getCouverture());
			couverture = pictureParser.getMedium();
		}
		return couverture;
	}

	@Override
	protected View getContentView()
	{
		View rootView = getLayoutInflater().inflate(R.layout.event_fiche_content, null);
		TextView tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)rootView.findViewById(R.id.tv_content);
		TextView tvStartDate = (TextView)rootView.findViewById(R.id.tv_start_date);
		TextView tvEndDate = (TextView)rootView.findViewById(R.id.tv_end_date);

		if (event != null)
		{
			tvTitle.setText(event.getTitle());
			// An empty description hides the view entirely, so it takes no space.
			tvContent.setVisibility(!TextUtils.isEmpty(event.getContent()) ? View.VISIBLE : View.GONE);
			tvContent.setText(event.getContent());

			// The stored dates are epoch seconds. Multiplying by the long 1000L gives milliseconds
			// in long arithmetic, so 1500000000 becomes 1500000000000 without overflowing an int.
			DateTime startDate = new DateTime(event.getStartDate()*1000L);
			DateTime endDate = new DateTime(event.getEndDate()*1000L);

			// Formats in the default locale as the short day name, the day, the full month name, a
			// literal "à", the 24-hour hour, a literal "h" and two-digit minutes; in English that
			// gives "Mon 3 June à 9 h 05".
			DateTimeFormatter fmt = DateTimeFormat.forPattern("E d MMMMMM à H 'h' mm");
			tvStartDate.setText(startDate.toString(fmt));
			tvEndDate.setText(endDate.toString(fmt));
		}

		return rootView;
	}

	@Override
	protected EZLocation getLocation()
	{
		return event != null ? event.getLocation() : null;
	}

	@Override
	protected MarkerItem getMarkerItem()
	{
		// With no event, an empty marker is returned rather than null.
		MarkerItem markerItem = new MarkerItem();
		if (event != null)
		{
			markerItem.setMarker(R.drawable.ic_marker_event_42dp);
			markerItem.setLocation(event.getLocation());
			markerItem.setLabel(event.getTitle());
			markerItem.setZoomLevel(EVENT_ZOOM_LEVEL);
		}
		return markerItem;
	}

	@Override
	protected SpiceRequest<Attachment.List> getAttachmentsListRequest()
	{
		// Requires setupExtras to have stored an event.
		return new GetEventsAttachmentsListRequest(event.getNodeId());
	}
}

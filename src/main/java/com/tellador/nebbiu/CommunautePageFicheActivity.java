/*
 * Detail screen for a community page, filling the hooks of the base detail screen from a Page
 * passed in the launching intent. setupExtras stores the page, and the base class then asks this
 * class for the cover URL, the body view and the attachments request. The location and marker
 * hooks return null, so the page has no map data.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseFicheActivity;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.Page;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetCommunautePageAttachmentsListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

public class CommunautePageFicheActivity extends BaseFicheActivity
{
	private Page page;

	@Override
	protected void setupExtras(Bundle extras)
	{
		if (extras != null)
		{
			if (extras.containsKey(Constants.Intent.KEY_PAGE))
				page = extras.getParcelable(Constants.Intent.KEY_PAGE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the base class already sees the cover image as not
		// clickable while it builds the screen.
		setEnabledImageClicked(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getCouverture()
	{
		String couverture = null;
		// Uses the medium rendition of the cover; the result is null when the page or its cover is
		// missing.
		if (page != null && !TextUtils.isEmpty(page.getCouverture()))
		{
			EZPictureParser pictureParser = new EZPictureParser(page.getCouverture());
			couverture = pictureParser.getMedium();
		}
		return couverture;
	}

	@Override
	protected View getContentView()
	{
		View rootView = getLayoutInflater().inflate(R.layout.communaute_page_fiche_content, null);
		TextView tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
		TextView tvTitleCorsican = (TextView)rootView.findViewById(R.id.tv_title_corsican);
		TextView tvContent = (TextView)rootView.findViewById(R.id.tv_content);

		// With no page, the inflated layout is returned with its text views left as they are.
		if (page != null)
		{
			tvTitle.setText(page.getTitle());
			tvTitleCorsican.setText(page.getTitleCorsican());
			// Parsed twice: the first pass turns entity-escaped markup (for example "&lt;b&gt;")
			// into literal tags, and the second renders those tags.
			tvContent.setText(Html.fromHtml(Html.fromHtml(page.getContent()).toString()));
		}

		return rootView;
	}

	@Override
	protected EZLocation getLocation()
	{
		return null;
	}

	@Override
	protected MarkerItem getMarkerItem()
	{
		return null;
	}

	@Override
	protected SpiceRequest<Attachment.List> getAttachmentsListRequest()
	{
		// Uses the page's node id to fetch its attachments, so setupExtras must have stored a
		// page.
		return new GetCommunautePageAttachmentsListRequest(page.getNodeId());
	}
}

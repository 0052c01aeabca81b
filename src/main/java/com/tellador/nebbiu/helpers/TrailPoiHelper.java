/*
 * Decides what tapping a trail point of interest opens: with a description, the detail screen
 * receives the whole TrailPoi; without one, the gallery opens on a single item built from the
 * cover picture. A null trailPoi does nothing.
 */
package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellador.nebbiu.GalleryActivity;
import com.tellador.nebbiu.R;
import com.tellador.nebbiu.TrailPoiFicheActivity;
import com.tellador.nebbiu.models.GalleryItem;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;

import core.Constants;

import java.util.ArrayList;

public class TrailPoiHelper
{
	public static void onItemClicked(Context context, TrailPoi trailPoi)
	{
		if (trailPoi != null)
		{
			if (!TextUtils.isEmpty(trailPoi.getDescription()))
			{
				Intent intent = new Intent(context, TrailPoiFicheActivity.class);
				intent.putExtra(Constants.Intent.KEY_TRAIL_POI, trailPoi);
				context.startActivity(intent);
			}
			else
			{
				// Without description, only the cover picture is shown
				ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
				// Caption built from the trail_step format string filled with the point's
				// priority.
				String etape = String.format(context.getResources().getString(R.string.trail_step), trailPoi.getPriority());
				// Only the large variant of the parsed cover picture goes into the gallery item,
				// with the name as title and the step caption.
				EZPictureParser ezPictureParser = new EZPictureParser(trailPoi.getCouverture());
				galleryItems.add(new GalleryItem(ezPictureParser.getLarge(), trailPoi.getName(), etape));

				Intent intent = new Intent(context, GalleryActivity.class);
				intent.putExtra(Constants.Intent.KEY_LIST_GALLERY_ITEMS, galleryItems); // pass the list of galleryItem
				context.startActivity(intent);
			}
		}
	}
}

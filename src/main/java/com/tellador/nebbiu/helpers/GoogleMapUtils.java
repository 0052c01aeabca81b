package com.tellador.nebbiu.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import core.Constants;

public class GoogleMapUtils
{
	/**
	 * Moves the camera so that every point shows: one point is centred at the default zoom, more
	 * are fitted inside the map view with a margin of a tenth of its smaller side. The view size
	 * is given to the camera because the map may not be laid out yet; before layout the screen
	 * size stands in for it. No map or no point does nothing.
	 */
	public static void showVisibleMarkers(GoogleMap map, View mapView, List<LatLng> points)
	{
		if (map == null || points == null || points.isEmpty())
			return;

		if (points.size() == 1)
		{
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), Constants.DEFAULT_ZOOM_LEVEL));
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points)
			builder.include(point);

		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int width = (mapView != null && mapView.getWidth() > 0) ? mapView.getWidth() : metrics.widthPixels;
		int height = (mapView != null && mapView.getHeight() > 0) ? mapView.getHeight() : metrics.heightPixels;
		int padding = Math.min(width, height) / 10;
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding));
	}
}

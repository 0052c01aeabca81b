/*
 * Shows a list of MarkerItems, received in the launch extras, on a Google map, with a menu item
 * that toggles between normal and satellite view. onCreate requests the map asynchronously, and
 * onMapReady adds the markers and then positions the camera. With exactly one item, the camera
 * zooms to that item's own zoom level; otherwise GoogleMapUtils frames all the positions. The map
 * field stays null until the callback, so the menu code checks it before use.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.tellador.nebbiu.base.activities.BaseActivity;
import com.tellador.nebbiu.helpers.GoogleMapUtils;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import core.Constants;

import java.util.ArrayList;
import java.util.List;

public class InteractiveMapActivity extends BaseActivity implements OnMapReadyCallback {

	private static final int SINGLE_ITEM = 1;
	private List<MarkerItem> listItems;
	private GoogleMap map;
	private SupportMapFragment mapFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(R.string.ab_title_map);
		setupMap();
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.interactive_map;
	}

	@Override
	protected void setupViews() {
	}

	@Override
	protected void setupExtras(Bundle extras) {

		if (extras != null && extras.containsKey(Constants.Intent.KEY_LIST_MARKER_ITEM)) {
			// Left null when the extra is absent, in which case onMapReady adds no markers and
			// keeps the default camera.
			listItems = extras.getParcelableArrayList(Constants.Intent.KEY_LIST_MARKER_ITEM);
		}
	}

	private void setupMap() {

		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		map = googleMap;

		if (map != null) {

			// enable zoom control
			map.getUiSettings().setZoomControlsEnabled(true);
			if (listItems != null && !listItems.isEmpty()) {
				setupMarkers();
				setupZoomLevel();
			}
		}
	}

	private void setupMarkers() {

		List<Marker> listMarkers = new ArrayList<Marker>();
		for (MarkerItem markerItem : listItems) {

			if (markerItem != null) {
				EZLocation location = markerItem.getLocation();
				if (location != null) {
					LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
					MarkerOptions markerOptions = new MarkerOptions().position(position)
							.title(markerItem.getLabel()).snippet(markerItem.getCaption());

					// A marker value of -1 keeps the default map pin; any other value is used as a
					// drawable resource id.
					if (markerItem.getMarker() != -1) {
						markerOptions.icon(BitmapDescriptorFactory.fromResource(markerItem.getMarker()));
					}
					listMarkers.add(map.addMarker(markerOptions));
				}
			}
		}

		// only one marker, show info window
		if (listMarkers.size() == SINGLE_ITEM) {
			Marker singleMarker = listMarkers.get(0);
			singleMarker.showInfoWindow();
		}
	}

	private void setupZoomLevel() {
		if (listItems.size() == SINGLE_ITEM) {
			MarkerItem markerItem = listItems.get(0);
			if (markerItem != null && markerItem.getLocation() != null) {
				EZLocation location = markerItem.getLocation();
				LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, markerItem.getZoomLevel()));
			}
		} else {
			List<LatLng> listLatLng = new ArrayList<>();
			for (MarkerItem markerItem : listItems) {
				if (markerItem != null && markerItem.getLocation() != null) {
					EZLocation location = markerItem.getLocation();
					listLatLng.add(new LatLng(location.getLatitude(), location.getLongitude()));
				}
			}
			// The map fragment's view is passed along with the collected positions so the helper
			// can frame them on screen.
			GoogleMapUtils.showVisibleMarkers(map, mapFragment.getView(), listLatLng);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_poi_map, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem mapTypeItem = menu.findItem(R.id.action_map_satellite);
		// Before the map is ready, the "off" icon is shown.
		mapTypeItem.setIcon(map != null && map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ?
				R.drawable.ic_action_map_satellite_on : R.drawable.ic_action_map_satellite_off);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {

			case R.id.action_map_satellite:

				if (map != null) {
					// Any type other than normal switches to normal, and normal switches to
					// satellite. supportInvalidateOptionsMenu makes onPrepareOptionsMenu redraw
					// the icon.
					int mapType = map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ?
							GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL;
					map.setMapType(mapType);

					supportInvalidateOptionsMenu();
				}
				break;
		}
		// Returns true for every item, including those handled only by the superclass call above.
		return true;
	}
}

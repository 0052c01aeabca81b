/*
 * A lite-mode map fragment that shows one MarkerItem at its own zoom level. newInstance packs map
 * options and the item into the fragment arguments, and onCreate reads the item back.
 * onActivityCreated records whether this is a fresh creation and asks for the map. onMapReady
 * places the marker and camera only on a fresh creation.
 */
package com.tellador.nebbiu;

import android.os.Bundle;

import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import core.Constants;

public class InteractiveMapLiteFragment extends SupportMapFragment
        implements OnMapReadyCallback {

    private static final String TAG = InteractiveMapLiteFragment.class.getSimpleName();

    /**
     * True only when onActivityCreated received no saved state; a recreated fragment skips the
     * marker and camera setup in onMapReady.
     */
    private boolean needsInit = false;
    private MarkerItem markerItem;

    public static InteractiveMapLiteFragment newInstance(MarkerItem markerItem) {

        // Lite mode is on and the map toolbar is off; both are stored in the arguments under
        // KEY_MAP_OPTIONS.
        GoogleMapOptions options = new GoogleMapOptions()
                .liteMode(true)
                .mapToolbarEnabled(false);

        InteractiveMapLiteFragment liteFragment = new InteractiveMapLiteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.Intent.KEY_MAP_OPTIONS, options);
        bundle.putParcelable(Constants.Intent.KEY_MARKER_ITEM, markerItem);
        liteFragment.setArguments(bundle);

        return liteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBundle();
    }

    private void setBundle() {

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(Constants.Intent.KEY_MARKER_ITEM)) {
            markerItem = bundle.getParcelable(Constants.Intent.KEY_MARKER_ITEM);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        needsInit = savedInstanceState == null;
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {

        if (needsInit) {
            if (markerItem != null && markerItem.getLocation() != null) {
                EZLocation location = markerItem.getLocation();
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());

                // A marker value of -1 means no marker is drawn, but the camera below still
                // centres on the location.
                if (markerItem.getMarker() != -1) {
                    map.addMarker(new MarkerOptions()
                            .position(position)
                            .icon(BitmapDescriptorFactory.fromResource(markerItem.getMarker())));
                }

                // The camera jumps to the position first, then animates to the item's zoom level.
                map.moveCamera(CameraUpdateFactory.newLatLng(position));
                map.animateCamera(CameraUpdateFactory.zoomTo(markerItem.getZoomLevel()));

            }
        }

    }
}

/*
 * Stand-in for the Google Maps Android API class Marker: a marker added to a GoogleMap stand-in,
 * with the map's id ("m0", "m1", ...) and the options it was added with. Its info window state is
 * kept by the map (only one window is shown at a time). No rendering.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final String id;
    private final MarkerOptions options;
    private final GoogleMap map;

    /** Called by GoogleMap.addMarker only. */
    public Marker(String id, MarkerOptions options, GoogleMap map) {
        this.id = id;
        this.options = options;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /** Not in the real API: lets tests read the icon the marker was added with. */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    /** Renders this marker's window through the map's InfoWindowAdapter and hides any other. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}

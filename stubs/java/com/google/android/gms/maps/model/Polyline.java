/*
 * Stand-in for the Google Maps Android API class Polyline: a polyline added to a GoogleMap
 * stand-in, keeping the options it was added with. No rendering.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions options;

    /** Called by GoogleMap.addPolyline only. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }
}

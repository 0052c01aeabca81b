/*
 * Stand-in for the Google Maps Android API class CameraUpdateFactory: builds the CameraUpdate
 * stand-ins the app moves the camera with. No rendering.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, null, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0, 0);
    }

    /** Fits the bounds inside a width x height pixel map less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height,
            int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, width - 2 * padding, height - 2 * padding);
    }
}

/*
 * Stand-in for the Google Maps Android API class CameraUpdate: a camera move (target, zoom or
 * bounds to fit) that the GoogleMap stand-in applies at once. No rendering, no animation.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /** Highest zoom level of a normal map. */
    private static final double MAX_ZOOM = 21;

    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final float zoom;
    private final LatLngBounds bounds;
    /** The pixels the bounds must fit in, padding taken off. */
    private final int fitWidth;
    private final int fitHeight;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int fitWidth, int fitHeight) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }

    /**
     * The camera after this update. Bounds are centred and zoomed in as far as they fit inside
     * the given pixels, on a Mercator world of 256dp tiles (at most zoom 21, at least 0).
     */
    CameraPosition applyTo(CameraPosition current) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
                    Float.isNaN(zoom) ? current.zoom : zoom);
        }
        double tile = 256 * Resources.getSystem().getDisplayMetrics().density;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercator(bounds.northeast.latitude)
                - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        double fit = Math.min(log2(fitWidth / (tile * lngFraction)),
                log2(fitHeight / (tile * latFraction)));
        // NaN (no room left by the padding) ends at the lowest zoom, like a negative fit.
        return CameraPosition.fromLatLngZoom(bounds.getCenter(),
                (float) (fit > 0 ? Math.min(MAX_ZOOM, fit) : 0));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}

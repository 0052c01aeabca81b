/*
 * Stand-in for the Google Maps Android API class BitmapDescriptor: holds the resource id or the
 * bitmap a marker icon was built from. No rendering.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Not in the real API (its descriptor is opaque): lets tests read the icon; 0 for a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** Not in the real API (its descriptor is opaque): lets tests read the icon; null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}

/*
 * Stand-in for the Google Maps Android API interface OnMapReadyCallback: called by the
 * SupportMapFragment stand-in with its GoogleMap. No rendering.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

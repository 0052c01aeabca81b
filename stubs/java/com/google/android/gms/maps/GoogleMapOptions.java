/*
 * Stand-in for the Google Maps Android API class GoogleMapOptions: holds the options a map
 * fragment is created with (unset ones read as null), Parcelable because the fragments put it in
 * their arguments under "MapOptions". No rendering.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps seven boolean options in a Bundle, and each getter gives null until its setter is called;
 * the parcel carries that Bundle whole. The public class also holds settings such as the map type,
 * camera position and compass flag, which this stub lacks.
 */
public final class GoogleMapOptions implements Parcelable {

    private final Bundle values;

    public GoogleMapOptions() {
        this(new Bundle());
    }

    private GoogleMapOptions(Bundle values) {
        this.values = values;
    }

    private GoogleMapOptions put(String key, boolean enabled) {
        values.putBoolean(key, enabled);
        return this;
    }

    private Boolean get(String key) {
        return values.containsKey(key) ? values.getBoolean(key) : null;
    }

    public GoogleMapOptions liteMode(boolean enabled) {
        return put("liteMode", enabled);
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        return put("mapToolbarEnabled", enabled);
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        return put("scrollGesturesEnabled", enabled);
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        return put("zoomControlsEnabled", enabled);
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        return put("zoomGesturesEnabled", enabled);
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        return put("rotateGesturesEnabled", enabled);
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        return put("tiltGesturesEnabled", enabled);
    }

    public Boolean getLiteMode() {
        return get("liteMode");
    }

    public Boolean getMapToolbarEnabled() {
        return get("mapToolbarEnabled");
    }

    public Boolean getScrollGesturesEnabled() {
        return get("scrollGesturesEnabled");
    }

    public Boolean getZoomControlsEnabled() {
        return get("zoomControlsEnabled");
    }

    public Boolean getZoomGesturesEnabled() {
        return get("zoomGesturesEnabled");
    }

    public Boolean getRotateGesturesEnabled() {
        return get("rotateGesturesEnabled");
    }

    public Boolean getTiltGesturesEnabled() {
        return get("tiltGesturesEnabled");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel source) {
            return new GoogleMapOptions(source.readBundle(GoogleMapOptions.class.getClassLoader()));
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}

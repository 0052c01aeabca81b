/*
 * Carries one coordinate pair across Android components by flattening it into a Parcel as two
 * doubles, latitude first, and rebuilding it through CREATOR, which calls the Parcel constructor.
 */
package com.tellador.nebbiu.models.ezp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude and longitude pair. Gson never reads it (EZLocationExclusionStrategy skips it); the
 * builders set it from the raw "localisation" string through EZNodeParser.getLocation.
 */
public class EZLocation implements Parcelable {

    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0 until the setters run.
     */
    public EZLocation() {
    }

    public EZLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes latitude before longitude; the Parcel constructor reads them in that order, so
     * swapping either side swaps the coordinates without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected EZLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Used by readParcelable in Town, Trail and TrailPoi to rebuild their locations.
     */
    public static final Creator<EZLocation> CREATOR = new Creator<EZLocation>() {
        @Override
        public EZLocation createFromParcel(Parcel source) {
            return new EZLocation(source);
        }

        @Override
        public EZLocation[] newArray(int size) {
            return new EZLocation[size];
        }
    };
}

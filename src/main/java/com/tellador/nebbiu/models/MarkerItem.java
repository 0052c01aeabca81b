/*
 * Describes one map marker (label, caption, location, marker value and zoom level) and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same five values in the same order. The location is nested as its own Parcelable.
 */
package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellador.nebbiu.models.ezp.EZLocation;

import core.Constants;

public class MarkerItem implements Parcelable {

    private String label;
    private String caption;
    private EZLocation location;

    /**
     * Stays at -1 until setMarker or the Parcel constructor assigns a value.
     */
    private int marker      = -1;

    /**
     * The no-argument constructor keeps Constants.DEFAULT_ZOOM_LEVEL. The int constructor
     * replaces it.
     */
    private int zoomLevel   = Constants.DEFAULT_ZOOM_LEVEL;

    public MarkerItem() {
    }

    public MarkerItem(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public EZLocation getLocation() {
        return location;
    }

    public void setLocation(EZLocation location) {
        this.location = location;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.caption);
        // A null location is written as a null marker and read back as null.
        dest.writeParcelable(this.location, 0);
        dest.writeInt(this.marker);
        dest.writeInt(this.zoomLevel);
    }

    /**
     * Field initializers run before this body, so the parceled values replace both defaults; for
     * example, a marker saved with zoomLevel 5 is rebuilt with 5, not
     * Constants.DEFAULT_ZOOM_LEVEL.
     */
    protected MarkerItem(Parcel in) {
        this.label = in.readString();
        this.caption = in.readString();
        // EZLocation's class loader is needed to find its CREATOR when the nested location is
        // rebuilt.
        this.location = in.readParcelable(EZLocation.class.getClassLoader());
        this.marker = in.readInt();
        this.zoomLevel = in.readInt();
    }

    public static final Creator<MarkerItem> CREATOR = new Creator<MarkerItem>() {
        @Override
        public MarkerItem createFromParcel(Parcel source) {
            return new MarkerItem(source);
        }

        @Override
        public MarkerItem[] newArray(int size) {
            return new MarkerItem[size];
        }
    };
}

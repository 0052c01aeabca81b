/*
 * Holds a monument as Gson reads it, plus a location set after parsing, and carries it between
 * screens by writing its fields into a Parcel and reading them back through the protected
 * constructor.
 */
package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;

/**
 * A monument of a town, read by Gson from the keys of RestApiConstants.Json.Monument. It is
 * Parcelable so it can be passed to TownMonumentFicheActivity.
 */
public class Monument implements Parcelable {

    @SerializedName("node_id")
    private int nodeId;
    @SerializedName("nom")
    private String name;
    @SerializedName("couverture")
    private String couverture;
    @SerializedName("histoire")
    private String history;

    /**
     * Not read by Gson: MonumentBuilder sets it from the raw "localisation" string.
     */
    private EZLocation location;

    public String getName() {
        return name;
    }

    public String getCouverture() {
        return couverture;
    }

    public String getHistory() {
        return history;
    }

    public EZLocation getLocation() {
        return location;
    }

    public void setLocation(EZLocation location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, an int, then three strings, then the location, must match the Parcel
        // constructor exactly; a field added to one must be added at the same place in the other.
        dest.writeInt(this.nodeId);
        dest.writeString(this.name);
        dest.writeString(this.couverture);
        dest.writeString(this.history);
        // writeParcelable accepts null, and readParcelable then gives null back, so a monument
        // without a location survives the trip.
        dest.writeParcelable(this.location, flags);
    }

    /**
     * Gson calls this no-argument constructor and then fills the fields; keys missing from the
     * JSON leave 0 or null.
     */
    public Monument() {
    }

    protected Monument(Parcel in) {
        this.nodeId = in.readInt();
        this.name = in.readString();
        this.couverture = in.readString();
        this.history = in.readString();
        this.location = in.readParcelable(EZLocation.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild a Monument from a Parcel.
     */
    public static final Creator<Monument> CREATOR = new Creator<Monument>() {
        @Override
        public Monument createFromParcel(Parcel source) {
            return new Monument(source);
        }

        @Override
        public Monument[] newArray(int size) {
            return new Monument[size];
        }
    };

    public static class List extends ArrayList<Monument> {
    }
}

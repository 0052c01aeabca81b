package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;

/**
 * A point of interest of a trail, read by Gson from the keys of RestApiConstants.Json.TrailPoi.
 * It is Parcelable so it travels inside a Trail and to TrailPoiFicheActivity.
 */
public class TrailPoi implements Parcelable {

    @SerializedName("nom")
    private String name;

    /**
     * The step number shown on the marker and in the list.
     */
    @SerializedName("priority")
    private int priority;
    @SerializedName("description")
    private String description;
    @SerializedName("couverture")
    private String couverture;

    /**
     * Not read by Gson: TrailPoiBuilder sets it from the raw "localisation" string.
     */
    private EZLocation location;

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public String getCouverture() {
        return couverture;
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
        dest.writeString(this.name);
        dest.writeInt(this.priority);
        dest.writeString(this.description);
        dest.writeString(this.couverture);
        dest.writeParcelable(this.location, flags);
    }

    public TrailPoi() {
    }

    protected TrailPoi(Parcel in) {
        this.name = in.readString();
        this.priority = in.readInt();
        this.description = in.readString();
        this.couverture = in.readString();
        this.location = in.readParcelable(EZLocation.class.getClassLoader());
    }

    public static final Creator<TrailPoi> CREATOR = new Creator<TrailPoi>() {
        @Override
        public TrailPoi createFromParcel(Parcel source) {
            return new TrailPoi(source);
        }

        @Override
        public TrailPoi[] newArray(int size) {
            return new TrailPoi[size];
        }
    };

    public static class List extends ArrayList<TrailPoi> {
    }
}

package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;

/**
 * An event read by Gson from the keys of RestApiConstants.Json.Event. It is Parcelable so it can
 * be passed to EventFicheActivity.
 */
public class Event implements Parcelable {

    @SerializedName("object_id")
    private int objectId;
    @SerializedName("node_id")
    private int nodeId;
    @SerializedName("titre")
    private String title;
    @SerializedName("contenu")
    private String content;
    @SerializedName("couverture")
    private String couverture;

    /**
     * Start and end are seconds since the epoch.
     */
    @SerializedName("date_debut")
    private long startDate;
    @SerializedName("date_fin")
    private long endDate;

    /**
     * Null when the event concerns every town.
     */
    @SerializedName("commune")
    private Town town;

    /**
     * Not read by Gson: EventBuilder sets it from the raw "localisation" string.
     */
    private EZLocation location;

    public int getNodeId() {
        return nodeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCouverture() {
        return couverture;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public Town getTown() {
        return town;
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

    /**
     * The write order must match the read order in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.objectId);
        dest.writeInt(this.nodeId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.couverture);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeParcelable(this.town, flags);
        dest.writeParcelable(this.location, flags);
    }

    public Event() {
    }

    protected Event(Parcel in) {
        this.objectId = in.readInt();
        this.nodeId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.couverture = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.town = in.readParcelable(Town.class.getClassLoader());
        this.location = in.readParcelable(EZLocation.class.getClassLoader());
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public static class List extends ArrayList<Event> {
    }
}

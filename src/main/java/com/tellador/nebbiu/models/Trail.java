package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;

/**
 * A hiking trail read by Gson from the keys of RestApiConstants.Json.Trail. It is Parcelable so it
 * can be passed between the trail screens, with its POIs and route points once they are set.
 */
public class Trail implements Parcelable {

    @SerializedName("node_id")
    private int nodeId;
    @SerializedName("nom")
    private String name;

    /**
     * Difficulty, distance and duration are display text, set on TextViews as they are.
     */
    @SerializedName("difficulte")
    private String difficulty;
    @SerializedName("distance")
    private String distance;
    @SerializedName("duree")
    private String duration;
    @SerializedName("description")
    private String description;
    @SerializedName("couverture")
    private String couverture;

    /**
     * Not read by Gson: TrailBuilder sets them from the raw "depart" and "arrivee" strings.
     */
    private EZLocation startLocation;
    private EZLocation finishLocation;

    /**
     * Not in the trail JSON: set from the trail's POI list request.
     */
    private transient java.util.List<TrailPoi> listPoi;

    /**
     * Not in the trail JSON: the route polyline, set from the directions answer
     * (GoogleDirectionParser.getPointsFromJson). Null until then, so no polyline is drawn.
     */
    private transient java.util.List<LatLng> points;

    public int getNodeId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getCouverture() {
        return couverture;
    }

    public EZLocation getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(EZLocation startLocation) {
        this.startLocation = startLocation;
    }

    public EZLocation getFinishLocation() {
        return finishLocation;
    }

    public void setFinishLocation(EZLocation finishLocation) {
        this.finishLocation = finishLocation;
    }

    public java.util.List<TrailPoi> getListPoi() {
        return listPoi;
    }

    public void setListPoi(java.util.List<TrailPoi> listPoi) {
        this.listPoi = listPoi;
    }

    public java.util.List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(java.util.List<LatLng> points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. The points are
     * written as a count (-1 for null) followed by latitude and longitude pairs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nodeId);
        dest.writeString(this.name);
        dest.writeString(this.difficulty);
        dest.writeString(this.distance);
        dest.writeString(this.duration);
        dest.writeString(this.description);
        dest.writeString(this.couverture);
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.finishLocation, flags);
        dest.writeTypedList(this.listPoi);
        dest.writeInt(this.points == null ? -1 : this.points.size());
        if (this.points != null) {
            for (LatLng point : this.points) {
                dest.writeDouble(point.latitude);
                dest.writeDouble(point.longitude);
            }
        }
    }

    public Trail() {
    }

    protected Trail(Parcel in) {
        this.nodeId = in.readInt();
        this.name = in.readString();
        this.difficulty = in.readString();
        this.distance = in.readString();
        this.duration = in.readString();
        this.description = in.readString();
        this.couverture = in.readString();
        this.startLocation = in.readParcelable(EZLocation.class.getClassLoader());
        this.finishLocation = in.readParcelable(EZLocation.class.getClassLoader());
        // Null when a null list was written.
        this.listPoi = in.createTypedArrayList(TrailPoi.CREATOR);
        int count = in.readInt();
        if (count >= 0) {
            this.points = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                this.points.add(new LatLng(in.readDouble(), in.readDouble()));
            }
        }
    }

    public static final Creator<Trail> CREATOR = new Creator<Trail>() {
        @Override
        public Trail createFromParcel(Parcel source) {
            return new Trail(source);
        }

        @Override
        public Trail[] newArray(int size) {
            return new Trail[size];
        }
    };

    public static class List extends ArrayList<Trail> {
    }
}

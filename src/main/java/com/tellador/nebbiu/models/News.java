/*
 * Holds a news item as Gson reads it and carries it between screens by writing its fields into a
 * Parcel and reading them back in the same order through the protected constructor. Town and
 * category are nested Parcelables written with writeParcelable, so either may be null.
 */
package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A news item read by Gson from the keys of RestApiConstants.Json.News. It is Parcelable so it
 * can be passed to NewsFicheActivity.
 */
public class News implements Parcelable {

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
     * Seconds since the epoch.
     */
    @SerializedName("published_date")
    private long publishedDate;

    /**
     * Null when the news concerns every town.
     */
    @SerializedName("commune")
    private Town town;
    @SerializedName("category")
    private NewsCategory category;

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

    public long getPublishedDate() {
        return publishedDate;
    }

    public Town getTown() {
        return town;
    }

    public NewsCategory getCategory() {
        return category;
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
        dest.writeLong(this.publishedDate);
        // writeParcelable stores the class name before the fields, which is why the reads below
        // pass a class loader; a null town is read back as null.
        dest.writeParcelable(this.town, flags);
        dest.writeParcelable(this.category, flags);
    }

    /**
     * Gson calls this no-argument constructor and then fills the fields by reflection.
     */
    public News() {
    }

    protected News(Parcel in) {
        this.objectId = in.readInt();
        this.nodeId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.couverture = in.readString();
        this.publishedDate = in.readLong();
        this.town = in.readParcelable(Town.class.getClassLoader());
        // NewsCategory's own class loader lets the Parcel find its CREATOR.
        this.category = in.readParcelable(NewsCategory.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild a News read from a Parcel.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * A concrete subclass keeps the element type at run time, so Gson can read a JSON array of
     * news into it directly.
     */
    public static class List extends ArrayList<News> {
    }
}

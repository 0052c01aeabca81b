/*
 * Holds a community page as Gson reads it and carries it between screens through a Parcel. Its
 * seven fields are one int and six strings, written and read back in the same order; none is a
 * nested Parcelable, so no class loader is needed.
 */
package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A community page read by Gson from the keys of RestApiConstants.Json.Page. It is Parcelable so
 * it can be passed to CommunautePageFicheActivity.
 */
public class Page implements Parcelable {

    @SerializedName("node_id")
    private int nodeId;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("titre")
    private String title;
    @SerializedName("titre_corse")
    private String titleCorsican;
    /**
     * HTML, possibly escaped once more: the fiche decodes it twice.
     */
    @SerializedName("contenu")
    private String content;
    @SerializedName("icone")
    private String icon;
    @SerializedName("couverture")
    private String couverture;

    public int getNodeId() {
        return nodeId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCorsican() {
        return titleCorsican;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getCouverture() {
        return couverture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, nodeId and then the six strings from identifier to couverture, must match the
        // Parcel constructor exactly; writeString accepts null and readString returns it as null.
        dest.writeInt(this.nodeId);
        dest.writeString(this.identifier);
        dest.writeString(this.title);
        dest.writeString(this.titleCorsican);
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeString(this.couverture);
    }

    /**
     * Gson calls this no-argument constructor and then fills the fields; keys missing from the
     * JSON leave 0 or null.
     */
    public Page() {
    }

    protected Page(Parcel in) {
        this.nodeId = in.readInt();
        this.identifier = in.readString();
        this.title = in.readString();
        this.titleCorsican = in.readString();
        this.content = in.readString();
        this.icon = in.readString();
        this.couverture = in.readString();
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild a Page read from a Parcel.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public static class List extends ArrayList<Page> {
    }
}

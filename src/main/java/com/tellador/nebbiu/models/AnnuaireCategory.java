/*
 * Holds one directory category that Gson fills from JSON using the annotated keys, and that
 * Android passes between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same seven values in the same order. The parent category is written as a nested
 * Parcelable, so the whole chain of ancestors travels inside the same parcel. The nested List type
 * gives callers a concrete, non-generic collection type.
 */
package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnnuaireCategory implements Parcelable {

    @SerializedName("node_id")
    private int nodeId;
    @SerializedName("nom")
    private String name;
    @SerializedName("nom_corse")
    private String nameCorsican;
    @SerializedName("icone")
    private String icon;
    @SerializedName("couverture")
    private String couverture;
    @SerializedName("count")
    private int count;

    private AnnuaireCategory parent;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCorsican() {
        return nameCorsican;
    }

    public void setNameCorsican(String nameCorsican) {
        this.nameCorsican = nameCorsican;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCouverture() {
        return couverture;
    }

    public AnnuaireCategory getParent() {
        return parent;
    }

    public void setParent(AnnuaireCategory parent) {
        this.parent = parent;
    }

    public void setCouverture(String couverture) {
        this.couverture = couverture;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nodeId);
        dest.writeString(this.name);
        dest.writeString(this.nameCorsican);
        dest.writeString(this.icon);
        dest.writeString(this.couverture);
        dest.writeInt(this.count);
        // A null parent is written as a null marker and read back as null, so top-level categories
        // round-trip unchanged.
        dest.writeParcelable(this.parent, 0);
    }

    public AnnuaireCategory() {
    }

    protected AnnuaireCategory(Parcel in) {
        this.nodeId = in.readInt();
        this.name = in.readString();
        this.nameCorsican = in.readString();
        this.icon = in.readString();
        this.couverture = in.readString();
        this.count = in.readInt();
        // This class's loader lets the nested parent's CREATOR be found; each ancestor is rebuilt
        // recursively through the same constructor.
        this.parent = in.readParcelable(AnnuaireCategory.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnnuaireCategory> CREATOR = new Parcelable.Creator<AnnuaireCategory>() {
        @Override
        public AnnuaireCategory createFromParcel(Parcel source) {
            return new AnnuaireCategory(source);
        }

        @Override
        public AnnuaireCategory[] newArray(int size) {
            return new AnnuaireCategory[size];
        }
    };

    /**
     * A named subclass keeps the element type after erasure, so List.class can be passed wherever
     * a concrete collection class is needed.
     */
    public static class List extends ArrayList<AnnuaireCategory> {
    }
}

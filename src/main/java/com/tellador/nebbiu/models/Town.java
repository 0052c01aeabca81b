package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoTown;

import java.util.ArrayList;

/**
 * A town, read by Gson from the keys of RestApiConstants.Json.Town and stored in its OrmLite
 * table through DaoTown. It is Parcelable so it can be passed between Android components.
 */
@DatabaseTable(tableName = Town.TABLE_NAME, daoClass = DaoTown.class)
public class Town implements Parcelable {
    public final static String TABLE_NAME = "town";
    public final static String COLUMN_OBJECT_ID = "object_id";
    public final static String COLUMN_NODE_ID = "node_id";

    /**
     * A local generated key, so DaoTown.save always inserts a new row. The other columns are
     * named after their fields.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 0 means no town: the "none" entry of the favourite town dialog has no object id.
     */
    @DatabaseField(columnName = COLUMN_OBJECT_ID)
    @SerializedName("object_id")
    private int objectId;

    @DatabaseField(columnName = COLUMN_NODE_ID)
    @SerializedName("node_id")
    private int nodeId;

    @DatabaseField
    @SerializedName("nom")
    private String name;

    /**
     * Yahoo "where on earth" id, used for the weather of the town.
     */
    @DatabaseField
    @SerializedName("woeid")
    private long woeid;

    /**
     * Area, altitude and population are kept as text, so Gson takes a JSON number or string; the
     * strings that format them must use %s.
     */
    @DatabaseField
    @SerializedName("superficie")
    private String area;

    @DatabaseField
    @SerializedName("population")
    private String population;

    @DatabaseField
    @SerializedName("couverture")
    private String couverture;

    @DatabaseField
    @SerializedName("description")
    private String description;

    @DatabaseField
    @SerializedName("histoire")
    private String history;

    @DatabaseField
    @SerializedName("altitude")
    private String altitude;

    @DatabaseField
    @SerializedName("maire")
    private String mayor;

    @DatabaseField
    @SerializedName("telephone")
    private String phone;

    @DatabaseField
    @SerializedName("email")
    private String email;

    @DatabaseField
    @SerializedName("website")
    private String website;

    @DatabaseField
    @SerializedName("conseil_municipal")
    private String townCouncil;

    /**
     * Not read by Gson and not stored: TownBuilder sets it from the raw "localisation" string.
     */
    private EZLocation location;

    public Town() {
    }

    public Town(String name) {
        this.name = name;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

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

    public long getWoeid() {
        return woeid;
    }

    public void setWoeid(long woeid) {
        this.woeid = woeid;
    }

    public String getArea() {
        return area;
    }

    public String getPopulation() {
        return population;
    }

    public String getCouverture() {
        return couverture;
    }

    public void setCouverture(String couverture) {
        this.couverture = couverture;
    }

    public String getDescription() {
        return description;
    }

    public String getHistory() {
        return history;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getMayor() {
        return mayor;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getTownCouncil() {
        return townCouncil;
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
        dest.writeInt(this.id);
        dest.writeInt(this.objectId);
        dest.writeInt(this.nodeId);
        dest.writeString(this.name);
        dest.writeLong(this.woeid);
        dest.writeString(this.area);
        dest.writeString(this.population);
        dest.writeString(this.couverture);
        dest.writeString(this.description);
        dest.writeString(this.history);
        dest.writeString(this.altitude);
        dest.writeString(this.mayor);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.website);
        dest.writeString(this.townCouncil);
        dest.writeParcelable(this.location, flags);
    }

    protected Town(Parcel in) {
        this.id = in.readInt();
        this.objectId = in.readInt();
        this.nodeId = in.readInt();
        this.name = in.readString();
        this.woeid = in.readLong();
        this.area = in.readString();
        this.population = in.readString();
        this.couverture = in.readString();
        this.description = in.readString();
        this.history = in.readString();
        this.altitude = in.readString();
        this.mayor = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.website = in.readString();
        this.townCouncil = in.readString();
        this.location = in.readParcelable(EZLocation.class.getClassLoader());
    }

    public static final Creator<Town> CREATOR = new Creator<Town>() {
        @Override
        public Town createFromParcel(Parcel source) {
            return new Town(source);
        }

        @Override
        public Town[] newArray(int size) {
            return new Town[size];
        }
    };

    public static class List extends ArrayList<Town> {
    }
}

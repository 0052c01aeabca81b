package com.tellador.nebbiu.models;

import com.google.gson.annotations.SerializedName;
import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;

/**
 * A directory entry read by Gson from the keys of RestApiConstants.Json.AnnuairePoi.
 */
public class AnnuairePoi {

    @SerializedName("nom")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("adresse")
    private String address;
    @SerializedName("telephone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("logo")
    private String logo;
    @SerializedName("website")
    private String website;

    /**
     * Null when the entry belongs to no town.
     */
    @SerializedName("commune")
    private Town town;

    /**
     * Not read by Gson: AnnuairePoiBuilder sets it from the raw "localisation" string.
     */
    private EZLocation location;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLogo() {
        return logo;
    }

    public String getWebsite() {
        return website;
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

    public static class List extends ArrayList<AnnuairePoi> {
    }
}

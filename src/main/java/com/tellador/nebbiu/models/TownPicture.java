package com.tellador.nebbiu.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A picture of a town, read by Gson from the keys of RestApiConstants.Json.Picture. The image is
 * a path for EZPictureParser.
 */
public class TownPicture {

    @SerializedName("caption")
    private String caption;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getCaption() {
        return caption;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public static class List extends ArrayList<TownPicture> {
    }
}

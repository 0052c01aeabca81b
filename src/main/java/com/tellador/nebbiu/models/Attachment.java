package com.tellador.nebbiu.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An attached file, read by Gson from the keys of RestApiConstants.Json.Attachment.
 */
public class Attachment {

    @SerializedName("nom")
    private String name;

    /**
     * "path|name", as EZFileParser reads it.
     */
    @SerializedName("fichier")
    private String file;

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public static class List extends ArrayList<Attachment> {
    }
}

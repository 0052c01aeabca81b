package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of GalleryActivity: an image URL with an optional name and caption. It is Parcelable
 * so a list of them can be passed in an Intent.
 */
public class GalleryItem implements Parcelable {

    private String image;
    private String name;
    private String caption;

    /**
     * An image with no name and no caption.
     */
    public GalleryItem(String image) {
        this.image = image;
    }

    public GalleryItem(String image, String name, String caption) {
        this.image = image;
        this.name = name;
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeString(this.caption);
    }

    protected GalleryItem(Parcel in) {
        this.image = in.readString();
        this.name = in.readString();
        this.caption = in.readString();
    }

    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel source) {
            return new GalleryItem(source);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}

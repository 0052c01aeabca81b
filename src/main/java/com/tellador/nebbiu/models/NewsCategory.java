package com.tellador.nebbiu.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.table.DatabaseTable;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoNewsCategory;

import java.util.ArrayList;

/**
 * News category, stored through DaoNewsCategory; the columns and Gson keys come from Category.
 * It is Parcelable so it can travel inside a News.
 */
@DatabaseTable(tableName = NewsCategory.TABLE_NAME, daoClass = DaoNewsCategory.class)
public class NewsCategory extends Category implements Parcelable {
    public static final String TABLE_NAME = "news_category";

    public NewsCategory() {
    }

    /**
     * Builds an entry that is not stored, such as the "all" entry of the filters dialog.
     */
    public NewsCategory(int nodeId, String name) {
        this.nodeId = nodeId;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.objectId);
        dest.writeInt(this.nodeId);
        dest.writeLong(this.modified);
    }

    protected NewsCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.objectId = in.readInt();
        this.nodeId = in.readInt();
        this.modified = in.readLong();
    }

    public static final Creator<NewsCategory> CREATOR = new Creator<NewsCategory>() {
        @Override
        public NewsCategory createFromParcel(Parcel source) {
            return new NewsCategory(source);
        }

        @Override
        public NewsCategory[] newArray(int size) {
            return new NewsCategory[size];
        }
    };

    public static class List extends ArrayList<NewsCategory> {
    }
}

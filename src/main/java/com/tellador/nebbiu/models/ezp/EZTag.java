/*
 * Tag that is stored in table ez_tag and read from JSON keys ID, ParentID and Keyword. The parent
 * is held as another tag's id in a plain int column, not as an ORMLite foreign reference.
 */
package com.tellador.nebbiu.models.ezp;

import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZTag;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = EZTag.TABLE_NAME, daoClass = DaoEZTag.class)
public class EZTag {
    public final static String TABLE_NAME = "ez_tag";
    public final static String COLUMN_TAG_ID = "tag_id";
    public final static String COLUMN_PARENT_TAG_ID = "parent_tag_id";
    public final static String COLUMN_TAG_KEYWORD = "keyword";

    /**
     * The row key is generated locally and is separate from tagId; nothing here prevents two rows
     * from sharing the same tagId.
     */
    @DatabaseField (generatedId = true)
    private int id;

    @DatabaseField (columnName = COLUMN_TAG_ID)
    @SerializedName("ID")
    private int tagId;

    @DatabaseField (columnName = COLUMN_PARENT_TAG_ID)
    @SerializedName ("ParentID")
    private int parentTagId;

    @DatabaseField (columnName = COLUMN_TAG_KEYWORD)
    @SerializedName ("Keyword")
    private String keyword;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(int parentTagId) {
        this.parentTagId = parentTagId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Concrete list type for whole arrays of tags.
     */
    public static class List extends ArrayList<EZTag> {}
}

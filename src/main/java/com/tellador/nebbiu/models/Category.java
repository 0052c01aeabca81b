/*
 * Abstract base for category records that declares the columns and JSON keys they share, with
 * ORMLite mapping the annotated fields to columns and Gson mapping them to keys. It carries no
 * table annotation of its own. The column-name constants let queries use the same names as the
 * annotations.
 */
package com.tellador.nebbiu.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public abstract class Category {
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_OBJECT_ID = "object_id";
    public static final String COLUMN_NODE_ID = "node_id";
    public static final String COLUMN_MODIFIED = "modified";

    /**
     * The database generates this key on insert, and it has no JSON key; objectId and nodeId come
     * only from JSON.
     */
    @DatabaseField(generatedId = true)
    protected int id;

    @DatabaseField(columnName = COLUMN_NAME)
    @SerializedName("name")
    protected String name;

    @DatabaseField(columnName = COLUMN_OBJECT_ID)
    @SerializedName("object_id")
    protected int objectId;

    @DatabaseField(columnName = COLUMN_NODE_ID)
    @SerializedName("node_id")
    protected int nodeId;

    @DatabaseField(columnName = COLUMN_MODIFIED)
    @SerializedName("modified")
    protected long modified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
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

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}

/*
 * ORMLite entity for a content node in table ez_node, keyed by node id and served by DaoEZNode.
 * Each read of a node also loads its EZNodeField rows, which point back to it through their
 * node_id column. Gson key names are declared only for the two dates, so the other fields match
 * JSON by their Java names.
 */
package com.tellador.nebbiu.models.ezp;

import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZNode;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = EZNode.TABLE_NAME, daoClass = DaoEZNode.class)
public class EZNode {
    public final static String TABLE_NAME = "ez_node";
    public final static String COLUMN_NODE_ID = "node_id";
    public final static String COLUMN_OBJECT_ID = "object_id";
    public final static String COLUMN_PARENT_NODE_ID = "parent_node_id";
    public final static String COLUMN_CLASS_IDENTIFIER = "class_identfier";
    public final static String COLUMN_DATE_PUBLISHED = "date_published";
    public final static String COLUMN_DATE_MODIFIED = "date_modified";
    public final static String COLUMN_COLOR_CODE = "color_code";
    public final static String COLUMN_OBJECT_NAME = "object_name";

    /**
     * This is the primary key and is not generated, so the caller must set nodeId before the node
     * is created; EZNodeField rows reference this value.
     */
    @DatabaseField(columnName = COLUMN_NODE_ID, id = true, unique = true)
    private int nodeId;

    @DatabaseField(columnName = COLUMN_OBJECT_ID)
    private int objectId;

    @DatabaseField(columnName = COLUMN_OBJECT_NAME)
    private String objectName;

    @DatabaseField(columnName = COLUMN_PARENT_NODE_ID)
    private int parentNodeId;

    @DatabaseField(columnName = COLUMN_CLASS_IDENTIFIER)
    private String classIdentifier;

    @DatabaseField(columnName = COLUMN_DATE_PUBLISHED)
    @SerializedName("datePublished")
    private long datePublished;

    @DatabaseField(columnName = COLUMN_DATE_MODIFIED)
    @SerializedName("dateModified")
    private long dateModified;

    /**
     * With eager loading, ORMLite fills this collection whenever a node is queried, matching rows
     * through EZNodeField's foreign EZNode field; each node read therefore also queries
     * ez_node_fields.
     */
    @ForeignCollectionField(eager=true)
    ForeignCollection<EZNodeField> fields;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getParentNodeId() {
        return parentNodeId;
    }

    public String getClassIdentifier() {

        return classIdentifier;
    }

    public void setClassIdentifier(String classIdentifier) {
        this.classIdentifier = classIdentifier;
    }

    public void setParentNodeId(int parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    /**
     * The field has no initializer, so this returns null on an EZNode made with new until
     * setFields or an ORMLite read assigns it.
     */
    public ForeignCollection<EZNodeField> getFields() {
        return fields;
    }

    public void setFields(ForeignCollection<EZNodeField> fields) {
        this.fields = fields;
    }

    public long getDatePublished() {
        return datePublished;
    }

    public void setDatePublished(long datePublished) {
        this.datePublished = datePublished;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Concrete list type for whole arrays of nodes.
     */
    public static class List extends ArrayList<EZNode> {}
}

/*
 * One field row of a node, stored in ez_node_fields; the value columns come from EZField, and this
 * class adds a required link to the owning EZNode.
 */
package com.tellador.nebbiu.models.ezp;

import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZNodeField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = EZNodeField.TABLE_NAME, daoClass = DaoEZNodeField.class)
public class EZNodeField extends EZField {
    public final static String TABLE_NAME = "ez_node_fields";
    public final static String COLUMN_NODE_ID = "node_id";

    /**
     * The column stores the node's node_id rather than a generated id, and canBeNull=false rejects
     * rows without a node; auto-refresh loads the node's columns when the field is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = COLUMN_NODE_ID, foreignAutoRefresh = true, foreignColumnName = EZNode.COLUMN_NODE_ID)
    private EZNode node;

    public EZNode getNode() {
        return node;
    }

    public void setNode(EZNode node) {
        this.node = node;
    }

    public static class List extends ArrayList<EZNodeField> {}
}

/*
 * Keeps per-node field rows, each identified by a node id plus an identifier string. save and
 * remove work on that pair, and removeByNodeId walks all of one node's fields; the node DAO calls
 * it when a node is removed. Lookups select fields by identifier, either skipping empty values or
 * matching a substring. SQLExceptions are printed and the method returns null.
 */
package com.tellador.nebbiu.sqlite.dao.ezp;

import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoEZNodeField extends BaseDaoImpl<EZNodeField, Integer> {

    public DaoEZNodeField(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, EZNodeField.class);
    }

    /**
     * Upserts by the pair (node id, identifier): any existing row with that pair is deleted, then
     * the given object is inserted as a new row. nodeField.getNode() is dereferenced, so it must
     * not be null.
     */
    public void save(EZNodeField nodeField) {
        try {
            EZNodeField nodeFieldFind = find(nodeField.getNode().getNodeId(), nodeField.getIdentifier());
            if (nodeFieldFind != null) {
                remove(nodeField);
            }
            create(nodeField);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void remove(EZNodeField nodeField) {
        try {
            DeleteBuilder<EZNodeField, Integer> deleteBuilder = deleteBuilder();
            // Matches on both columns, so duplicate rows for the same pair are all deleted.
            deleteBuilder.where().eq(EZNodeField.COLUMN_NODE_ID, nodeField.getNode().getNodeId()).and().eq(EZNodeField.COLUMN_IDENTIFIER, nodeField.getIdentifier());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the node's rows and removes each one by its own (node id, identifier) pair, instead of
     * issuing one delete per node.
     */
    public void removeByNodeId(int nodeId) {
        try {
            List<EZNodeField> items = queryForEq(EZNodeField.COLUMN_NODE_ID, nodeId);
            if (items != null && !items.isEmpty()) {
                for (EZNodeField item : items) {
                    remove(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public EZNodeField find(int nodeId, String identifier) {
        EZNodeField item = null;
        try {
            PreparedQuery<EZNodeField> query = queryBuilder().where().eq(EZNodeField.COLUMN_NODE_ID, nodeId)
                    .and().eq(EZNodeField.COLUMN_IDENTIFIER, identifier).prepare();
            item = queryForFirst(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    public List<EZNodeField> getListByIdentifier(String identifier) {
        List<EZNodeField> items = null;
        try {
            // notIn with a single empty string drops rows whose value is empty. Rows whose value
            // is NULL also fail a SQL NOT IN test, so they are left out too.
            items = queryBuilder().where().eq(EZNodeField.COLUMN_IDENTIFIER, identifier).and().notIn(EZNodeField.COLUMN_VALUE, "").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    public List<EZNodeField> search(String identifier, String search) {
        List<EZNodeField> items = null;
        try {
            // Substring match: a search of "ab" becomes the pattern %ab%. Any % or _ inside search
            // also act as wildcards.
            Where<EZNodeField, Integer> where = queryBuilder().where().eq(EZNodeField.COLUMN_IDENTIFIER, identifier).and().like(EZNodeField.COLUMN_VALUE, "%" + search + "%");
            items = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }
}

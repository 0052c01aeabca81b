/*
 * Stores tree nodes through ORMLite, keyed by a node id and grouped by a parent node id. save
 * replaces any row that has the same node id. remove first clears that node's field rows through
 * the node-field DAO from the shared DatabaseManager helper, then deletes the node rows. Children
 * of a parent can be listed, sorted by object name, or counted. Each SQLException is printed and
 * swallowed, so callers get null or zero instead.
 */
package com.tellador.nebbiu.sqlite.dao.ezp;

import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.sqlite.DatabaseManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoEZNode extends BaseDaoImpl<EZNode, Integer> {

    public DaoEZNode(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, EZNode.class);
    }

    /**
     * This deletes and then inserts, keyed on node id. Because remove also drops the node's field
     * rows, re-saving an existing node leaves it with no fields until they are saved again.
     */
    public void save(EZNode node) {
        try {
            EZNode nodeFind = findBy(EZNode.COLUMN_NODE_ID, node.getNodeId());
            if (nodeFind != null) {
                remove(node);
            }
            create(node);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void remove(EZNode node) {
        try {
            // Deletes every field row for this node id. The delete below then removes all node
            // rows with that id, not only one primary key.
            DatabaseManager.getInstance().getHelper().getDaoNodeField().removeByNodeId(node.getNodeId());

            DeleteBuilder<EZNode, Integer> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq(EZNode.COLUMN_NODE_ID, node.getNodeId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parent's children in ascending object-name order, or null if the query fails.
     */
    public List<EZNode> getNodesByParentId(int parentNodeId) {
        List<EZNode> items = null;
        try {
            QueryBuilder<EZNode, Integer> nodeQueryBuilder = DatabaseManager.getInstance().getHelper().getDaoNode().queryBuilder();
            nodeQueryBuilder.where().eq(EZNode.COLUMN_PARENT_NODE_ID, parentNodeId);
            nodeQueryBuilder.orderBy(EZNode.COLUMN_OBJECT_NAME, true);
            items = query(nodeQueryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns the first row whose columnName equals value, or null when nothing matches or the
     * query fails. The column name is used as given, so it must be a real column of the node
     * table.
     */
    public EZNode findBy(String columnName, Object value) {
        EZNode item = null;
        try {
            PreparedQuery<EZNode> query = DatabaseManager.getInstance().getHelper().getDaoNode().queryBuilder().where().eq(columnName, value).prepare();
            item = queryForFirst(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Counts children without loading them; a failed query also yields 0.
     */
    public long getCount(int parentNodeId) {
        long count = 0;
        try {
            QueryBuilder<EZNode, Integer> nodeQueryBuilder = DatabaseManager.getInstance().getHelper().getDaoNode().queryBuilder();
            nodeQueryBuilder.where().eq(EZNode.COLUMN_PARENT_NODE_ID, parentNodeId);
            count = nodeQueryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}

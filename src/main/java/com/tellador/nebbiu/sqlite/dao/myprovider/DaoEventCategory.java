/*
 * Keeps event categories keyed by node id and replaces a stored row only with a version whose
 * modified value is higher. It can also return every stored category. SQLExceptions are printed
 * and swallowed.
 */
package com.tellador.nebbiu.sqlite.dao.myprovider;

import com.tellador.nebbiu.models.EventCategory;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoEventCategory extends BaseDaoImpl<EventCategory, Integer> {

    public DaoEventCategory(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, EventCategory.class);
    }

    /**
     * A null argument is ignored. With a stored modified of 100, an incoming 150 deletes the
     * stored rows and inserts the new one, while an incoming 100 or 90 leaves the table unchanged.
     */
    public void save(EventCategory eventCategory) {
        if (eventCategory != null) {
            try {
                PreparedQuery<EventCategory> query = queryBuilder().where().eq(EventCategory.COLUMN_NODE_ID, eventCategory.getNodeId()).prepare();
                EventCategory nodeFind = queryForFirst(query);
                if (nodeFind == null) {
                    create(eventCategory);
                } else {
                    if (eventCategory.getModified() > nodeFind.getModified()) {
                        DeleteBuilder<EventCategory, Integer> deleteBuilder = deleteBuilder();
                        // Deletes by node id rather than primary key, so every row for that node
                        // is removed before the insert.
                        deleteBuilder.where().eq(EventCategory.COLUMN_NODE_ID, eventCategory.getNodeId());
                        deleteBuilder.delete();

                        create(eventCategory);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Returns every row, or null if the query fails.
     */
    public List<EventCategory> getAll() {
        List<EventCategory> nodes = null;
        try {
            nodes = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nodes;
    }
}

/*
 * Applies the same pattern to news categories: rows are keyed by node id and replaced only when
 * the incoming modified value is strictly greater. A full listing is also provided. Errors are
 * printed and swallowed.
 */
package com.tellador.nebbiu.sqlite.dao.myprovider;

import com.tellador.nebbiu.models.NewsCategory;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoNewsCategory extends BaseDaoImpl<NewsCategory, Integer> {

    public DaoNewsCategory(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, NewsCategory.class);
    }

    /**
     * With a stored modified of 200, an incoming 250 replaces the row, but an incoming 200 is
     * skipped because an equal value does not count as newer. A null argument does nothing.
     */
    public void save(NewsCategory newsCategory) {
        if (newsCategory != null) {
            try {
                PreparedQuery<NewsCategory> query = queryBuilder().where().eq(NewsCategory.COLUMN_NODE_ID, newsCategory.getNodeId()).prepare();
                NewsCategory nodeFind = queryForFirst(query);
                if (nodeFind == null) {
                    create(newsCategory);
                } else {
                    if (newsCategory.getModified() > nodeFind.getModified()) {
                        DeleteBuilder<NewsCategory, Integer> deleteBuilder = deleteBuilder();
                        // Removes all rows with this node id, so duplicates do not survive the
                        // replacement.
                        deleteBuilder.where().eq(NewsCategory.COLUMN_NODE_ID, newsCategory.getNodeId());
                        deleteBuilder.delete();

                        create(newsCategory);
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
    public List<NewsCategory> getAll() {
        List<NewsCategory> nodes = null;
        try {
            nodes = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nodes;
    }
}

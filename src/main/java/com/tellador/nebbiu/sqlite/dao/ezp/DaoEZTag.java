/*
 * Stores tags keyed by a tag id and inserts only tags not yet present, so save never updates an
 * existing row. Query errors are printed and give null.
 */
package com.tellador.nebbiu.sqlite.dao.ezp;

import com.tellador.nebbiu.models.ezp.EZTag;
import com.tellador.nebbiu.sqlite.DatabaseManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DaoEZTag extends BaseDaoImpl<EZTag, Integer> {

    public DaoEZTag(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, EZTag.class);
    }

    /**
     * findBy also returns null when its query fails, so a failed lookup leads to an insert
     * attempt.
     */
    public void save(EZTag tag) {
        try {
            EZTag tagFind = findBy(EZTag.COLUMN_TAG_ID, tag.getTagId());
            if (tagFind == null) {
                create(tag);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public EZTag findBy(String columnName, Object value) {
        EZTag item = null;
        try {
            PreparedQuery<EZTag> query = DatabaseManager.getInstance().getHelper().getDaoTag().queryBuilder().where().eq(columnName, value).prepare();
            item = queryForFirst(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }
}

/*
 * Stores object field rows and reads them back in full, by identifier, by object id, or by any
 * single column. save inserts unconditionally, so saving the same field twice yields two rows.
 * Each SQLException is printed and the method returns null.
 */
package com.tellador.nebbiu.sqlite.dao.ezp;

import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.sqlite.DatabaseManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoEZObjectField extends BaseDaoImpl<EZObjectField, Integer> {

    public DaoEZObjectField(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, EZObjectField.class);
    }

    public void save(EZObjectField objectField) {
        try {
            create(objectField);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<EZObjectField> getAll() {
        List<EZObjectField> items = null;
        try {
            items = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Matches the identifier exactly. No match gives an empty list, while null means the query
     * failed.
     */
    public List<EZObjectField> getByIdentifier(String identifier) {
        List<EZObjectField> items = null;
        try {
            items = queryForEq(EZObjectField.COLUMN_IDENTIFIER, identifier);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    public List<EZObjectField> getListByObjectId(int objectId) {
        List<EZObjectField> items = null;
        try {
            items = queryForEq(EZObjectField.COLUMN_OBJECT_ID, objectId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Builds the query on the helper's object-field DAO but runs it here, returning the first
     * match or null.
     */
    public EZObjectField findBy(String columnName, Object value) {
        EZObjectField item = null;
        try {
            PreparedQuery<EZObjectField> query = DatabaseManager.getInstance().getHelper().getDaoObjectField().queryBuilder().where().eq(columnName, value).prepare();
            item = queryForFirst(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }
}

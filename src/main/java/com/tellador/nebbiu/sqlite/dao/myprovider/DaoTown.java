/*
 * Stores towns with a plain insert and lists them all. There is no lookup before create, so
 * repeated saves add repeated rows. SQL errors are printed, and getAll then returns null.
 */
package com.tellador.nebbiu.sqlite.dao.myprovider;

import com.tellador.nebbiu.models.Town;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DaoTown extends BaseDaoImpl<Town, Integer> {

    public DaoTown(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, Town.class);
    }

    public void save(Town town) {
        try {
            create(town);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Town> getAll() {
        List<Town> nodes = null;
        try {
            nodes = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nodes;
    }
}

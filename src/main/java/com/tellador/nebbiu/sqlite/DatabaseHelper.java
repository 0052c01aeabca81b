/*
 * OrmLite open helper for the nebbiu.db SQLite file. It creates one table per model class when the
 * database is first created, rebuilds all of them empty when the schema version rises, and hands
 * out DAOs that are built on first request and cached in this helper instance. onUpgrade drops the
 * same seven classes that onCreate creates and then calls onCreate, so the two lists must stay in
 * step. A getter whose DAO could not be built returns null.
 */
package com.tellador.nebbiu.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.models.ezp.EZTag;
import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZNode;
import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZNodeField;
import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZObjectField;
import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZTag;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoEventCategory;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoNewsCategory;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoTown;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Raising this makes Android call onUpgrade on existing installs, which here discards every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "nebbiu.db";

    private DaoEZNode daoNode;
    private DaoEZNodeField daoNodeField;
    private DaoEZObjectField daoObjectField;
    private DaoEZTag daoTag;

    private DaoTown daoTown;
    private DaoNewsCategory daoNewsCategory;
    private DaoEventCategory daoEventCategory;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created one at a time in this order; if one fails, the ones after it are not
        // created.
        try {
            TableUtils.createTable(connectionSource, Town.class);
            TableUtils.createTable(connectionSource, NewsCategory.class);
            TableUtils.createTable(connectionSource, EventCategory.class);
            TableUtils.createTable(connectionSource, EZNode.class);
            TableUtils.createTable(connectionSource, EZNodeField.class);
            TableUtils.createTable(connectionSource, EZObjectField.class);
            TableUtils.createTable(connectionSource, EZTag.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            Log.e(TAG, "Can't create database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // The true flag makes TableUtils ignore errors, so a table that is already missing
            // does not stop the later drops.
            TableUtils.dropTable(connectionSource, Town.class, true);
            TableUtils.dropTable(connectionSource, NewsCategory.class, true);
            TableUtils.dropTable(connectionSource, EventCategory.class, true);
            TableUtils.dropTable(connectionSource, EZNode.class, true);
            TableUtils.dropTable(connectionSource, EZNodeField.class, true);
            TableUtils.dropTable(connectionSource, EZObjectField.class, true);
            TableUtils.dropTable(connectionSource, EZTag.class, true);

            // Recreates every table empty; no rows are carried over, whatever oldVersion and
            // newVersion are.
            onCreate(db, connectionSource);
        } catch (java.sql.SQLException e) {
            Log.e(TAG, "Can't drop databases", e);
        }
    }


    /**
     * On the first call OrmLite builds the DAO and it is kept in the field; if that throws, the
     * stack trace is printed, null is returned, and the next call tries again because the field is
     * still null.
     */
    public DaoEZNode getDaoNode() {
        if (null == daoNode) {
            try {
                daoNode = getDao(EZNode.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoNode;
    }

    /**
     * Same build-once, retry-on-null pattern as getDaoNode, for EZNodeField.
     */
    public DaoEZNodeField getDaoNodeField() {
        if (null == daoNodeField) {
            try {
                daoNodeField = getDao(EZNodeField.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoNodeField;
    }

    /**
     * Same pattern as getDaoNode, for EZObjectField.
     */
    public DaoEZObjectField getDaoObjectField() {
        if (null == daoObjectField) {
            try {
                daoObjectField = getDao(EZObjectField.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoObjectField;
    }

    /**
     * Same pattern as getDaoNode, for EZTag.
     */
    public DaoEZTag getDaoTag() {
        if (null == daoTag) {
            try {
                daoTag = getDao(EZTag.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTag;
    }

    /**
     * Same pattern as getDaoNode, for Town.
     */
    public DaoTown getDaoTown() {
        if(null == daoTown){
            try {
                daoTown = getDao(Town.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTown;
    }

    /**
     * Same pattern as getDaoNode, for NewsCategory.
     */
    public DaoNewsCategory getDaoNewsCategory() {
        if(null == daoNewsCategory){
            try {
                daoNewsCategory = getDao(NewsCategory.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoNewsCategory;
    }

    /**
     * Same pattern as getDaoNode, for EventCategory.
     */
    public DaoEventCategory getDaoEventCategory() {
        if(null == daoEventCategory){
            try {
                daoEventCategory = getDao(EventCategory.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return daoEventCategory;
    }
}

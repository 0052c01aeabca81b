/*
 * Deletes every row of the NewsCategory table through the connection of the helper that
 * DatabaseManager holds, keeping the table itself; an SQL failure is logged and not passed to the
 * caller.
 */
package com.tellador.nebbiu.sqlite;

import android.util.Log;

import com.tellador.nebbiu.models.NewsCategory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseUtils {

    public static final String TAG = DatabaseUtils.class.getSimpleName();

    public static void deleteNewsCategories() {
        try {
            ConnectionSource connectionSource = DatabaseManager.getInstance().getHelper().getConnectionSource();
            TableUtils.clearTable(connectionSource, NewsCategory.class);

        } catch (SQLException e) {
            Log.e(TAG, "Can't clear data !", e);
        }
    }

}

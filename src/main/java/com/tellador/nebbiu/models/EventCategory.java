package com.tellador.nebbiu.models;

import com.j256.ormlite.table.DatabaseTable;
import com.tellador.nebbiu.sqlite.dao.myprovider.DaoEventCategory;

import java.util.ArrayList;

/**
 * Event category, stored through DaoEventCategory; the columns and Gson keys come from Category.
 */
@DatabaseTable(tableName = EventCategory.TABLE_NAME, daoClass = DaoEventCategory.class)
public class EventCategory extends Category {
    public static final String TABLE_NAME = "event_category";

    public EventCategory() {
    }

    /**
     * Builds an entry that is not stored, such as the "all" entry of the filters dialog.
     */
    public EventCategory(int nodeId, String name) {
        this.nodeId = nodeId;
        this.name = name;
    }

    public static class List extends ArrayList<EventCategory> {
    }
}

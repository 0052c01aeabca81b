/*
 * Field row tied to an object id in ez_object_fields, with its value columns inherited from
 * EZField. Unlike EZNodeField, the link is a plain int column, not an ORMLite foreign reference,
 * so reading a row loads no owner.
 */
package com.tellador.nebbiu.models.ezp;

import com.tellador.nebbiu.sqlite.dao.ezp.DaoEZObjectField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = EZObjectField.TABLE_NAME, daoClass = DaoEZObjectField.class)
public class EZObjectField extends EZField {
    public final static String TABLE_NAME = "ez_object_fields";
    public final static String COLUMN_OBJECT_ID = "object_id";

    @DatabaseField(columnName = COLUMN_OBJECT_ID)
    private int objectId;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public static class List extends ArrayList<EZObjectField> {}
}

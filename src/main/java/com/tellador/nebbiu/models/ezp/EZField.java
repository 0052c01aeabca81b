package com.tellador.nebbiu.models.ezp;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the field tables. OrmLite maps these columns into the table of each subclass
 * (EZNodeField, EZObjectField); the DAOs query them by the COLUMN_ names.
 */
public abstract class EZField {
    public final static String COLUMN_IDENTIFIER = "identifier";
    public final static String COLUMN_VALUE = "value";

    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true)
    protected int id;

    @DatabaseField(columnName = COLUMN_IDENTIFIER)
    protected String identifier;

    @DatabaseField(columnName = COLUMN_VALUE)
    protected String value;

    public String getIdentifier() {
        return identifier;
    }
}

package com.tellador.nebbiu.sqlite;

import android.content.Context;

/**
 * Holds the one DatabaseHelper of the app. NebbiuApplication calls init before any screen runs;
 * getInstance returns null until then.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Replaces any earlier instance, so each new Application gets a helper on its own context.
     */
    public static void init(Context context) {
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }
}

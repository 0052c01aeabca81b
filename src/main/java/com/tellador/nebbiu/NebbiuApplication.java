package com.tellador.nebbiu;

import android.app.Application;

import com.tellador.nebbiu.sqlite.DatabaseManager;

/**
 * Creates the database manager before the launcher opens the database.
 */
public class NebbiuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseManager.init(this);
    }
}

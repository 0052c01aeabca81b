/*
 * Persists one selected Town in a private preferences file and rebuilds it on demand. create
 * writes all five fields in one asynchronous apply, getTown reads them back, and clear wipes the
 * file synchronously. The preferences handle and a single editor are opened in the constructor,
 * and every write goes through that editor.
 */
package com.tellador.nebbiu.models.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellador.nebbiu.models.Town;

public class TownSession {

    public static final String PREF_NAME = "town_session";
    public static final String KEY_TOWN_OBJECT_ID = "object_id";
    public static final String KEY_TOWN_NODE_ID = "node_id";
    public static final String KEY_TOWN_WOEID = "woeid";
    public static final String KEY_TOWN_NAME = "name";
    public static final String KEY_TOWN_COUVERTURE = "couverture";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public TownSession(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void create(Town town) {
        // A null town writes nothing, so any previously saved town stays in place.
        if (town != null) {
            editor.putInt(KEY_TOWN_OBJECT_ID, town.getObjectId())
                    .putInt(KEY_TOWN_NODE_ID, town.getNodeId())
                    .putString(KEY_TOWN_NAME, town.getName())
                    .putString(KEY_TOWN_COUVERTURE, town.getCouverture())
                    .putLong(KEY_TOWN_WOEID, town.getWoeid())
                    .apply();
        }
    }

    public int getPrefObjectId() {
        return pref.getInt(KEY_TOWN_OBJECT_ID, 0);
    }

    public int getPrefNodeId() {
        return pref.getInt(KEY_TOWN_NODE_ID, 0);
    }

    public long getPrefWoeid() {
        return pref.getLong(KEY_TOWN_WOEID, 0L);
    }

    public String getPrefName() {
        return pref.getString(KEY_TOWN_NAME, null);
    }

    public String getPrefCouverture() {
        return pref.getString(KEY_TOWN_COUVERTURE, null);
    }

    /**
     * Never returns null: with nothing saved, the Town has 0 for the ids and woeid and null for
     * name and couverture.
     */
    public Town getTown() {
        Town town = new Town();
        town.setObjectId(getPrefObjectId());
        town.setNodeId(getPrefNodeId());
        town.setCouverture(getPrefCouverture());
        town.setName(getPrefName());
        town.setWoeid(getPrefWoeid());
        return town;
    }

    public void clear() {
        // Removes every key in this preferences file, not only the town keys; commit writes
        // synchronously, unlike the apply used by create.
        editor.clear();
        editor.commit();
    }
}

/*
 * Single-container screen whose fragment is chosen by an action id read from the intent extras,
 * together with an optional Town. The id selects the town's news list, the town's events list,
 * AnnuaireCategoriesListFragment for the town, or the news tabs.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tellador.nebbiu.base.activities.BaseWithSingleContainerActivity;
import com.tellador.nebbiu.models.Town;

import core.Constants;

public class HomeActionsActivity extends BaseWithSingleContainerActivity {
    // ==============================================
    // Local constantes
    // ==============================================
    public static final int ACTION_ID_NEWS = 1;
    public static final int ACTION_ID_EVENTS = 2;
    public static final int ACTION_ID_ANNUAIRE = 3;
    public static final int ACTION_ID_NEWS_TAB = 4;

    // ==============================================
    // Local params
    // ==============================================
    private int actionId;
    private Town town;

    // ==============================================
    // Parent methods
    // ==============================================
    @Override
    protected Fragment getContainerFragment() {
        Fragment fragment = null;
        // The first three actions read the town's object id or pass the town on, so they need the
        // KEY_TOWN extra, while ACTION_ID_NEWS_TAB does not use the town. A missing action id
        // stays 0, which matches no case and returns null.
        switch (actionId) {
            case ACTION_ID_NEWS:
                fragment = NewsListFragment.newInstance(town.getObjectId());
                break;

            case ACTION_ID_EVENTS:
                fragment = EventsListFragment.newInstance(town.getObjectId());
                break;

            case ACTION_ID_ANNUAIRE:
                fragment = AnnuaireCategoriesListFragment.newInstance(town);
                break;

            case ACTION_ID_NEWS_TAB:
                fragment = new NewsTabsFragment();
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    protected void setupExtras(Bundle extras) {
        // Each field is set only when its key is present, leaving actionId at 0 and town at null
        // otherwise.
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_ACTION_ID))
                actionId = extras.getInt(Constants.Intent.KEY_ACTION_ID);

            if (extras.containsKey(Constants.Intent.KEY_TOWN))
                town = extras.getParcelable(Constants.Intent.KEY_TOWN);
        }
    }
}

/*
 * Builds the event tabs. A favorite-town tab, filtered by the stored town id, is added only when
 * the town session holds a non-empty name. An unfiltered tab for the whole area always follows it.
 */
package com.tellador.nebbiu;

import android.text.TextUtils;

import com.tellador.nebbiu.base.fragments.BaseTabsFragment;
import com.tellador.nebbiu.models.TabItem;
import com.tellador.nebbiu.models.session.TownSession;

import java.util.ArrayList;
import java.util.List;

public class EventsTabsFragment extends BaseTabsFragment {
    @Override
    protected List<TabItem> getTabsItems() {
        List<TabItem> items = new ArrayList<>();

        TownSession townSession = new TownSession(getActivity());
        String townName = townSession.getPrefName();
        int townId = townSession.getPrefObjectId();

        // An empty or missing name means no favorite is stored, so only the single unfiltered tab
        // is returned.
        if (!TextUtils.isEmpty(townName))
            items.add(new TabItem(getActivity().getResources().getString(R.string.tab_favorite_town),
                    EventsListFragment.newInstance(townId)));

        // Intercommunauté
        items.add(new TabItem(getActivity().getResources().getString(R.string.tab_nebbiu),
                new EventsListFragment()));

        return items;
    }
}

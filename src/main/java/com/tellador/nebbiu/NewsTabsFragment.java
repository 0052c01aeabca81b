/*
 * Builds the news tab list. A favourite-town tab is added first, only when the town session holds
 * a non-empty name, and it is filtered by that town's id. A general tab with an unfiltered
 * NewsListFragment is always added, so the result holds one or two tabs.
 */
package com.tellador.nebbiu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.tellador.nebbiu.base.fragments.BaseTabsFragment;
import com.tellador.nebbiu.models.TabItem;
import com.tellador.nebbiu.models.session.TownSession;

import java.util.ArrayList;
import java.util.List;

public class NewsTabsFragment extends BaseTabsFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected List<TabItem> getTabsItems() {
        List<TabItem> items = new ArrayList<>();

        // Session
        TownSession townSession = new TownSession(getActivity());
        String townName = townSession.getPrefName();
        // The stored id is used only when the name is non-empty; whether the town tab appears
        // depends on the name alone, not on the id.
        int townId = townSession.getPrefObjectId();

        String tabTitle;

        // Onglet Ville
        if (!TextUtils.isEmpty(townName)) {
            tabTitle = getActivity().getResources().getString(R.string.tab_favorite_town);
            items.add(new TabItem(tabTitle, NewsListFragment.newInstance(townId)));
        }

        // Onglet Nébbiu
        tabTitle = getActivity().getResources().getString(R.string.tab_nebbiu);
        items.add(new TabItem(tabTitle, new NewsListFragment()));

        return items;
    }
}

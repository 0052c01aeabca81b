/*
 * Inflates a layout holding a ViewPager and a TabLayout, fills the pager from the subclass's tab
 * list through a FragmentPagerAdapter on the child fragment manager, and binds the tab strip to
 * the pager so tabs and pages select each other.
 */
package com.tellador.nebbiu.base.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellador.nebbiu.R;
import com.tellador.nebbiu.models.TabItem;

import java.util.List;

/**
 * Shows the subclass's tabs over a pager. The pages are child fragments, each tab titled with its
 * TabItem title.
 */
public abstract class BaseTabsFragment extends BaseFragment {

    /**
     * Built once per view, in order; called when the activity is attached.
     */
    protected abstract List<TabItem> getTabsItems();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_tabs_fragment, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // Pages are child fragments, so they go through getChildFragmentManager; getTabsItems runs
        // again for each new view.
        viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), getTabsItems()));
        // Comes after setAdapter so the tabs are built at once from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    private static class TabsPagerAdapter extends FragmentPagerAdapter {

        private final List<TabItem> items;

        TabsPagerAdapter(FragmentManager fm, List<TabItem> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored for the position,
            // then keeps the fragment it gets.
            return items.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }
    }
}

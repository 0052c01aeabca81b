package com.tellador.nebbiu;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tellador.nebbiu.base.activities.BaseActivity;
import com.tellador.nebbiu.models.TabItem;
import com.tellador.nebbiu.models.Trail;

import core.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * TrailFicheTabsActivity.
 */
public class TrailFicheTabsActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TrailFicheTabsPagerAdapter adapter;
    /**
     * List order is tab order: index i is both pager position i and tab i.
     */
    private List<TabItem> listItems = new ArrayList<TabItem>();

    //content vars
    private Trail trail;
    /**
     * Starts at 0, matching the page the ViewPager shows first.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // renderView uses viewPager, tabLayout, adapter and trail, so it must follow
        // super.onCreate.
        renderView();
    }

    /*************************** Activity Life Cycle Methods *******************************/

    @Override
    protected int getLayoutResourceId() {
        return R.layout.trail_fiche_tabs;
    }

    @Override
    protected void setupViews() {
        //Get the viewpager, the tab layout and create the adapter
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        adapter = new TrailFicheTabsPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_TRAIL)) {
                trail = extras.getParcelable(Constants.Intent.KEY_TRAIL);
            }
        }
    }

    /*************************** BUSINESS METHODS *******************************/

    /**
     * Render the view, set listeners and adapter.
     **/
    private void renderView() {
        //Setup the tab Items and the tabLayout
        setupTabItems();
        // The list is filled first, because getCount reads its size.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setupTabIcons();
                setupActionBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This creates the tabs from the adapter; setupTabIcons must follow it, since getTabAt
        // returns null before the tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        setupActionBar();
    }

    /**
     * Setup the tab items with the icon and fragment.
     */
    private void setupTabItems() {
        Resources res = getResources();
        listItems.add(new TabItem(res.getString(R.string.trail_tab_informations),
                R.drawable.ic_trail_tab_informations, TrailFicheTabInformationsFragment.newInstance(trail)));
        listItems.add(new TabItem(res.getString(R.string.trail_tab_poi),
                R.drawable.ic_trail_tab_poi, TrailPoiListFragment.newInstance(trail.getNodeId())));
    }

    /**
     * Setup the tab icons color from the current position.
     */
    private void setupTabIcons() {
        if (listItems != null && !listItems.isEmpty()) {
            for (int i = 0; i < listItems.size(); i++) {
                TabItem tabItem = listItems.get(i);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tabItem != null) {
                    // The icon is set only once; later calls only change its tint.
                    if (tab.getIcon() == null) {
                        tab.setIcon(tabItem.getIcon());
                    }
                    // Selected tab uses colorPrimary and the others use colorTabIconTint; SRC_IN
                    // recolours the icon but keeps its alpha shape.
                    int tintColorRes = currentPosition == i ? R.color.colorPrimary : R.color.colorTabIconTint;
                    tab.getIcon().setColorFilter(getResources().getColor(tintColorRes), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Setup the actionBar title from the trail.
     */
    private void setupActionBar() {
        //Set the label of the actionBar from the trail name
        if (trail != null) {
            setActionBarTitle(trail.getName());
        }

        //get the item at the current position
        TabItem item = listItems.get(currentPosition);
    }

    /************************** INNER CLASSES *******************************/

    /**
     * The adapter used to display the viewpager.
     */
    public class TrailFicheTabsPagerAdapter extends FragmentPagerAdapter {

        /**
         * TrailFicheTabsPagerAdapter constructor.
         * @param fm FragmentManager
         */
        public TrailFicheTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once in setupTabItems; FragmentPagerAdapter calls getItem
            // only for a position it has no fragment for.
            return listItems.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles, so the tabs show icons only.
            return null;
        }
    }
}

/*
 * Shows one town's details as four icon-only tabs in a ViewPager: informations, mairie, monuments
 * and pictures. The Town and an optional starting tab index come in through the extras, and
 * renderView then builds the tabs in a fixed order. The first two tab fragments receive the whole
 * Town, and the last two receive only its node id. The selected tab's icon is tinted with the
 * primary color and the others with the tab tint color. The icons and the action bar title are
 * refreshed on every page change.
 */
package com.tellador.nebbiu;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.tellador.nebbiu.base.activities.BaseRestActivity;
import com.tellador.nebbiu.models.TabItem;
import com.tellador.nebbiu.models.Town;

import core.Constants;

import java.util.ArrayList;
import java.util.List;

public class TownFicheTabsActivity extends BaseRestActivity {

    /**
     * Tab indices; they match the order in which setupTabItems adds the fragments, so changing one
     * order without the other opens the wrong tab.
     */
    public static final int POSITION_INFORMATIONS = 0;
    public static final int POSITION_MAIRIE = 1;
    public static final int POSITION_MONUMENTS = 2;
    public static final int POSITION_PICTURES = 3;
    /**
     * Used as the offscreen page limit, so with four pages every page stays alive and swiping does
     * not recreate tab fragments.
     */
    private static final int TABS_COUNT = 4;
    private RelativeLayout layoutContent;
    private View layoutLoading;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Town town;
    /**
     * Index used to pick the highlighted tab icon; starts at 0 and changes only in onPageSelected.
     */
    private int currentPosition;
    private TownFicheTabsPagerAdapter adapter;
    /**
     * Backing list for the pager adapter, read lazily by getItem and getCount; it is filled once,
     * in renderView.
     */
    private List<TabItem> listItems = new ArrayList<>();
    /**
     * Defaults to the informations tab when the extras carry no position.
     */
    private int positionTab = POSITION_INFORMATIONS;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.town_fiche_tabs;
    }

    @Override
    protected void setupViews() {
        layoutLoading = findViewById(R.id.layout_loading);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The adapter is created before any items exist; it reads listItems only when the pager
        // asks, so filling the list later in renderView is enough.
        adapter = new TownFicheTabsPagerAdapter(getSupportFragmentManager());

    }

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_TOWN)) {
                town = extras.getParcelable(Constants.Intent.KEY_TOWN);
            }

            if (extras.containsKey(Constants.Intent.KEY_POSITION)) {
                positionTab = extras.getInt(Constants.Intent.KEY_POSITION);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // renderView uses town, viewPager and tabLayout, so these must already be set by the time
        // super.onCreate returns.
        renderView();
    }

    /**
     * Does nothing without a Town, leaving the pager empty.
     */
    private void renderView() {

        if (town != null) {
            // Order matters: the items must exist before the adapter is attached; the tabs exist
            // only after setupWithViewPager inside setupViewPager, so icons can be set only after
            // it; and the starting page is chosen last.
            setupTabItems();
            setupViewPager();
            setupTabIcons();
            setupActionBar();
            // ViewPager clamps an out-of-range index into 0..count-1, so a bad position extra
            // cannot pick a missing page.
            viewPager.setCurrentItem(positionTab);
        }
    }

    private void setupViewPager() {
        viewPager.setOffscreenPageLimit(TABS_COUNT);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the new page and recolors all the icons, so that exactly one tab shows
                // the primary color.
                currentPosition = position;
                setupTabIcons();
                setupActionBar();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Creates one tab per adapter page; getPageTitle returns null, so the tabs get their look
        // only from setupTabIcons.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupTabItems() {
        // The first two fragments get the whole Town, while monuments and pictures get only its
        // node id and load their own lists.
        listItems.add(new TabItem(null, R.drawable.ic_town_tab_informations, TownFicheTabInformationsFragment.newInstance(town)));
        listItems.add(new TabItem(null, R.drawable.ic_town_tab_mairie, TownFicheTabMairieFragment.newInstance(town)));
        listItems.add(new TabItem(null, R.drawable.ic_town_tab_monuments, TownMonumentsListFragment.newInstance(town.getNodeId())));
        listItems.add(new TabItem(null, R.drawable.ic_town_tab_pictures, TownPicturesListFragment.newInstance(town.getNodeId())));
    }

    private void setupTabIcons() {
        if (listItems != null && !listItems.isEmpty()) {
            for (int i = 0; i < listItems.size(); i += 1) {
                TabItem tabItem = listItems.get(i);

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tabItem != null) {
                    // The icon is set only once; later calls reuse the existing drawable and
                    // change only its tint.
                    if (tab.getIcon() == null) {
                        tab.setIcon(tabItem.getIcon());
                    }
                    // For example, when currentPosition is 2 the monuments tab gets colorPrimary
                    // and tabs 0, 1 and 3 get colorTabIconTint.
                    int colorResId = (currentPosition == i) ? R.color.colorPrimary : R.color.colorTabIconTint;
                    // SRC_IN keeps the icon's shape (its alpha) and replaces its colors with the
                    // chosen one.
                    tab.getIcon().setColorFilter(getResources().getColor(colorResId), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    private void setupActionBar() {
        if (town != null) {
            setActionBarTitle(town.getName());
        }
    }

    /**
     * Inner class, so it can read the activity's listItems directly; its page count follows that
     * list's size.
     */
    public class TownFicheTabsPagerAdapter extends FragmentPagerAdapter {

        public TownFicheTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is in the
            // manager yet, returning the instance built in setupTabItems.
            return listItems.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

    }
}

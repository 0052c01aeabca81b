/*
 * Hosts the main screen with a navigation drawer. setupViews builds the drawer rows and the
 * RecyclerView adapter. onCreate then marks the first launch as done, wires the drawer toggle to
 * the toolbar and, on a fresh creation, selects a default row. Selecting a row either replaces the
 * content fragment, highlighting the row and setting the title, or starts another screen. The Back
 * key closes an open drawer first; otherwise the activity exits only on a second press within
 * Constants.TIME_TO_EXIT.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.tellador.nebbiu.base.activities.BaseActivity;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.navigation.NavigationDrawerAdapter;
import com.tellador.nebbiu.navigation.NavigationDrawerItem;
import com.tellador.nebbiu.navigation.NavigationHeaderItem;
import com.tellador.nebbiu.navigation.NavigationMenuItem;
import com.tellador.nebbiu.navigation.NavigationSectionItem;

import core.Constants;
import core.helpers.FragmentNavigatorHelper;
import core.helpers.IntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu ACTIVITY
 */
public class MenuActivity extends BaseActivity implements NavigationDrawerAdapter.NavigationDrawerAdapterCallback {

    /******************************************************************************************************
     * STATIC CONSTANTS
     *****************************************************************************************************/

    private static final int DEFAULT_POSITION = 2;
    /**
     * Positions index listItems, whose layout depends on the town. Without a town: 0 header, 1
     * section, 2 News, so DEFAULT_POSITION opens News. With a town, Home is inserted at 1, so
     * DEFAULT_POSITION_WITH_TOWN opens Home.
     */
    private static final int DEFAULT_POSITION_WITH_TOWN = 1;

    /******************************************************************************************************
     * DATA MEMBERS
     *****************************************************************************************************/

    private boolean doubleBackToExitPressedOnce = false;

    // Class Casting + Data Members
    private RecyclerView recyclerView;
    /**
     * Filled once in setUpNavigationDrawerItems; the adapter positions passed to selectItem index
     * this list.
     */
    private List<NavigationDrawerItem> listItems = new ArrayList<>();
    private NavigationDrawerAdapter adapter;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private FragmentNavigatorHelper fragmentNavigatorHelper;

    /**
     * A non-empty getPrefName adds the Home row and makes News and Events open their tab versions
     * instead of the plain lists.
     */
    private TownSession townSession;

    /******************************************************************************************************
     * OVERRIDE METHODS
     *****************************************************************************************************/

    @Override
    protected int getLayoutResourceId() {
        return R.layout.main;
    }

    @Override
    protected void setupExtras(Bundle extras) {

    }

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentNavigatorHelper = new FragmentNavigatorHelper(getSupportFragmentManager(), R.id.content_frame);

        // Created before setUpNavigationDrawerItems because that method reads it to decide on the
        // Home row.
        townSession = new TownSession(context);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setUpNavigationDrawerItems();

        // Built only after listItems is filled, so the drawer shows every row.
        adapter = new NavigationDrawerAdapter(context, listItems, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // drawerLayout and townSession are assigned only in setupViews, so the toggle setup and
        // the default selection below depend on that having run during super.onCreate.
        super.onCreate(savedInstanceState);

        // FIRST LAUNCH OK ?
        setFirstLaunch();

        // NAVIGATION DRAWER TOGGLE
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);

        // NAVIGATION DRAWER WITH FIRST DISPLAYED ITEM
        if (savedInstanceState == null) {
            // Select the correct item automatically
            selectItem((townSession != null && !TextUtils.isEmpty(townSession.getPrefName())) ? DEFAULT_POSITION_WITH_TOWN : DEFAULT_POSITION);
        }

    }

    /******************************************************************************************************
     * METHODS
     *****************************************************************************************************/

    private void setFirstLaunch() {
        // apply writes asynchronously. LauncherActivity reads this key with a default of true, so
        // reaching this screen ends its first-launch dialog path.
        sharedPreferences.edit().putBoolean(Constants.Preferences.KEY_FIRST_LAUNCH, false).apply();
    }

    /**
     * Rows are appended in display order, and that order defines the positions used by selectItem
     * and the default constants.
     */
    private void setUpNavigationDrawerItems() {
        Resources res = getResources();

        // HEADER
        listItems.add(new NavigationHeaderItem());

        // HOME (IF TOWN)
        if (townSession != null && !TextUtils.isEmpty(townSession.getPrefName())) {
            listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_HOME, res.getString(R.string.navigation_drawer_item_home)));
        }

        // SECTION CCN
        listItems.add(new NavigationSectionItem(res.getString(R.string.navigation_drawer_section_ccn)));

        // NEWS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_NEWS,
                res.getString(R.string.navigation_drawer_item_news_fr),
                res.getString(R.string.navigation_drawer_item_news_co),
                R.drawable.ic_drawer_news_24dp));
        // EVENTS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_EVENTS,
                res.getString(R.string.navigation_drawer_item_events_fr),
                res.getString(R.string.navigation_drawer_item_events_co),
                R.drawable.ic_drawer_event_24dp));
        // CCN
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_CCN,
                res.getString(R.string.navigation_drawer_item_ccn_fr),
                res.getString(R.string.navigation_drawer_item_ccn_co),
                R.drawable.ic_drawer_ccn_24dp));
        // TOWNS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_COMMUNES,
                res.getString(R.string.navigation_drawer_item_communes_fr),
                res.getString(R.string.navigation_drawer_item_communes_co),
                R.drawable.ic_drawer_communes_24dp));

        // SECTION TOURISM
        listItems.add(new NavigationSectionItem(res.getString(R.string.navigation_drawer_section_tourism)));

        // ANNUAIRE COMMERÇANTS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_ANNUAIRE,
                res.getString(R.string.navigation_drawer_item_company_directory_fr),
                res.getString(R.string.navigation_drawer_item_company_directory_co),
                R.drawable.ic_drawer_company_directory_24dp));
        // TRAILS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_TRAILS,
                res.getString(R.string.navigation_drawer_item_trails_fr),
                res.getString(R.string.navigation_drawer_item_trails_co),
                R.drawable.ic_drawer_trails_24dp));

        // ACTIONS + PARAMETRES
        listItems.add(new NavigationSectionItem(null));
        // The section before this row has a null title. Settings, About and the external link all
        // use the single-label constructor, with no icon and no second label.
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_SETTINGS, res.getString(R.string.navigation_drawer_item_settings)));

        // ACTIONS + PROPOS
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_ABOUT_US, res.getString(R.string.navigation_drawer_item_about_us)));

        // EXTERNAL
        listItems.add(new NavigationMenuItem(Constants.Menu.ID_ITEM_ELECTS_AREA, res.getString(R.string.navigation_drawer_item_elects_area)));
    }

    public void selectItem(int position) {
        Fragment fragment = null;
        // The position must be inside listItems, since ArrayList.get throws otherwise. Header and
        // section rows are not NavigationMenuItem, so selecting them only clears the subtitle.
        NavigationDrawerItem selectedItem = listItems.get(position);

        // NAV BAR SUBTITLE
        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }

        if (selectedItem instanceof NavigationMenuItem) {
            NavigationMenuItem selectedMenuItem = (NavigationMenuItem) selectedItem;

            // For Settings, the web link and unknown ids, fragment stays null. showContentFragment
            // then does nothing, so the previous fragment, title and highlight remain.
            switch (selectedMenuItem.getId()) {

                case Constants.Menu.ID_ITEM_HOME:
                    fragment = new HomeFragment();
                    break;

                case Constants.Menu.ID_ITEM_NEWS:
                    // Same town test as the drawer setup: a stored town shows tabs, otherwise a
                    // single list.
                    if (townSession != null && !TextUtils.isEmpty(townSession.getPrefName())) {
                        fragment = new NewsTabsFragment();
                    } else {
                        fragment = new NewsListFragment();
                    }
                    break;

                case Constants.Menu.ID_ITEM_EVENTS:
                    if (townSession != null && !TextUtils.isEmpty(townSession.getPrefName())) {
                        fragment = new EventsTabsFragment();
                    } else {
                        fragment = new EventsListFragment();
                    }
                    break;

                case Constants.Menu.ID_ITEM_COMMUNES:
                    fragment = new TownsListFragment();
                    break;

                case Constants.Menu.ID_ITEM_CCN:
                    fragment = new CommunautePagesListFragment();
                    break;

                case Constants.Menu.ID_ITEM_ANNUAIRE:
                    fragment = new AnnuaireCategoriesListFragment();
                    break;

                case Constants.Menu.ID_ITEM_TRAILS:
                    fragment = new TrailsSwipeFragment();
                    break;

                case Constants.Menu.ID_ITEM_SETTINGS:
                    Intent settingsIntent = new Intent(context, SettingsActivity.class);
                    startActivity(settingsIntent);
                    break;

                case Constants.Menu.ID_ITEM_ABOUT_US:
                    fragment = new AboutUsFragment();
                    break;

                case Constants.Menu.ID_ITEM_ELECTS_AREA:
                    // Opens the site through an intent built by IntentHelper rather than inside
                    // the app.
                    Intent webIntent = IntentHelper.webSiteIntent("http://www.officials-portal.example/");
                    startActivity(webIntent);
                    break;

                default:
            }

            // The drawer closes for every menu row, including those that open another screen.
            drawerLayout.closeDrawer(recyclerView);
            showContentFragment(fragment, selectedMenuItem.getLabel(), position);

        }
    }

    /**
     * A null fragment skips all three steps. Otherwise the highlight, the title and the content
     * are updated together, so they stay in step.
     */
    private void showContentFragment(Fragment fragment, String abTitle, int position) {
        if (fragment != null) {
            if (adapter != null) {
                adapter.setSelectedPosition(position);
            }

            if (actionBar != null) {
                setActionBarTitle(abTitle);
            }

            if (fragmentNavigatorHelper != null) {
                fragmentNavigatorHelper.replaceFragment(fragment);
            }
        }
    }

    /******************************************************************************************************
     * INTERFACES : NAVIGATION DRAWER ADAPTER CALLBACK
     *****************************************************************************************************/

    @Override
    public void onItemClicked(int position) {
        selectItem(position);
    }

    /******************************************************************************************************
     * INTERFACES : ACTIONBAR DRAWER TOGGLE
     *****************************************************************************************************/

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onPostCreate so the toggle indicator matches the drawer state restored by
        // the framework.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the drawer. The method still returns false for every
                // item, including this one.
                if (drawerLayout.isDrawerOpen(recyclerView)) {
                    drawerLayout.closeDrawer(recyclerView);
                } else {
                    drawerLayout.openDrawer(recyclerView);
                }
                break;
            default:
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(recyclerView)) {
            drawerLayout.closeDrawer(recyclerView);
        } else {
            // For example, the first press sets the flag and shows the toast. A second press
            // before Constants.TIME_TO_EXIT elapses finishes the activity; after that delay the
            // flag is reset and two presses are needed again.
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.double_tap_exit), Toast.LENGTH_SHORT).show();
                // The Handler is created on the main thread here, and the posted reset is never
                // removed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, Constants.TIME_TO_EXIT);
            }
        }
    }

}

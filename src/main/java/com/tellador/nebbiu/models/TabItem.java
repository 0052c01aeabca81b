package com.tellador.nebbiu.models;

import android.support.v4.app.Fragment;

/**
 * One tab of a pager: its title, its icon and the fragment it shows.
 */
public class TabItem {

    private String title;

    /**
     * Drawable resource id, 0 when the tab has no icon.
     */
    private int icon;
    private Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public TabItem(String title, int icon, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Fragment getFragment() {
        return fragment;
    }
}

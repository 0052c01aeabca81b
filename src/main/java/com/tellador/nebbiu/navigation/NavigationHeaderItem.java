/*
 * Drawer header row with no data of its own; reports view type 2.
 */
package com.tellador.nebbiu.navigation;

public class NavigationHeaderItem implements NavigationDrawerItem {
    public static final int VIEW_TYPE = 2;

    @Override
    public int getType() {
        return VIEW_TYPE;
    }
}

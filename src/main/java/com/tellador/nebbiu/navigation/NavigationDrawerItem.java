/*
 * Common type for drawer rows; getType gives the adapter's view type.
 */
package com.tellador.nebbiu.navigation;

public interface NavigationDrawerItem {

    int getType();
}

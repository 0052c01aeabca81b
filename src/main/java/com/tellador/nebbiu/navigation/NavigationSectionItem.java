package com.tellador.nebbiu.navigation;

/**
 * A drawer section title (view type 0). A null label shows the row without a title.
 */
public class NavigationSectionItem implements NavigationDrawerItem {

    public static final int VIEW_TYPE = 0;

    private String label;

    public NavigationSectionItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }
}

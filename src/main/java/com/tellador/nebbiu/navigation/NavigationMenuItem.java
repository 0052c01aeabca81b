package com.tellador.nebbiu.navigation;

/**
 * A clickable drawer row (view type 1). The id selects the screen in MenuActivity.
 */
public class NavigationMenuItem implements NavigationDrawerItem {

    public static final int VIEW_TYPE = 1;

    private int id;
    private String label;
    private String caption;
    /**
     * Drawable resource id, or -1 when the row has no icon.
     */
    private int icon;

    public NavigationMenuItem(int id, String label) {
        this(id, label, null, -1);
    }

    public NavigationMenuItem(int id, String label, String caption, int icon) {
        this.id = id;
        this.label = label;
        this.caption = caption;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCaption() {
        return caption;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }
}

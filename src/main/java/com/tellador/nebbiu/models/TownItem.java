/*
 * Pairs a Town with a checked flag that starts false, so selection state can be kept without
 * changing the Town.
 */
package com.tellador.nebbiu.models;

public class TownItem {
    private boolean checked = false;
    private Town town;

    public TownItem (Town town) {
        this.town = town;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Town getTown() {
        return town;
    }
}

package com.tellador.nebbiu.models;

/**
 * A sort offered by the news filters dialog: its label (key) and the sort_by value sent to the
 * server.
 */
public class FilterSortItem {

    private String key;
    private String value;

    public FilterSortItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

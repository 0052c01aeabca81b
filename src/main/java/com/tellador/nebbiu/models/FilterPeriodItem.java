package com.tellador.nebbiu.models;

import org.joda.time.DateTime;

/**
 * A period offered by the events filters dialog: its label and its bounds. A null bound means
 * that side is open.
 */
public class FilterPeriodItem {

    private String key;
    private DateTime startDate;
    private DateTime endDate;

    public FilterPeriodItem(String key, DateTime startDate, DateTime endDate) {
        this.key = key;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getKey() {
        return key;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }
}

package com.eltavel.fitup.setup.model;

import java.util.List;

/**
 * The badges earned on one day (date), for the badge record list.
 */
public class BadgeStatisticsBean {
    private String date;
    private List<Badge> badges;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }
}

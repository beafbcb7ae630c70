/*
 * Holds one badge record: its numeric ID, a date string and the time t. BadgeDao reads and writes
 * these three fields, and it filters and sorts on t.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.deviceopt.uni.entity.BadgeInfoV2;
import com.eltavel.fitup.utils.DateUtil;

public class Badge {

    private int badgeID;

    private String datestr;

    private long t;

    public Badge() {
    }

    /**
     * Copies type and time from the device entity and derives datestr from that time, so the two
     * agree. The setters can later change them separately.
     */
    public Badge(BadgeInfoV2 badgeInfoV2) {
        this.badgeID = badgeInfoV2.type;
        this.t = badgeInfoV2.time;
        this.datestr = DateUtil.formatDate(t);
    }

    public int getBadgeID() {
        return badgeID;
    }

    public void setBadgeID(int badgeID) {
        this.badgeID = badgeID;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "Badge{" +
                "badgeID=" + badgeID +
                ", datestr='" + datestr + '\'' +
                ", t=" + t +
                '}';
    }

}

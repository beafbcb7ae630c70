package com.eltavel.fitup.health.model;

/**
 * A notice card of the home screen about a missing permission: its index (which permission), title
 * and text.
 */
public class HomePermissionNotify {
    private String des;
    private int index;
    private String title;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.eltavel.fitup.setup.model;

/**
 * A shortcut of the Me page: its ID, name and icon.
 */
public class QuickOpt {
    private int ID;
    private String name;
    private int icon;

    public QuickOpt(int ID, String name, int icon) {
        this.ID = ID;
        this.name = name;
        this.icon = icon;
    }
}

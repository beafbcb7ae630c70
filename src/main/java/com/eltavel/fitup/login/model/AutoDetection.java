package com.eltavel.fitup.login.model;

/**
 * An automatic measurement shown as a tile in the function guide: its id, icon, name and state
 * (0 unknown, 1 on, 2 off).
 */
public class AutoDetection {
    private int id;
    private int icon;
    private String name;
    private int isRemind;

    public AutoDetection(int id, int icon, String name, int isRemind) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.isRemind = isRemind;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }
}

/*
 * Plain holder for one reminder tile, filled through the four-argument constructor or the setters
 * and read back by getters, with toString printing all four fields. No value is checked, so a
 * state outside the listed ones or a null name is stored as given.
 */
package com.eltavel.fitup.device.model;

/**
 * A notification kind shown as a tile in the reminder settings: its id, icon, name and state
 * (0 unknown, 1 on, 2 off).
 */
public class SmsRemind {

    private int id;
    private int icon;
    private String name;
    /**
     * The no-argument constructor leaves this at 0, the unknown state.
     */
    private int isRemind;

    public SmsRemind() {
    }

    public SmsRemind(int id, int icon, String name, int isRemind) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.isRemind = isRemind;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    @Override
    public String toString() {
        return "SmsRemind{" + "id=" + id + ", icon=" + icon + ", name=" + name + ", isRemind=" + isRemind + "}";
    }
}

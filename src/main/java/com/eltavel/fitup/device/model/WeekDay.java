package com.eltavel.fitup.device.model;

/**
 * A day in the repeat picker: the string id of its name and whether it is picked.
 */
public class WeekDay {

    private int name;
    private boolean selected;

    public WeekDay() {
    }

    public WeekDay(int name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "WeekDay{" + "name=" + name + ", selected=" + selected + "}";
    }
}

package com.eltavel.fitup.deviceopt.model;

/**
 * The watch home page setting: shown or not, the text colour and the position of the time on it.
 */
public class DefaultPagerConfig {

    private boolean open;
    private int color;
    private int x;
    private int y;

    public DefaultPagerConfig() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "DefaultPagerConfig{" + "open=" + open + ", color=" + color + ", x=" + x + ", y=" + y + "}";
    }
}

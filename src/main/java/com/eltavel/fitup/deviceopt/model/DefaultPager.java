/*
 * Plain holder for a default watch face's screen width and height, the width and height of the
 * time element, and a screen shape code. Each field has a getter and a setter, and no values are
 * checked.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * 默认表盘的
 */
public class DefaultPager {

    /**
     * Every field is 0 until its setter is called.
     */
    private int ScreenWidth; //表盘的大小，宽度

    private int ScreenHeight; //表盘的大小，高度

    private int TimeWidth; //时间的位置，宽

    private int TimeHeight; //时间的位置，高

    /**
     * Shape is a bare int; this class defines no constants for its values.
     */
    private int ScreenShape; //圆形，方形，矩形等

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        ScreenHeight = screenHeight;
    }

    public int getTimeWidth() {
        return TimeWidth;
    }

    public void setTimeWidth(int timeWidth) {
        TimeWidth = timeWidth;
    }

    public int getTimeHeight() {
        return TimeHeight;
    }

    public void setTimeHeight(int timeHeight) {
        TimeHeight = timeHeight;
    }

    public int getScreenShape() {
        return ScreenShape;
    }

    public void setScreenShape(int screenShape) {
        ScreenShape = screenShape;
    }

    @Override
    public String toString() {
        return "DefaultPager{" +
                "ScreenWidth=" + ScreenWidth +
                ", ScreenHeight=" + ScreenHeight +
                ", TimeWidth=" + TimeWidth +
                ", TimeHeight=" + TimeHeight +
                ", ScreenShape=" + ScreenShape +
                '}';
    }
}

package com.eltavel.fitup.deviceopt.model;

import android.graphics.Bitmap;

/**
 * A picture to send to the watch as its home page background, with the kind of page it is for.
 */
public class DefaultPagerData {

    private Bitmap bitmap;
    private int type;

    public DefaultPagerData() {
    }

    public DefaultPagerData(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

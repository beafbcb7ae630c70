// Stand-in for the MY watch SDK (com.caltenex.ble): a custom watch-face background to send: the picture at screen size, its thumbnail and the
// compression the watch asked for.
package com.caltenex.ble.conn.bean;

import android.graphics.Bitmap;

public class CRPWatchFaceBackgroundInfo {
    private Bitmap bitmap;
    private Bitmap thumbBitmap;
    private int compressionType;

    public CRPWatchFaceBackgroundInfo(Bitmap bitmap, Bitmap thumbBitmap, int compressionType) {
        this.bitmap = bitmap;
        this.thumbBitmap = thumbBitmap;
        this.compressionType = compressionType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public int getCompressionType() {
        return compressionType;
    }
}

// Stand-in for the Veep watch SDK (com.evmero.protocol): base of the custom watch-face layouts
// (ZK*WatchUIType): sizes, preview images, element positions, and the conversion of a background
// picture into the pixel stream the watch takes (RGB565, little endian, row by row).
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public abstract class WatchUIType {

    /**
     * The layout of a custom face type; null for an unknown type.
     */
    public static WatchUIType getInstance(EWatchUIType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ZK_ROUND_240:
                return new ZKRound240WatchUIType();
            case ZK_RECT_360_360:
                return new ZKRect360360WatchUIType();
            case ZK_RECT_360_360_P569X:
                return new ZKRect360360P569XWatchUIType();
            default:
                return null;
        }
    }

    public abstract EWatchUIType getUIType();

    public abstract int getBigBitmapWidth();

    public abstract int getBigBitmapHeight();

    /**
     * Corner radius of the full-size face; 0 for square corners.
     */
    public int getBigBitmapRoundedCorner() {
        return 0;
    }

    public abstract Bitmap getBigBitmap(Context context, Bitmap source);

    public abstract int getSmallBitmapContentWidth();

    public abstract int getSmallBitmapContentHeight();

    public abstract int getSmallBitmapWidth();

    public abstract int getSmallBitmapHeight();

    /**
     * Corner radius of the preview; 0 for square corners.
     */
    public int getSmallBitmapRadius() {
        return 0;
    }

    public abstract int getSmallBroad();

    public abstract Bitmap getSmallBackgroundBitmap(Context context);

    public abstract Bitmap getSmallBitmap(Bitmap smallUiBitmap);

    public Boolean isRoundScreen() {
        return false;
    }

    public abstract int getDefaultImg();

    public abstract int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position);

    public abstract List<EWatchUIElementPosition> getSupportPosition();

    /**
     * The background as the watch takes it: the picture scaled to the face size, passed through
     * getBigBitmap, then each pixel as RGB565, low byte first.
     */
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        int width = getBigBitmapWidth();
        int height = getBigBitmapHeight();
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap big = getBigBitmap(context, scaled);
        if (big == null) {
            big = scaled;
        }
        int[] pixels = new int[width * height];
        big.getPixels(pixels, 0, width, 0, 0, Math.min(width, big.getWidth()), Math.min(height, big.getHeight()));
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            int rgb565 = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
            out[2 * i] = (byte) (rgb565 & 0xFF);
            out[2 * i + 1] = (byte) ((rgb565 >> 8) & 0xFF);
        }
        return new ByteArrayInputStream(out);
    }
}

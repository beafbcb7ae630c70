/*
 * Blurs a bitmap by running a separable box blur three times, which approximates a Gaussian blur.
 * doBlur reads the pixels into an int array, and each pass blurs rows from that array into a
 * second buffer, then blurs columns from the buffer back into the array. After three passes the
 * array goes back into the bitmap. boxBlur keeps a running sum per channel that slides along each
 * row or column, and index maps a line and position to a flat array index for either direction.
 */
package com.eltavel.fitup.utils;

import android.graphics.Bitmap;

/**
 * Box blur of a picture (three passes approximate a Gaussian blur).
 */
public class FastBlurUtil {
    /**
     * Blurs the picture with the radius in pixels; canReuseInBitmap lets it blur a mutable
     * picture in place instead of a copy.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A null bitmap or a radius below 1 is returned as given, so the caller gets no copy in
        // that case.
        if (sentBitmap == null || radius < 1) {
            return sentBitmap;
        }
        // The given bitmap is changed only when reuse is allowed and it is mutable; otherwise a
        // mutable ARGB_8888 copy is blurred and the original stays untouched.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // copy can give null, for example when it cannot allocate, and then there is nothing to
        // blur.
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The buffer lets each pass read from one array while writing the other; blurring in place
        // would mix already-blurred values into the running sums.
        int[] buffer = new int[w * h];
        // Each pass ends with the vertical blur writing back into pixels, so after the loop pixels
        // holds the final result that setPixels stores.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One horizontal (or vertical) box-blur pass from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // Fills the window for position 0 with 2r+1 samples, clamping indices so edge pixels
            // repeat. With r=1 and red values 0, 30, 60, indices 0, 0, 1 give a sum of 30 and a
            // count of 3.
            for (int i = -r; i <= r; i++) {
                int idx = index(line, Math.min(Math.max(i, 0), length - 1), w, horizontal);
                int c = src[idx];
                // Alpha uses the unsigned shift so an opaque pixel adds 255 instead of a negative
                // sign-extended value.
                a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                count++;
            }
            for (int pos = 0; pos < length; pos++) {
                // The averages are longs, and the int cast keeps the packed ARGB bits. In the
                // example, pos 0 gets red 30/3 = 10.
                dst[index(line, pos, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count));
                // Slides the window one step: drop the sample at pos-r and add the one at pos+r+1,
                // both clamped. In the example, out is red 0 and in is red 60, giving a sum of 90,
                // so pos 1 gets 30 and then pos 2 gets 50. The count stays 2r+1.
                int out = src[index(line, Math.max(pos - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(pos + r + 1, length - 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /**
     * For rows, line is y and pos is x; for columns, they swap, which is row-major index x + y*w
     * in both cases.
     */
    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}

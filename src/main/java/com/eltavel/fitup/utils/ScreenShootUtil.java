/*
 * Draws a scroll view's background and all its children into one bitmap as tall as the content.
 * The path overloads then hand that bitmap to BitmapUtil and return it only when saving worked.
 */
package com.eltavel.fitup.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import android.widget.ScrollView;

/**
 * Screenshots of a whole scrolling page, also the part scrolled out of sight.
 */
public class ScreenShootUtil {
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        return shoot(scrollView);
    }

    public static Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        return shoot(scrollView);
    }

    /**
     * Takes the screenshot and saves it as PNG at path; null when it could not be saved.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView, String path) {
        return save(shoot(scrollView), path);
    }

    public static Bitmap getScrollViewBitmap(NestedScrollView scrollView, String path) {
        return save(shoot(scrollView), path);
    }

    private static Bitmap save(Bitmap bitmap, String path) {
        if (bitmap == null || !BitmapUtil.saveBitmap(bitmap, path)) {
            return null;
        }
        return bitmap;
    }

    private static Bitmap shoot(ViewGroup scrollView) {
        // The height is the sum of the children's heights, which is the full content rather than
        // the visible part; for the usual single child it equals that child's height.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        // Before layout, the width or height is 0 and createBitmap would throw, so null is
        // returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // At 4 bytes per pixel, a page 1080 by 5000 pixels takes about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View background = scrollView;
        if (background.getBackground() != null) {
            background.getBackground().draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            canvas.save();
            // Each child is moved to its own place; save and restore undo the move before the next
            // child is drawn.
            canvas.translate(child.getLeft(), child.getTop());
            child.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
